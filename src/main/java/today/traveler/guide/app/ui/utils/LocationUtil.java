/*
 * Measures distances in meters between device and map coordinates with Location.distanceBetween.
 * Picks metric or imperial from the default locale's country, and turns a meter count into a short
 * string using unit labels from the application's resources.
 */
package today.traveler.guide.app.ui.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;

public class LocationUtil {

    /**
     * Get distance from two locations in meters.
     *
     * @param location1 Start location
     * @param location2 End location
     * @return Distance in meter
     */
    public static double CalculationDistance(Location location1, LatLng location2) {
        return CalculationDistanceByCoord(
                location1.getLatitude(),
                location1.getLongitude(),
                location2.latitude,
                location2.longitude
        );
    }

    /**
     * All countries and territories except United States, Liberia, and Myanmar use metric system.
     *
     * @return <b>true</b> if we should use Metric. False otherwise.
     */
    public static boolean isMetricSystem() {
        String country = Locale.getDefault().getCountry();
        // An empty country code counts as metric, as does every code other than these three.
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    /**
     * Thresholds pick the precision. Metric 850 gives 850 and the meter label, 1234 gives 1.2 km,
     * and 7800 gives 7 km because the int cast happens before dividing by 1000. Imperial converts
     * at 0.000621371192 miles per meter, so 100 m gives 0.06, 5000 m gives 3.1 and 20000 m gives
     * 12 miles. Locale.US keeps a dot as the decimal separator.
     */
    public static String getDistanceString(double metersDistance, boolean isMetric) {
        String result;
        if (isMetric) {
            if (metersDistance < 1000) {
                result = String.format(Locale.US, "%d " + CityGuideApplication.getsResources().getString(R.string.unit_meter), (int) metersDistance);
            } else if (metersDistance < 5000) {
                result = String.format(Locale.US, "%.1f " + CityGuideApplication.getsResources().getString(R.string.unit_kilometer), metersDistance / 1000);
            } else {
                result = String.format(Locale.US, "%d " + CityGuideApplication.getsResources().getString(R.string.unit_kilometer), (int) metersDistance / 1000);
            }
        } else {
            double miles = metersDistance * 0.000621371192;
            if (miles < 0.1) {
                result = String.format(Locale.US, "%.2f " + CityGuideApplication.getsResources().getString(R.string.unit_mile), miles);
            } else if (miles < 10) {
                result = String.format(Locale.US, "%.1f " + CityGuideApplication.getsResources().getString(R.string.unit_mile), miles);
            } else {
                result = String.format(Locale.US, "%d " + CityGuideApplication.getsResources().getString(R.string.unit_mile), (int) miles);
            }
        }
        return result;
    }

    private static double CalculationDistanceByCoord(double fromLat, double fromLng, double toLat, double toLng) {
        // A one-element array receives only the distance in meters; bearings would need a longer
        // array.
        float[] results = new float[1];
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, results);
        return results[0];
    }
}
