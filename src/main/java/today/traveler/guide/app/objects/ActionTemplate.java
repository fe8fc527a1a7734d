/*
 * Holds an action template read from JSON through Gson keys, together with its input fields, and
 * moves it between Android components as a Parcel. Each class writes its fields in a fixed order,
 * and its parcel constructor reads them back in that same order, so the two must change together.
 * Nullable Booleans travel as an int, where -1 means null, 1 true and 0 false. getActionTemplate
 * and Field.getField turn these transport objects into domain types, and Field.setValue also
 * copies the value into the application preferences.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.domain.Entity;

public class ActionTemplate extends Entity {

    public static final Parcelable.Creator<ActionTemplate> CREATOR = new Parcelable.Creator<ActionTemplate>() {
        @Override
        public ActionTemplate createFromParcel(Parcel source) {
            return new ActionTemplate(source);
        }

        @Override
        public ActionTemplate[] newArray(int size) {
            return new ActionTemplate[size];
        }
    };
    @SerializedName("description")
    private String mDescription;
    @SerializedName("name")
    private String mName;
    @SerializedName("fields")
    private List<Field> mFields;
    @SerializedName("online")
    private Boolean mOnline;

    /**
     * After the Entity part, reads in the order writeToParcel writes: name, description, online
     * flag, field count, then the list. mFields is never null here: a null or empty list, written
     * as count 0, comes back as an empty list.
     */
    public ActionTemplate(Parcel parcel) {
        super(parcel);
        mName = parcel.readString();
        mDescription = parcel.readString();
        int enabled = parcel.readInt();
        if (enabled != -1) {
            mOnline = enabled == 1;
        }
        int size = parcel.readInt();
        mFields = new ArrayList<>();
        if (size > 0) {
            // The list is in the parcel only when the count was positive, so skipping readList for
            // 0 keeps the next read aligned.
            parcel.readList(mFields, Field.class.getClassLoader());
        }
    }

    /**
     * Passes only name, description and online to the domain object; the fields list is not
     * carried over.
     */
    public today.traveler.guide.app.objects.domain.ActionTemplate getActionTemplate() {
        return new today.traveler.guide.app.objects.domain.ActionTemplate(mName, mDescription, mOnline);
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<Field> getFields() {
        return mFields;
    }

    public Boolean getOnline() {
        return mOnline;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeString(mDescription);
        // Encodes the nullable flag as -1 for null, 1 for true and 0 for false, which the
        // constructor decodes.
        dest.writeInt(mOnline == null ? -1 : mOnline ? 1 : 0);
        dest.writeInt(mFields != null ? mFields.size() : 0);
        // Nothing is written for an empty list, which keeps the reader in step, since it calls
        // readList only when the count is positive.
        if (mFields != null && !mFields.isEmpty()) {
            dest.writeList(mFields);
        }
    }

    /**
     * A plain id, label and value triple, parcelled as three strings in that order.
     */
    public static class MultipleField implements Parcelable {

        public static final Creator<MultipleField> CREATOR = new Creator<MultipleField>() {
            @Override
            public MultipleField createFromParcel(Parcel in) {
                return new MultipleField(in);
            }

            @Override
            public MultipleField[] newArray(int size) {
                return new MultipleField[size];
            }
        };
        private String id;
        private String label;
        private String value;

        public MultipleField(String id, String label, String value) {
            this.id = id;
            this.label = label;
            this.value = value;
        }

        public MultipleField(Parcel in) {
            id = in.readString();
            label = in.readString();
            value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(label);
            dest.writeString(value);
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class MultiField implements Parcelable {
        public static final Creator<MultiField> CREATOR = new Creator<MultiField>() {
            @Override
            public MultiField createFromParcel(Parcel in) {
                return new MultiField(in);
            }

            @Override
            public MultiField[] newArray(int size) {
                return new MultiField[size];
            }
        };
        /**
         * Written and read as a typed list of MultipleField through its CREATOR. getCards and
         * setCards expose this same list.
         */
        private ArrayList<MultipleField> multipleFields;

        public MultiField(Parcel in) {
            multipleFields = in.createTypedArrayList(MultipleField.CREATOR);
        }

        public MultiField(ArrayList<MultipleField> multipleFields) {
            this.multipleFields = multipleFields;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(multipleFields);
        }

        public ArrayList<MultipleField> getCards() {
            return multipleFields;
        }

        public void setCards(ArrayList<MultipleField> multipleFields) {
            this.multipleFields = multipleFields;
        }
    }

    /**
     * One input field of the template. After the Entity part, the parcel order is id, title, type,
     * options, required flag, value, multiple.
     */
    public static class Field extends Entity {

        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel source) {
                return new Field(source);
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };
        @SerializedName("title")
        private String mTitle;
        @SerializedName("type")
        private String mType;
        @SerializedName("options")
        private String mOptions;
        @SerializedName("required")
        private Boolean mRequired;
        @SerializedName("value")
        private String mValue;
        @SerializedName("id")
        private String mId;

        /**
         * Has no SerializedName. The parcel carries it as 1 or 0, and any nonzero int reads back
         * as true.
         */
        private boolean multiple = false;

        public Field(Parcel source) {
            super(source);
            mId = source.readString();
            mTitle = source.readString();
            mType = source.readString();
            mOptions = source.readString();
            int enabled = source.readInt();
            if (enabled != -1) {
                mRequired = enabled == 1;
            }
            mValue = source.readString();

            multiple = source.readInt() != 0;
        }

        /**
         * Builds the domain field from id, title and type, then copies value and required. Options
         * come as one string split on semicolons, e.g. "Small;Medium;Large" becomes a three-item
         * list. A null options string leaves the domain options unset. Arrays.asList gives a
         * fixed-size list, so adding to it throws.
         */
        public today.traveler.guide.app.objects.domain.Field getField() {
            today.traveler.guide.app.objects.domain.Field field = new today.traveler.guide.app.objects.domain.Field(mId, mTitle, mType);
            field.setValue(mValue);
            field.setRequired(mRequired);
            if (mOptions != null) {
                field.setOptions(Arrays.asList(mOptions.split(";")));
            }
            return field;
        }

        /**
         * Boxes the primitive flag, so this never returns null, unlike getRequired.
         */
        public Boolean getMultiple() {
            return multiple;
        }

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getType() {
            return mType;
        }

        public String getOptions() {
            return mOptions;
        }

        public Boolean getRequired() {
            return mRequired;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Besides updating this object, stores the value in the application preferences under the
         * field id. apply writes to disk in the background.
         */
        public void setValue(String value) {
            this.mValue = value;
            CityGuideApplication.getApplicationPreferences().edit().putString(mId, value).apply();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mId);
            dest.writeString(mTitle);
            dest.writeString(mType);
            dest.writeString(mOptions);
            // Uses the same -1/1/0 encoding for the nullable required flag that the constructor
            // decodes.
            dest.writeInt(mRequired == null ? -1 : mRequired ? 1 : 0);
            dest.writeString(mValue);
            dest.writeInt(multiple ? 1 : 0);
        }
    }

}
