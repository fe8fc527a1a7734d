/*
 * Extends the activity component so it can inject the offline maps activity and expose the offline
 * maps repository to anything that depends on it.
 */
package today.traveler.guide.app.ui.offline_maps.di.component;

import today.traveler.guide.app.di.component.ActivityComponent;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsActivity;
import today.traveler.guide.app.ui.offline_maps.OfflineMapsRepository;

public interface OfflineMapsActivityComponent extends ActivityComponent {
    void inject(OfflineMapsActivity activity);

    OfflineMapsRepository provideOfflineMapsRepository();
}
