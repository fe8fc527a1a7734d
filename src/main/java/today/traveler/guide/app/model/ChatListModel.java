/*
 * Fields come from JSON through the @SerializedName keys or from a parcel. The class has no public
 * constructor and no setter, so a chat is read-only once built. writeToParcel and the Parcel
 * constructor must list the fields in the same order with the same types, since a parcel carries
 * no field names.
 */
package today.traveler.guide.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A chat as the chat list shows it: title, order action, image, the last message (HTML) with its
 * time in epoch milliseconds, the unread count and the members. Parcel layout: the fields in
 * declaration order, the users as a typed list.
 */
public class ChatListModel implements Parcelable {

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ChatListModel> CREATOR = new Creator<ChatListModel>() {
        @Override
        public ChatListModel createFromParcel(Parcel in) {
            return new ChatListModel(in);
        }

        @Override
        public ChatListModel[] newArray(int size) {
            return new ChatListModel[size];
        }
    };
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("action")
    private String action;
    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("lastDate")
    private long lastDate;
    @SerializedName("lastMessage")
    private String lastMessage;
    @SerializedName("unread")
    private int unread;
    @SerializedName("users")
    private ArrayList<Users> users;

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads shifts every later
     * value.
     */
    protected ChatListModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        action = in.readString();
        imageURL = in.readString();
        lastDate = in.readLong();
        lastMessage = in.readString();
        unread = in.readInt();
        // A null users list is written as a count of -1 and comes back null, not empty.
        users = in.createTypedArrayList(Users.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getImageURL() {
        return imageURL;
    }

    public long getLastDate() {
        return lastDate;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnread() {
        return unread;
    }

    public ArrayList<Users> getUsers() {
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(action);
        dest.writeString(imageURL);
        dest.writeLong(lastDate);
        dest.writeString(lastMessage);
        dest.writeInt(unread);
        // The elements are written without their class name, so the reader must name Users.CREATOR
        // itself.
        dest.writeTypedList(users);
    }
}
