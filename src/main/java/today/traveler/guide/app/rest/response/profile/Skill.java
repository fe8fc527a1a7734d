/*
 * Parcelable model of one profile skill, filled from JSON through the SerializedName fields and
 * passed between components as a Parcel, with its levels parcelled as Level objects. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package today.traveler.guide.app.rest.response.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A skill of the profile with its levels. Parcel layout: title, description, icon url, levels as
 * a typed list.
 */
public class Skill implements Parcelable {

    /**
     * Rebuilds a Skill through the protected Parcel constructor, which is the only way Android can
     * recreate it from a Parcel.
     */
    public static final Creator<Skill> CREATOR = new Creator<Skill>() {
        @Override
        public Skill createFromParcel(Parcel in) {
            return new Skill(in);
        }

        @Override
        public Skill[] newArray(int size) {
            return new Skill[size];
        }
    };
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("levels")
    private List<Level> levels;

    /**
     * The read order (title, description, iconUrl, levels) must match writeToParcel step for step;
     * swapping two reads would put one string into the other field.
     */
    protected Skill(Parcel in) {
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        // A null levels list written by writeTypedList comes back as null here, not as an empty
        // list.
        levels = in.createTypedArrayList(Level.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Level> getLevels() {
        return levels;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeTypedList(levels);
    }
}
