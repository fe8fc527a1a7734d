/*
 * Lists the calls the splash presenter makes on its screen: starting the minimum-display timer,
 * showing progress, and moving to home, a category list, a section, a service card or a booking
 * screen.
 */
package today.traveler.guide.app.ui.activity.splash;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.ActionTemplate;

public interface SplashActivityView {

    void delay();
    void showProgress();
    void goToHome();
    void goToList(Category category);
    void goToHome(String objectId, String idPath, ArrayList<String> actionFields);
    void showBooking(ActionTemplate actionTemplate, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields,
            String fieldId, String fieldValue);
    void goToCard(Service service);
    void goToSection(String section);
}
