package today.traveler.guide.app.ui.activity.profile;

import today.traveler.guide.app.objects.ActionTemplate;

public interface OnAddClick {
    /**
     * Receives the owning user id together with the field to add.
     */
    void addClick(String userId, ActionTemplate.MultipleField field);
}
