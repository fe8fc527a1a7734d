/*
 * Callback through which GeoJsonLoader delivers the downloaded JSON text.
 */
package today.traveler.guide.app.ui.activity.map;

public interface OnGeoJsonLoaded {
    void onGeoJsonLoaded(String json);
}
