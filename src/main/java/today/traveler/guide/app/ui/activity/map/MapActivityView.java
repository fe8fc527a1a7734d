/*
 * View contract that the map screen's presenter drives: settings and categories, clicks on
 * objects, videos and linked objects, toasts, the title, route choice and a loader.
 */
package today.traveler.guide.app.ui.activity.map;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.domain.Video;

public interface MapActivityView {

    void onLoadSetting(Setting setting);

    void initCategory();

    void onClickObject(Objects object);

    void onClickVideo(Video video);

    void showLocationToast();

    void showRoutesToast();

    void setAppbarTitle(String title);

    void onRouteSelected(DirectionsRoute directionsRoute);

    void showLoader();

    void hideLoader();

    void onClickLinkedObject(String num);

    /**
     * Holds the int codes for car (0), bike (1) and walk (2); SOURCE retention means the
     * annotation is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NavigationMode {
        int MODE_BIKE = 1;
        int MODE_CAR = 0;
        int MODE_WALK = 2;
    }
}
