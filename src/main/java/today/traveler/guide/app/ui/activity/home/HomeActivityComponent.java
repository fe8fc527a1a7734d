/*
 * Activity-level component that injects HomeActivity's @Inject fields.
 */
package today.traveler.guide.app.ui.activity.home;

import today.traveler.guide.app.di.component.ActivityComponent;

public interface HomeActivityComponent extends ActivityComponent {

    void inject(HomeActivity mainActivity);
}
