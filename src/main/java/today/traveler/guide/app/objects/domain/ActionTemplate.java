/*
 * Holds a template's name, description and a three-state online flag. It can be built empty, from
 * values, or from a Parcel. The Parcel form writes Entity's part, the two strings, and then one
 * int that the Parcel constructor maps back to null, true or false.
 */
package today.traveler.guide.app.objects.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Domain form of {@link today.traveler.guide.app.objects.ActionTemplate}: name, description and
 * online flag, without the fields. Parcel layout: name, description, online (-1 for null).
 */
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
    private String mName;
    private String mDescription;
    /**
     * Boxed, so online can be left unknown, and the Parcel form keeps that third state.
     */
    private Boolean mOnline;

    public ActionTemplate() {
    }

    public ActionTemplate(String name, String description, Boolean online) {
        mName = name;
        mDescription = description;
        mOnline = online;
    }

    protected ActionTemplate(Parcel in) {
        super(in);
        mName = in.readString();
        mDescription = in.readString();
        // For example, 1 gives true, 0 gives false and -1 gives null. Any other int also decodes
        // to false, though writeToParcel writes only -1, 0 or 1.
        int online = in.readInt();
        mOnline = online == -1 ? null : online == 1;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Boolean getOnline() {
        return mOnline;
    }

    public void setOnline(Boolean online) {
        mOnline = online;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeString(mDescription);
        // The nested conditional checks null first, so a null flag writes -1 instead of failing on
        // unboxing. True writes 1 and false writes 0.
        dest.writeInt(mOnline == null ? -1 : mOnline ? 1 : 0);
    }
}
