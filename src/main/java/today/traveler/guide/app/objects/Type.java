/*
 * Holds a service type that comes either from JSON, through the SerializedName keys, or from the
 * three-value constructor, and passes between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel mirror each other: Entity's part comes first, then the three
 * strings in one fixed order.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * A service type: id, title and how it opens ("popup", "none" or null). Parcel layout after the
 * Entity fields: id, title, type.
 */
public class Type extends Entity {

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;

    /**
     * The no-argument constructor leaves all three fields null until something fills them.
     */
    public Type() {
    }

    public Type(String id, String title, String type) {
        mId = id;
        mTitle = title;
        mType = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes. All three fields are strings, so swapping
     * two reads would put the title into the id without any error.
     */
    protected Type(Parcel parcel) {
        super(parcel);
        mId = parcel.readString();
        mTitle = parcel.readString();
        mType = parcel.readString();
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mType);
    }
}
