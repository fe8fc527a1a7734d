/*
 * Holds a user profile that Gson fills from JSON: field and auth maps, user id, bonus count,
 * achievements with their items, skills, Google payment entries, multiple-value field lists, a
 * skill level and colour, and a face-pass flag. It passes between Android components as a
 * Parcelable. Parcelling is positional, so the Parcel constructor must read each value in the
 * exact order writeToParcel writes it, and a new field must go in the same place in both.
 * Achievement and its nested Item parcel themselves the same way and are written as typed lists
 * inside the profile.
 */
package today.traveler.guide.app.rest.response.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import today.traveler.guide.app.objects.ActionTemplate;

public class ProfileModel implements Parcelable {

    @Expose
    @SerializedName("fields")
    public HashMap<String, String> fields;

    @Expose
    @SerializedName("auth")
    public HashMap<String, String> auth;
    @Expose
    @SerializedName("userId")
    public String userId;

    @Expose
    @SerializedName("bonuses")
    public Integer bonuses;

    @Expose
    @SerializedName("googlePayUrl")
    public String googlePayUrl;

    @Expose
    @SerializedName("achievements")
    public List<Achievement> achievements;

    @Expose
    @SerializedName("skills")
    public List<Skill> skills;

    @Expose
    @SerializedName("googlePayments")
    public ArrayList<String> googlePayments;

    @Expose
    @SerializedName("multipleFields")
    public HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields;

    /**
     * With no SerializedName, Gson's default naming uses the field name skillLevel as the JSON
     * key. skillColor and facePass below work the same way.
     */
    @Expose
    private String skillLevel;

    @Expose
    private String skillColor;

    @Expose
    private boolean facePass;

    /**
     * Leaves the lists, googlePayUrl, the skill values and multipleFields null, and facePass
     * false.
     */
    public ProfileModel(HashMap<String, String> fields, HashMap<String, String> auth, String userId, Integer bonuses) {
        this.fields = fields;
        this.auth = auth;
        this.userId = userId;
        this.bonuses = bonuses;
    }

    /**
     * Sets only fields. Every other reference stays null, bonuses included, and facePass is false.
     */
    public ProfileModel(HashMap<String, String> fields) {
        this.fields = fields;
    }

    /**
     * Mirrors writeToParcel in this order: user id, bonus marker and value, pay URL, achievements,
     * skills, payment list, skill level, skill colour, face-pass int, then the three maps.
     */
    protected ProfileModel(Parcel in) {
        userId = in.readString();
        // A zero marker byte means bonuses was null when written, which keeps null apart from 0.
        if (in.readByte() == 0) {
            bonuses = null;
        } else {
            bonuses = in.readInt();
        }
        googlePayUrl = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing list stays null.
        achievements = in.createTypedArrayList(Achievement.CREATOR);
        skills = in.createTypedArrayList(Skill.CREATOR);
        googlePayments = in.createStringArrayList();
        skillLevel = in.readString();
        skillColor = in.readString();
        // facePass travels as an int, 1 for true and 0 for false.
        facePass = in.readInt() != 0;
        fields = in.readHashMap(String.class.getClassLoader());
        auth = in.readHashMap(String.class.getClassLoader());
        // The MultipleField class loader lets the list elements inside this map be resolved when
        // they are read back.
        multipleFields = in.readHashMap(ActionTemplate.MultipleField.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        if (bonuses == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bonuses);
        }
        dest.writeString(googlePayUrl);
        // writeTypedList writes each Achievement through its own writeToParcel and records a null
        // list so that the reader gets null back.
        dest.writeTypedList(achievements);
        dest.writeTypedList(skills);
        dest.writeStringList(googlePayments);
        dest.writeString(skillLevel);
        dest.writeString(skillColor);
        dest.writeInt(facePass ? 1 : 0);
        // The three maps come last. writeMap stores each key and value with a type tag that
        // readHashMap uses to decode them.
        dest.writeMap(fields);
        dest.writeMap(auth);
        dest.writeMap(multipleFields);
    }

    public String getSkillColor() {
        return skillColor;
    }

    public void setSkillColor(String skillColor) {
        this.skillColor = skillColor;
    }

    public boolean isFacePass() {
        return facePass;
    }

    public void setFacePass(boolean isFacePass) {
        this.facePass = isFacePass;
    }

    /**
     * Android uses this creator to rebuild profiles and profile arrays from a Parcel.
     */
    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getBonuses() {
        return bonuses;
    }

    public void setBonuses(Integer bonuses) {
        this.bonuses = bonuses;
    }

    public List<Achievement> getAchievements() {
        return achievements;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this profile.
     */
    public List<String> getGooglePayments() {
        return googlePayments;
    }

    public void setGooglePayments(ArrayList<String> googlePayments) {
        this.googlePayments = googlePayments;
    }

    public HashMap<String, ArrayList<ActionTemplate.MultipleField>> getMultipleFields() {
        return multipleFields;
    }

    public void setMultipleFields(HashMap<String, ArrayList<ActionTemplate.MultipleField>> multipleFields) {
        this.multipleFields = multipleFields;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public HashMap<String, String> getFields() {
        return fields;
    }

    public void setFields(HashMap<String, String> fields) {
        this.fields = fields;
    }

    /**
     * auth has a setter but no getter; callers read it through the public field.
     */
    public void setAuth(HashMap<String, String> auth) {
        this.auth = auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A titled group of achievement items, parcelled as the title followed by a typed list of
     * Item.
     */
    public static class Achievement implements Parcelable {

        @SerializedName("title")
        @Expose
        public String title;

        @SerializedName("items")
        @Expose
        public List<Item> items;

        /**
         * Reads the title, then the item list, matching writeToParcel. items is null if a null
         * list was written.
         */
        protected Achievement(Parcel in) {
            title = in.readString();
            items = in.createTypedArrayList(Item.CREATOR);
        }

        public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
            @Override
            public Achievement createFromParcel(Parcel in) {
                return new Achievement(in);
            }

            @Override
            public Achievement[] newArray(int size) {
                return new Achievement[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(items);
        }

        /**
         * One achievement entry with a title, a description, an icon URL, a count and a date, all
         * parcelled by position.
         */
        public static class Item implements Parcelable {
            @Expose
            @SerializedName("title")
            public String title;

            @SerializedName("description")
            @Expose
            public String description;

            @Expose
            @SerializedName("iconUrl")
            public String iconUrl;

            @Expose
            @SerializedName("count")
            public int count;

            /**
             * Kept as the raw long from JSON and parcelled with writeLong, so this class does no
             * conversion.
             */
            @Expose
            @SerializedName("date")
            public long date;


            /**
             * Reads title, description, icon URL, count and date in the same order writeToParcel
             * writes them.
             */
            protected Item(Parcel in) {
                title = in.readString();
                description = in.readString();
                iconUrl = in.readString();
                count = in.readInt();
                date = in.readLong();
            }

            public static final Creator<Item> CREATOR = new Creator<Item>() {
                @Override
                public Item createFromParcel(Parcel in) {
                    return new Item(in);
                }

                @Override
                public Item[] newArray(int size) {
                    return new Item[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(description);
                dest.writeString(iconUrl);
                dest.writeInt(count);
                dest.writeLong(date);
            }
        }
    }
}
