/*
 * Describes where an item leads: a URL plus a flag marking it as an application target, read from
 * JSON through Gson names and carried as a Parcelable.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import today.traveler.guide.app.objects.domain.Entity;

public class Redirect extends Entity {

    @SerializedName("application")
    private Boolean mApplication;

    @SerializedName("url")
    private String mUrl;

    /**
     * Reads the flag and then the URL; -1 decodes to null, 1 to true and 0 to false.
     */
    Redirect(Parcel in) {
        int temp = in.readInt();
        this.mApplication = temp == -1 ? null : temp == 1;
        mUrl = in.readString();
    }

    /**
     * An absent flag reads as false, so callers never receive null.
     */
    public Boolean getApplication() {
        return mApplication == null ? false : mApplication;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the three-state flag before the URL, the order the parcel constructor expects.
        dest.writeInt(mApplication == null ? -1 : mApplication ? 1 : 0);
        dest.writeString(mUrl);
    }

    public static final Parcelable.Creator<Redirect> CREATOR = new Parcelable.Creator<Redirect>() {
        @Override
        public Redirect createFromParcel(Parcel in) {
            return new Redirect(in);
        }

        @Override
        public Redirect[] newArray(int size) {
            return new Redirect[size];
        }
    };
}
