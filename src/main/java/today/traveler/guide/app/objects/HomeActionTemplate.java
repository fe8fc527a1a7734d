/*
 * Extends the action template with path and pathId strings from JSON, which are appended after the
 * parent's parcel data.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeActionTemplate extends ActionTemplate {

    public static final Parcelable.Creator<HomeActionTemplate> CREATOR = new Parcelable.Creator<HomeActionTemplate>() {
        @Override
        public HomeActionTemplate createFromParcel(Parcel source) {
            return new HomeActionTemplate(source);
        }

        @Override
        public HomeActionTemplate[] newArray(int size) {
            return new HomeActionTemplate[size];
        }
    };
    @SerializedName("path")
    private String mPath;
    @SerializedName("pathId")
    private String mPathId;

    /**
     * The parent constructor must read its whole layout first. Path and pathId are then read in
     * the same order that writeToParcel appends them.
     */
    public HomeActionTemplate(Parcel source) {
        super(source);
        mPath = source.readString();
        mPathId = source.readString();
    }

    public String getPath() {
        return mPath;
    }

    public String getPathId() {
        return mPathId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPath);
        dest.writeString(mPathId);
    }
}
