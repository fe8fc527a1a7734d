/*
 * Holds one video or web-cam stream with its place. It can be parsed from JSON, built from values,
 * or restored from a Parcel. The JSON key title lands in mDescription, which getDescription
 * returns, and the url is the only field that can change after construction. The coordinates
 * travel as a Parcelable nested inside Video's own Parcel.
 */
package today.traveler.guide.app.objects.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.Coordinates;

/**
 * A video or web-cam stream. The title given to the constructor is kept as the description.
 * Parcel layout: index, description, url, preview url, coordinates.
 */
public class Video extends Entity {

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    /**
     * Primitive, so a stream whose JSON has no index key parses as 0.
     */
    @SerializedName("index")
    private int mIndex;
    @SerializedName("title")
    private String mDescription;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("previewUrl")
    private String mPreviewUrl;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public Video() {
    }

    public Video(int index, String title, String url, String previewUrl, Coordinates coordinates) {
        mIndex = index;
        mDescription = title;
        mUrl = url;
        mPreviewUrl = previewUrl;
        mCoordinates = coordinates;
    }

    /**
     * Reads in the order writeToParcel writes. Coordinates' class loader lets the nested
     * Parcelable's class be found during unparcelling.
     */
    protected Video(Parcel in) {
        super(in);
        mIndex = in.readInt();
        mDescription = in.readString();
        mUrl = in.readString();
        mPreviewUrl = in.readString();
        // A null mCoordinates that writeParcelable wrote comes back as null here.
        mCoordinates = in.readParcelable(Coordinates.class.getClassLoader());
    }

    public int getIndex() {
        return mIndex;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The only setter. It replaces the url after the Video has been parsed or unparcelled.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mIndex);
        dest.writeString(mDescription);
        dest.writeString(mUrl);
        dest.writeString(mPreviewUrl);
        // Passes the same flags on to the nested Coordinates.
        dest.writeParcelable(mCoordinates, flags);
    }
}
