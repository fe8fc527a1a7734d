/*
 * Fields come from the JSON keys or from a parcel, and only the value can change afterwards,
 * through setValue. A filter parcelled after setValue carries the new value, since writeToParcel
 * writes mValue as it is at that moment. The Parcel constructor and writeToParcel mirror each
 * other after the Entity fields.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * A category filter definition: its type ("checkbox", "select" or "number"), title, current value
 * and the options as one ';'-separated string. Parcel layout after the Entity fields: id, type,
 * title, value, options.
 */
public class Filter extends Entity {

    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String mType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("value")
    private String mValue;
    @SerializedName("options")
    private String mOptions;

    protected Filter(Parcel parcel) {
        super(parcel);
        mId = parcel.readString();
        mType = parcel.readString();
        mTitle = parcel.readString();
        mValue = parcel.readString();
        mOptions = parcel.readString();
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The only mutator; a null is stored as it is and comes back from a parcel as null.
     */
    public void setValue(String value) {
        mValue = value;
    }

    public String getOptions() {
        return mOptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entity's fields go first, as the Parcel constructor reads them first.
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(mType);
        dest.writeString(mTitle);
        dest.writeString(mValue);
        dest.writeString(mOptions);
    }
}
