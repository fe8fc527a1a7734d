/*
 * A member is built either from JSON, through the no-arg constructor and setters keyed "userId"
 * and "imageUrl", or from a parcel. The Parcel constructor reads the two strings in the order
 * writeToParcel writes them.
 */
package today.traveler.guide.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A chat member: user id and avatar url. Parcel layout: userId, imageUrl.
 */
public class Users implements Parcelable {

    /**
     * ChatListModel passes this to read its typed list of members.
     */
    public static final Creator<Users> CREATOR = new Creator<Users>() {
        @Override
        public Users createFromParcel(Parcel in) {
            return new Users(in);
        }

        @Override
        public Users[] newArray(int size) {
            return new Users[size];
        }
    };
    @SerializedName("userId")
    private String userId;
    @SerializedName("imageUrl")
    private String imageUrl;

    public Users() {
    }

    protected Users(Parcel in) {
        userId = in.readString();
        imageUrl = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(imageUrl);
    }
}
