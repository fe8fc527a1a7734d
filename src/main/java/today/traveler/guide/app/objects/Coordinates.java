/*
 * Holds a titled point read from JSON through Gson keys: longitude, latitude, title and a
 * linkedObject string. It is parcelled with longitude first, then latitude, title and
 * linkedObject.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

public class Coordinates extends Entity {

    public static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel source) {
            return new Coordinates(source);
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };
    @SerializedName("lon")
    private Double mLon;
    @SerializedName("lat")
    private Double mLat;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("linkedObject")
    private String mLinkedObject;

    /**
     * Doubles use -1 as the null marker, so a longitude or latitude of exactly -1.0 is read back
     * as null, not as that coordinate.
     */
    protected Coordinates(Parcel parcel) {
        super(parcel);
        double lon = parcel.readDouble();
        mLon = lon == -1 ? null : lon;
        double lat = parcel.readDouble();
        mLat = lat == -1 ? null : lat;
        mTitle = parcel.readString();
        mLinkedObject = parcel.readString();
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLon() {
        return mLon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLinkedObject() {
        return mLinkedObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order must match the constructor: lon, lat, title, linkedObject. Writing lat before
        // lon would swap the two when reading.
        dest.writeDouble(mLon == null ? -1 : mLon);
        dest.writeDouble(mLat == null ? -1 : mLat);
        dest.writeString(mTitle);
        dest.writeString(mLinkedObject);
    }
}
