/*
 * Holds one select choice that passes between components as a Parcelable. Its only constructor
 * reads a Parcel, and it has no setters, so in this code its values come from a Parcel that
 * writeToParcel filled.
 */
package today.traveler.guide.app.objects.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a select field: a numeric id and the value shown. Parcel layout: id, value.
 */
public class Parameter extends Entity {

    public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel source) {
            return new Parameter(source);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
    private long mId;
    private String mValue;

    protected Parameter(Parcel in) {
        super(in);
        // The id is read as a long to match writeLong. Reading it as an int would shift every
        // later read, so the value string would be read from the wrong place.
        mId = in.readLong();
        mValue = in.readString();
    }

    public long getId() {
        return mId;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mId);
        dest.writeString(mValue);
    }
}
