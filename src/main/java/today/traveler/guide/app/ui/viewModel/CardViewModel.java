/*
 * Exposes one Objects record, the app Setting and the device location as data-binding properties
 * for a place detail card. Callers feed it through setObject, setSetting, setLocation and
 * setHasServices, each of which calls notifyChange so bound getters are read again; setIsSearch
 * does not notify, so its change shows only after another setter fires. The string getters turn
 * missing data into empty strings, so only getPhones and getUrlMap can hand a layout null. The
 * static bind methods load images with Glide, and parceling carries only the Objects record.
 */
package today.traveler.guide.app.ui.viewModel;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.net.GuideServer;
import today.traveler.guide.app.ui.utils.LocationUtil;

public class CardViewModel extends BaseObservable implements Parcelable{
    /**
     * getUrlMap fills the placeholders in order: server base, object id, width, height.
     */
    private static final String MAP_STATIC_URL = "%s/api/map/static/%s?width=%s&height=%s";

    /**
     * Starts as an empty record rather than null, so getters work before setObject;
     * setObject(null) is still handled by the null checks below.
     */
    public Objects objects = new Objects();
    public Setting setting = new Setting();
    /**
     * Stays null until setLocation, and while null getLocation returns an empty string.
     */
    public Location location = null;
    public boolean hasServices = false;
    public boolean isSearch;
    public Context mContext;

    public CardViewModel(Context context) {
        mContext = context;
    }

    /**
     * Restores only the record written by writeToParcel; mContext stays null, location stays null,
     * setting is a fresh default and both flags are false.
     */
    protected CardViewModel(Parcel in) {
        objects = in.readParcelable(Objects.class.getClassLoader());
    }

