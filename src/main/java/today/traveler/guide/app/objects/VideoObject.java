/*
 * Describes one video with a title, URL and preview URL mapped from JSON, plus two ids that start
 * as "1" and 1 when the no-arg constructor is used. The Parcel constructor reads the superclass
 * part, _id, mId, title, URL and preview URL in the same order writeToParcel writes them.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

public class VideoObject extends Entity {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("previewUrl")
    private String mPreviewUrl;

    private String mId = "1";

    private long _id = 1;

    public VideoObject() {}

    public VideoObject(Parcel in) {
        super(in);
        // _id comes before mId here and in writeToParcel; swapping either side would misread every
        // later field.
        _id = in.readLong();
        mId = in.readString();
        mTitle = in.readString();
        mUrl = in.readString();
        mPreviewUrl = in.readString();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public long get_id() {
        return _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(_id);
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mPreviewUrl);
    }

    public static final Parcelable.Creator<VideoObject> CREATOR = new Parcelable.Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel in) {
            return new VideoObject(in);
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };
}
