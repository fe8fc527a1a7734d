/*
 * Parses a profile skill level and its steps from JSON through the SerializedName keys and passes
 * it between Android components as a Parcelable. Level writes its two strings and then the item
 * list with writeTypedList, and its Parcel constructor rebuilds the list with LevelItem.CREATOR.
 * Each LevelItem's writeToParcel and Parcel constructor must therefore stay in step. Neither class
 * has a public constructor or setters.
 */
package today.traveler.guide.app.rest.response.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A skill level: title, colour ("#rrggbb") and its items. Parcel layout: title, color, items as a
 * typed list.
 */
public class Level implements Parcelable {

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
    @SerializedName("title")
    private String title;
    @SerializedName("color")
    private String color;
    @SerializedName("items")
    private List<LevelItem> items;

    /**
     * Reads the title, then the color, then the items, the order writeToParcel writes them in.
     */
    protected Level(Parcel in) {
        title = in.readString();
        color = in.readString();
        // A null list that writeTypedList wrote comes back as null, not as an empty list.
        items = in.createTypedArrayList(LevelItem.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public List<LevelItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(color);
        dest.writeTypedList(items);
    }

    /**
     * One step of a level: title, description, the bonuses it gives (null for none) and whether
     * the user has reached it. Parcel layout: title, description, bonuses (-1 for null), enabled.
     */
    public static class LevelItem implements Parcelable {

        public static final Creator<LevelItem> CREATOR = new Creator<LevelItem>() {
            @Override
            public LevelItem createFromParcel(Parcel in) {
                return new LevelItem(in);
            }

            @Override
            public LevelItem[] newArray(int size) {
                return new LevelItem[size];
            }
        };
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("bonuses")
        private Integer bonuses;
        /**
         * Primitive, so a step whose JSON has no enabled key parses as false.
         */
        @SerializedName("enabled")
        private boolean enabled;

        protected LevelItem(Parcel in) {
            title = in.readString();
            description = in.readString();
            // For example, 5 comes back as 5 and null as null, but an actual bonus count of -1
            // comes back as null.
            int value = in.readInt();
            bonuses = value == -1 ? null : value;
            // Any int other than 1 reads as false, and writeToParcel writes only 1 or 0.
            enabled = in.readInt() == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Integer getBonuses() {
            return bonuses;
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            // Checks for null before unboxing, so a null bonuses value writes -1 instead of
            // throwing.
            dest.writeInt(bonuses == null ? -1 : bonuses);
            dest.writeInt(enabled ? 1 : 0);
        }
    }
}
