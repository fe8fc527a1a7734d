/*
 * Models one gallery picture with several URL variants and a caption, filled from JSON through
 * Gson names and passed between components as a Parcelable. It serves the photo gallery pager
 * through getUrl, getPhotoDescription, getId and getItemId. The numeric id comes from the position
 * set with setIndex, and the string id is the main URL.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;
import today.traveler.guide.app.ui.adapter.itemFactory.photogallery.BaseGalleryItemFactory;

public class Image extends Entity implements BaseGalleryItemFactory.PhotoGalleryPager {

    @SerializedName("url")
    private String mUrl;

    @SerializedName("originUrl")
    private String mOriginUrl;

    @SerializedName("previewUrl")
    private String mPreviewUrl;

    @SerializedName("squareUrl")
    private String mSquareUrl;

    @SerializedName("gifUrl")
    private String mGifUrl;

    @SerializedName("description")
    private String mDescription;

    /**
     * Has no SerializedName; setIndex assigns it, and getId reports it as the gallery id.
     */
    private int mIndex;

    /**
     * Reads the index first and then the six strings, matching the order writeToParcel uses after
     * its super call.
     */
    protected Image(Parcel in) {
        super(in);
        mIndex = in.readInt();
        mUrl = in.readString();
        mOriginUrl = in.readString();
        mPreviewUrl = in.readString();
        mSquareUrl = in.readString();
        mGifUrl = in.readString();
        mDescription = in.readString();
    }

    public String getGifUrl() {
        return mGifUrl;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getPhotoDescription() {
        return mDescription;
    }

    @Override
    public long getId() {
        return mIndex;
    }

    /**
     * Keyed on mUrl, so two images that share a URL also share an item id.
     */
    @Override
    public String getItemId() {
        return mUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getSquareUrl() {
        return mSquareUrl;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, so the constructor's super(in) consumes it before the
        // index is read.
        super.writeToParcel(dest, flags);
        dest.writeInt(mIndex);
        dest.writeString(mUrl);
        dest.writeString(mOriginUrl);
        dest.writeString(mPreviewUrl);
        dest.writeString(mSquareUrl);
        dest.writeString(mGifUrl);
        dest.writeString(mDescription);
    }
}
