/*
 * Holds display start and end times, event start and end times and a price, read from JSON through
 * Gson keys, and parcels them as four longs followed by the price string. On the wire each Long
 * uses -1 for null, and the getters return the boxed values, which may be null.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

public class EventConfig extends Entity {

    public static final Parcelable.Creator<EventConfig> CREATOR = new Parcelable.Creator<EventConfig>() {
        @Override
        public EventConfig createFromParcel(Parcel source) {
            return new EventConfig(source);
        }

        @Override
        public EventConfig[] newArray(int size) {
            return new EventConfig[size];
        }
    };
    @SerializedName("displayStartDate")
    private Long mDisplayStartDate;
    @SerializedName("displayEndDate")
    private Long mDisplayEndDate;
    @SerializedName("eventStartDate")
    private Long mEventStartDate;
    @SerializedName("eventEndDate")
    private Long mEventEndDate;
    @SerializedName("price")
    private String mPrice;

    /**
     * Reads the four times in the order displayStart, displayEnd, eventStart, eventEnd, turning
     * each -1 back into null, then reads the price.
     */
    protected EventConfig(Parcel parcel) {
        long time = parcel.readLong();
        mDisplayStartDate = time == -1 ? null : time;
        time = parcel.readLong();
        mDisplayEndDate = time == -1 ? null : time;
        time = parcel.readLong();
        mEventStartDate = time == -1 ? null : time;
        time = parcel.readLong();
        mEventEndDate = time == -1 ? null : time;
        mPrice = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null date is written as -1, so a real value of -1 also reads back as null.
        dest.writeLong(mDisplayStartDate == null ? -1 : mDisplayStartDate);
        dest.writeLong(mDisplayEndDate == null ? -1 : mDisplayEndDate);
        dest.writeLong(mEventStartDate == null ? -1 : mEventStartDate);
        dest.writeLong(mEventEndDate == null ? -1 : mEventEndDate);
        dest.writeString(mPrice);
    }

    public Long getDisplayStartDate() {
        return mDisplayStartDate;
    }

    public Long getDisplayEndDate() {
        return mDisplayEndDate;
    }

    public Long getEventStartDate() {
        return mEventStartDate;
    }

    public Long getEventEndDate() {
        return mEventEndDate;
    }

    public String getPrice() {
        return mPrice;
    }
}
