/*
 * Read-only view of a listed item, implemented by Objects, where boxed results such as rating,
 * index and point can be null.
 */
package today.traveler.guide.app.objects;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface ObjectItem {

    boolean isReview();
    Integer getIndexItem();
    Float getRatingItem();
    String getPriceItem();
    List<Image> getImagesItem();
    String getIdItem();
    String getTitleItem();
    String getSubTitleItem();
    LatLng getPointItem();
    Redirect getRedirect();
    int getReviewCountItem();
    EventConfig getEventDateItem();
}
