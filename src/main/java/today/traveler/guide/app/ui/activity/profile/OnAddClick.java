package today.traveler.guide.app.ui.activity.profile;

import today.traveler.guide.app.objects.ActionTemplate;

public interface OnAddClick {
    /**
     * Receives the id of the form field together with the card to add.
     */
    void addClick(String fieldId, ActionTemplate.MultipleField field);
}
