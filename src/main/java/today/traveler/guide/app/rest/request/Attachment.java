package today.traveler.guide.app.rest.request;

import android.os.Parcel;
import android.os.Parcelable;

import today.traveler.guide.app.ui.adapter.itemFactory.photogallery.BaseGalleryItemFactory;

/**
 * A file attached to a chat message: its url and file type (extension). It is shown in the photo
 * gallery, where the url is also the item id. Parcel layout: url, type.
 */
public class Attachment implements Parcelable, BaseGalleryItemFactory.PhotoGalleryPager {

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
    String url;
    String type;

    public Attachment() {
    }

    protected Attachment(Parcel in) {
        url = in.readString();
        type = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public long getId() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String getItemId() {
        return url;
    }

    @Override
    public String getPhotoDescription() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
    }
}
