/*
 * Holds one filter as an id and value pair, built directly in code or filled from JSON through
 * Gson names, and carried as a Parcelable.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

public class ObjectFilter extends Entity {

    @SerializedName("id")
    private String mId;

    @SerializedName("value")
    private String mValue;

    /**
     * Stores both arguments as given; either may be null.
     */
    public ObjectFilter(String id, String value) {
        mId = id;
        mValue = value;
    }

    protected ObjectFilter(Parcel in) {
        // Reads id then value, the order in which writeToParcel writes them after its super call.
        mId = in.readString();
        mValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(mValue);
    }

    public static final Parcelable.Creator<ObjectFilter> CREATOR = new Parcelable.Creator<ObjectFilter>() {
        @Override
        public ObjectFilter createFromParcel(Parcel in) {
            return new ObjectFilter(in);
        }

        @Override
        public ObjectFilter[] newArray(int size) {
            return new ObjectFilter[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getValue() {
        return mValue;
    }
}
