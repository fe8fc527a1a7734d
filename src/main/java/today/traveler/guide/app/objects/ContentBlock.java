/*
 * Fields come from the JSON keys or from a parcel, and there are no setters. The single card
 * travels as a nested parcelable and the row as a generic list, so reading either one needs
 * ContentObject's class loader.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * A home screen block: either one large content card or a titled row of cards. Parcel layout
 * after the Entity fields: title, description, content, then the list.
 */
public class ContentBlock extends Entity {

    public static final Parcelable.Creator<ContentBlock> CREATOR = new Parcelable.Creator<ContentBlock>() {
        @Override
        public ContentBlock createFromParcel(Parcel source) {
            return new ContentBlock(source);
        }

        @Override
        public ContentBlock[] newArray(int size) {
            return new ContentBlock[size];
        }
    };
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("content")
    private ContentObject mContent;
    @SerializedName("list")
    private List<ContentObject> mList;

    protected ContentBlock(Parcel parcel) {
        super(parcel);
        mTitle = parcel.readString();
        mDescription = parcel.readString();
        // A null card is written as a null marker and read back as null.
        mContent = parcel.readParcelable(ContentObject.class.getClassLoader());
        // readList adds into an existing list, so one is made first. A list written as null reads
        // back as an empty list, not null.
        mList = new ArrayList<>();
        parcel.readList(mList, ContentObject.class.getClassLoader());
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public ContentObject getContent() {
        return mContent;
    }

    public List<ContentObject> getList() {
        return mList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeParcelable(mContent, flags);
        // writeList stores each card with its class name, which the class loader passed on reading
        // resolves.
        dest.writeList(mList);
    }
}
