package today.traveler.guide.app.ui.activity.profile;

import today.traveler.guide.app.objects.ActionTemplate;

/**
 * Called by CardAddFragment with the completed field before it closes.
 */
interface OnSaveClick {
    void onSave(ActionTemplate.MultipleField data);

    /**
     * Called by CardAddFragment's Delete with the card it was opened on.
     */
    void onDelete(ActionTemplate.MultipleField data);
}
