/*
 * Holds a profile's google, email and phone strings, which Gson fills from the keys of the same
 * names. It parcels them as three strings in that fixed order.
 */
package today.traveler.guide.app.rest.response.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileAuth implements Parcelable {
    @SerializedName("google")
    @Expose
    public String google;

    /**
     * Only google has a getter; email and phone are read through their public fields.
     */
    public String getGoogle() {
        return google;
    }

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phone")
    @Expose
    public String phone;

    /**
     * Reads google, email and phone in the order writeToParcel writes them. Changing either order
     * would put values into the wrong fields.
     */
    protected ProfileAuth(Parcel in) {
        google = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    public static final Creator<ProfileAuth> CREATOR = new Creator<ProfileAuth>() {
        @Override
        public ProfileAuth createFromParcel(Parcel in) {
            return new ProfileAuth(in);
        }

        @Override
        public ProfileAuth[] newArray(int size) {
            return new ProfileAuth[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(google);
        dest.writeString(email);
        dest.writeString(phone);
    }
}
