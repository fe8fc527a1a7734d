/*
 * All fields come from the JSON keys or from a parcel, and there are no setters. The Parcel
 * constructor hands the parcel to Entity and then reads the eight strings in the same order
 * writeToParcel writes them after super.writeToParcel. The two must change together, since a
 * parcel carries no field names and one missing or extra read shifts every later value. Null
 * strings come back as null.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * One card of a home content block. The path ("object", "service" or "category") and path id say
 * what a tap opens; a redirect url opens a link instead. Parcel layout after the Entity fields:
 * the eight strings in declaration order.
 */
public class ContentObject extends Entity {

    /**
     * Android finds this by name, including when ContentBlock reads its card and its list.
     */
    public static final Parcelable.Creator<ContentObject> CREATOR = new Parcelable.Creator<ContentObject>() {
        @Override
        public ContentObject createFromParcel(Parcel source) {
            return new ContentObject(source);
        }

        @Override
        public ContentObject[] newArray(int size) {
            return new ContentObject[size];
        }
    };
    @SerializedName("action")
    private String mAction;
    @SerializedName("path")
    private String mPath;
    @SerializedName("pathId")
    private String mPathId;
    @SerializedName("redirectUrl")
    private String mRedirectUrl;
    @SerializedName("imageUrl")
    private String mImageUrl;
    @SerializedName("gifUrl")
    private String mGifUrl;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;

    protected ContentObject(Parcel parcel) {
        super(parcel);
        // From here on, the read order matches the writes that follow super.writeToParcel.
        mAction = parcel.readString();
        mPath = parcel.readString();
        mPathId = parcel.readString();
        mRedirectUrl = parcel.readString();
        mImageUrl = parcel.readString();
        mGifUrl = parcel.readString();
        mTitle = parcel.readString();
        mDescription = parcel.readString();
    }

    public String getAction() {
        return mAction;
    }

    public String getPath() {
        return mPath;
    }

    public String getPathId() {
        return mPathId;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getGifUrl() {
        return mGifUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entity's fields go first because the Parcel constructor hands the parcel to Entity
        // before reading these.
        super.writeToParcel(dest, flags);
        dest.writeString(mAction);
        dest.writeString(mPath);
        dest.writeString(mPathId);
        dest.writeString(mRedirectUrl);
        dest.writeString(mImageUrl);
        dest.writeString(mGifUrl);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
    }
}
