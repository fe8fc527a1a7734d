/*
 * Describes a category read from JSON through Gson keys, with display flags, icons, a view mode,
 * service types, filters and an optional action template, and passes it between components as a
 * Parcel. The parcel constructor reads values in exactly the order writeToParcel writes them.
 * Nullable Booleans use -1 for null, 1 for true and 0 for false, and nullable Long and Integer
 * values use -1 for null. The isOnMap, isOnSearch and isExcludeSearch getters turn a null flag
 * into a fixed default.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import today.traveler.guide.app.objects.domain.Entity;

public class Category extends Entity {

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    @SerializedName("published")
    private Boolean mPublished;
    @SerializedName("lastUpdate")
    private Long mLastUpdate;
    @SerializedName("archived")
    private Boolean mArchived;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("onMap")
    private Boolean mOnMap = true;
    @SerializedName("onSearch")
    private Boolean mOnSearch = true;
    @SerializedName("excludeSearch")
    @Nullable
    private Boolean mExcludeSearch = false;
    @SerializedName("index")
    private Integer mIndex;
    @SerializedName("id")
    private String mId;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("iconAndroid")
    private String mIconAndroid;
    @SerializedName("view")
    @Nullable
    private String mView = "scroll";
    @SerializedName("serviceTypes")
    private List<Type> mServiceType;
    @SerializedName("filters")
    @Nullable
    private List<Filter> mFilters;
    @SerializedName("actionTemplate")
    private ActionTemplate mActionTemplate;

    /**
     * Field initializers run after super(parcel) and before the rest of this body. So a -1 for
     * onMap, onSearch or excludeSearch keeps the defaults true, true and false instead of null,
     * while a -1 for published or archived leaves null.
     */
    protected Category(Parcel parcel) {
        super(parcel);

        int enabled = parcel.readInt();
        if (enabled != -1) {
            mPublished = enabled == 1;
        }
        long time = parcel.readLong();
        // Because -1 is the null marker, a stored lastUpdate of -1 also comes back as null.
        mLastUpdate = time == -1 ? null : time;
        enabled = parcel.readInt();
        if (enabled != -1) {
            mArchived = enabled == 1;
        }
        enabled = parcel.readInt();
        if (enabled != -1) {
            mOnMap = enabled == 1;
        }
        enabled = parcel.readInt();
        if (enabled != -1) {
            mOnSearch = enabled == 1;
        }
        enabled = parcel.readInt();
        if (enabled != -1) {
            mExcludeSearch = enabled == 1;
        }
        int index = parcel.readInt();
        // The same marker applies to index, so an index of -1 cannot be told apart from no index.
        mIndex = index == -1 ? null : index;
        mId = parcel.readString();
        mTitle = parcel.readString();
        mIcon = parcel.readString();
        mIconAndroid = parcel.readString();
        // Overwrites the "scroll" default with whatever was written, which may be null.
        mView = parcel.readString();
        int size = parcel.readInt();
        // Each list is written only when its count is positive, so a null or empty list reads back
        // as null, not as an empty list.
        if (size > 0) {
            mServiceType = new ArrayList<>();
            parcel.readList(mServiceType, Type.class.getClassLoader());
        }
        size = parcel.readInt();
        if (size > 0) {
            mFilters = new ArrayList<>();
            parcel.readList(mFilters, Filter.class.getClassLoader());
        }
        // readParcelable finds the CREATOR from the class name that writeParcelable stored, so a
        // HomeActionTemplate comes back as that subclass. A null template round-trips as null.
        mActionTemplate = parcel.readParcelable(ActionTemplate.class.getClassLoader());
    }

    /**
     * Builds a category with only id and title set. The other flags keep their initializer
     * defaults, and the lists stay null.
     */
    public Category(String id, String title) {
        this.mId = id;
        this.mTitle = title;
    }

    public String getId() {
        return mId;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Filter> getFilters() {
        return mFilters;
    }

    public String getIconAndroid() {
        return mIconAndroid;
    }

    @Nullable
    public String getView() {
        return mView;
    }

    public List<Type> getServiceType() {
        return mServiceType;
    }

    public ActionTemplate getActionTemplate() {
        return mActionTemplate;
    }

    /**
     * Maps a null mOnMap to true. isExcludeSearch maps null to false
     * instead.
     */
    public boolean isOnMap() {
        return mOnMap == null ? true : mOnMap;
    }

    /**
     * Null means the category is shown in search, the same default as isOnMap.
     */
    public boolean isOnSearch() {
        return mOnSearch == null ? true : mOnSearch;
    }

    public boolean isExcludeSearch() {
        return mExcludeSearch == null ? false : mExcludeSearch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mPublished == null ? -1 : mPublished ? 1 : 0);
        dest.writeLong(mLastUpdate == null ? -1 : mLastUpdate);
        dest.writeInt(mArchived == null ? -1 : mArchived ? 1 : 0);
        dest.writeInt(mOnMap == null ? -1 : mOnMap ? 1 : 0);
        dest.writeInt(mOnSearch == null ? -1 : mOnSearch ? 1 : 0);
        dest.writeInt(mExcludeSearch == null ? -1 : mExcludeSearch ? 1 : 0);
        dest.writeInt(mIndex != null ? mIndex : -1);
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mIcon);
        dest.writeString(mIconAndroid);
        dest.writeString(mView);
        // The count goes first, and the list follows only when it is non-empty, which matches the
        // constructor's size check.
        dest.writeInt(mServiceType == null ? 0 : mServiceType.size());
        if (mServiceType != null && !mServiceType.isEmpty()) {
            dest.writeList(mServiceType);
        }
        dest.writeInt(mFilters == null ? 0 : mFilters.size());
        if (mFilters != null && !mFilters.isEmpty()) {
            dest.writeList(mFilters);
        }
        dest.writeParcelable(mActionTemplate, 0);
    }
}
