/*
 * Callback that receives the field a user picked.
 */
package today.traveler.guide.app.ui.activity.profile.multiple;

import today.traveler.guide.app.objects.ActionTemplate;

public interface MultipleClick {
    void clickMultiple(ActionTemplate.MultipleField mf);
}