    /**
     * A null URL, which getUrlMap returns when the map is hidden, leaves the view as it was
     * instead of clearing it.
     */
    public static void bindImageMap(ImageView imageView, String url) {
        if (url == null) {
            return;
        }
        Log.d("url", "static " + url);
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Loads only the first image; a null object or an empty image list leaves whatever the view
     * already shows.
     */
    public static void bindImageDrawable(ImageView imageView, Objects object) {
        if (object != null) {
            if (object.getImages() != null && !object.getImages().isEmpty()) {
                Image image = object.getImages().get(0);
                Glide.with(imageView.getContext())
                        .load(image.getUrl())
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    public static void bindPhones(LinearLayout bind_phones, List<String> phones) {
    }


    public void setObject(Objects objects) {
        this.objects = objects;
        notifyChange();
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
        notifyChange();
    }

    /**
     * The action is hidden in search mode even when the record has an action template.
     */
    public boolean getHasAction() {
        return objects != null && objects.getActionTemplate() != null && !isSearch;
    }

    public String getActionName() {
        return objects.getActionTemplate() != null &&
                objects.getActionTemplate().getName() != null
                ? objects.getActionTemplate().getName()
                : "";
    }

    /**
     * The lengths are summed to test whether at least one text contact field is non-empty, e.g.
     * only an email "a@b" gives 3 > 0. The phone list must also be non-null, so a record without a
     * phone list reports no contacts even if it has an address.
     */
    public boolean getHasContacts() {
        return (getShortDescription().length() +
                getAddress().length() +
                getEmail().length() +
                getVk().length() +
                getInstagram().length() +
                getFacebook().length() +
                getLink().length() > 0) &&
                getPhones() != null;
    }

    public boolean getHasServices() {
        return hasServices;
    }

    public void setHasServices(boolean hasServices) {
        this.hasServices = hasServices;
        notifyChange();
    }

    @Bindable
    public String getShortDescription() {
        return objects != null && objects.getShortDescription() != null ? objects.getShortDescription() : "";
    }

    @Bindable
    public String getDescription() {
        return objects != null && objects.getDescription() != null ? objects.getDescription() : "";
    }

    @Bindable
    public List<String> getPhones() {
        // Unlike the string getters this returns null when there is no record or no contact.
        if (objects != null && objects.getContact() != null) {
            return objects.getContact().getPhones();
        }
        return null;
    }

    @Bindable
    public String getAddress() {
        return objects != null && objects.getContact() != null && objects.getContact().getAddress() != null
                ? objects.getContact().getAddress()
                : "";
    }

    @Bindable
    public String getEmail() {
        return objects != null && objects.getContact() != null && objects.getContact().getEmail() != null
                ? objects.getContact().getEmail()
                : "";
    }

    @Bindable
    public String getVk() {
        return objects != null && objects.getContact() != null && objects.getContact().getVk() != null
                ? objects.getContact().getVk()
                : "";
    }

    @Bindable
    public String getInstagram() {
        return objects != null && objects.getContact() != null && objects.getContact().getInstagram() != null
                ? objects.getContact().getInstagram()
                : "";
    }

    @Bindable
    public String getFacebook() {
        return objects != null && objects.getContact() != null && objects.getContact().getFacebook() != null
                ? objects.getContact().getFacebook()
                : "";
    }

    @Bindable
    public String getLink() {
        return objects != null && objects.getContact() != null && objects.getContact().getUrl() != null
                ? objects.getContact().getUrl()
                : "";
    }

    @Bindable
    public String getWorkHours() {
        // Both ends of the work hours are required; if either is missing the text is empty.
        if (objects != null && objects.getWorkHours() != null
                && objects.getWorkHours().getTo() != null
                && objects.getWorkHours().getFrom() != null) {
            // Formats through the application context resources, not mContext, so it also works
            // after unparceling.
            return CityGuideApplication.getsContext().getResources().getString(
                    R.string.work_hours_from_to,
                    getTime(objects.getWorkHours().getFrom()),
                    getTime(objects.getWorkHours().getTo()));
        }
        return "";
    }

    /**
     * The server sends minutes since midnight. Taken as seconds, "mm:ss" reads them as hours and
     * minutes: 570 gives "09:30".
     */
    private String getTime(final Integer minutesSinceMidnight) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minutesSinceMidnight * 1000);
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    @Bindable
    public String getLocation() {
        // Any missing input (record, point, device location, setting or map config) hides the
        // distance.
        if (objects == null || objects.getPoint() == null || location == null || setting == null || setting.getMapConfig() == null) {
            return "";
        }
        LatLng point = objects.getPoint();
        double distance = LocationUtil.CalculationDistance(location, point);
        // The GPS radius is multiplied by 1000 before comparing, so a radius of 5 accepts
        // distances up to 5000 and hides anything farther.
        if (distance > setting.getMapConfig().getGpsRadius() * 1000) {
            return "";
        }
        return LocationUtil.getDistanceString(distance, LocationUtil.isMetricSystem());
    }

    public void setLocation(Location location) {
        this.location = location;
        notifyChange();
    }

    @Bindable
    public boolean getIsVisibleMap() {
        // A point with either coordinate exactly 0 counts as having no map, which also makes
        // getUrlMap return null.
        return objects != null && objects.getPoint() != null && objects.getPoint().latitude != 0 && objects.getPoint().longitude != 0;
    }

    public static final Creator<CardViewModel> CREATOR = new Creator<CardViewModel>() {
        @Override
        public CardViewModel createFromParcel(Parcel in) {
            return new CardViewModel(in);
        }

        @Override
        public CardViewModel[] newArray(int size) {
            return new CardViewModel[size];
        }
    };

    @Bindable
    public String getUrlMap() {
        if (!getIsVisibleMap()) {
            return null;
        }
        // The same value is passed for width and height, so the requested map is a 400 by 400
        // square.
        String width = "400";
        return String.format(MAP_STATIC_URL,
                GuideServer.url("https://guide.example"),
                objects.getId(),
                width,
                width);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the record, matching what the Parcel constructor reads back.
        dest.writeParcelable(this.objects, 0);
    }
}
