/*
 * Holds contact details read from JSON through Gson keys: a phone list, email, address, url, and
 * vk, instagram and facebook strings. They are parcelled for passing between components. The phone
 * list goes first as a count plus the list, then six strings in a fixed order that the constructor
 * reads back the same way.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.domain.Entity;

public class Contact extends Entity {
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    @SerializedName("telephone")
    private List<String> mTelephone;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("vk")
    private String mVk;
    @SerializedName("instagram")
    private String mInstagram;
    @SerializedName("facebook")
    private String mFacebook;

    /**
     * Reads in writeToParcel's order: phone count, the phones if the count is positive, then
     * email, address, url, vk, instagram, facebook. A null or empty phone list comes back as null.
     */
    protected Contact(Parcel parcel) {
        super(parcel);
        int size = parcel.readInt();
        if (size > 0) {
            mTelephone = new ArrayList<>();
            parcel.readList(mTelephone, String.class.getClassLoader());
        }
        mEmail = parcel.readString();
        mAddress = parcel.readString();
        mUrl = parcel.readString();
        mVk = parcel.readString();
        mInstagram = parcel.readString();
        mFacebook = parcel.readString();
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Returns the telephone list itself, or null when no phones were given.
     */
    public List<String> getPhones() {
        return mTelephone;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getVk() {
        return mVk;
    }

    public String getInstagram() {
        return mInstagram;
    }

    public String getFacebook() {
        return mFacebook;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written only when it is non-empty, so the size check on reading stays
        // aligned.
        dest.writeInt(mTelephone == null ? 0 : mTelephone.size());
        if (mTelephone != null && !mTelephone.isEmpty()) {
            dest.writeList(mTelephone);
        }
        dest.writeString(mEmail);
        dest.writeString(mAddress);
        dest.writeString(mUrl);
        dest.writeString(mVk);
        dest.writeString(mInstagram);
        dest.writeString(mFacebook);
    }
}
