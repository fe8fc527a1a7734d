/*
 * A service record that Gson fills from JSON, that generic item lists display through ObjectItem,
 * and that moves between Android components as a Parcelable. The annotated fields come from JSON,
 * while mObjectTitle and mOnline are set afterwards through their setters. Most ObjectItem
 * accessors delegate to the plain getters, but rating, review count and the review flag return
 * fixed values and the point is always null. The parcel constructor must read values in exactly
 * the order writeToParcel writes them, after Entity has read its own values through super.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import today.traveler.guide.app.objects.domain.Entity;

public class Service extends Entity implements ObjectItem {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("published")
    private Boolean mPublished;

    @SerializedName("archived")
    private Boolean mArchived;

    @SerializedName("promoted")
    private Boolean mPromoted;

    @SerializedName("lastUpdate")
    private Long mLastUpdate;

    @SerializedName("index")
    private Integer mIndex;

    @SerializedName("object")
    private String mObject;

    @SerializedName("shortDescription")
    private String mShortDescription;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("price")
    private String mPrice;

    @SerializedName("eventConfigs")
    private List<EventConfig> mEventConfig;

    @SerializedName("images")
    private List<Image> mImages;

    @SerializedName("type")
    private Type mType;

    @SerializedName("redirect")
    private Redirect mRedirect;

    @SerializedName("actionTemplate")
    private ActionTemplate mActionTemplate;

    /**
     * Not mapped from JSON; it is filled through setObjectTitle and is the only source for
     * getSubTitleItem.
     */
    private String mObjectTitle;

    /**
     * Not mapped from JSON, and nullable; the parcel keeps null apart from false by writing -1.
     */
    private Boolean mOnline;


    /**
     * An action template field with this id overrides the service's own id in getStatisticId.
     */
    private static final String API_FIELD_SERVICE_ID = "serviceId";

    /**
     * Scans the action template fields in list order and returns the value of the first one whose
     * id is "serviceId". For fields [{id "a"}, {id "serviceId", value "42"}] it returns "42". With
     * no template, an empty field list, or no matching field, it falls back to getId.
     */
    public String getStatisticId() {
        ActionTemplate actionTemplate = getActionTemplate();
        if (actionTemplate != null && !CollectionUtils.isEmpty(actionTemplate.getFields())) {
            for (ActionTemplate.Field field : actionTemplate.getFields()) {
                if (field.getId().equals(API_FIELD_SERVICE_ID)) {
                    return field.getValue();
                }
            }
        }

        return getId();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getIdItem() {
        return getId();
    }

    public Boolean getArchived() {
        return mArchived;
    }

    public Boolean getPromoted() {
        return mPromoted;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTitleItem() {
        return getTitle();
    }

    public ActionTemplate getActionTemplate() {
        return mActionTemplate;
    }

    @Override
    public LatLng getPointItem() {
        return getPoint();
    }

    public String getPrice() {
        return mPrice;
    }

    public String getObject() {
        return mObject;
    }

    public Integer getIndex() {
        return mIndex;
    }

    @Override
    public Redirect getRedirect() {
        return mRedirect;
    }

    @Override
    public Integer getIndexItem() {
        return getIndex();
    }

    public List<Image> getImages() {
        // Never returns null: an absent list becomes an immutable empty list, so callers cannot
        // add to the result in that case.
        return (mImages == null) ? Collections.<Image>emptyList() : mImages;
    }

    public String getObjectTitle() {
        return mObjectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        mObjectTitle = objectTitle;
    }

    @Override
    public List<Image> getImagesItem() {
        return getImages();
    }

    @Override
    public String getSubTitleItem() {
        return getObjectTitle();
    }

    @Override
    public boolean isReview() {
        return false;
    }

    @Override
    public EventConfig getEventDateItem() {
        // Only the first event config is used; this returns null when the list is missing or
        // empty.
        return (getEventConfig() != null && !getEventConfig().isEmpty()) ? getEventConfig().get(0) : null;
    }

    @Override
    public String getPriceItem() {
        // Prefers the first event config's price when it is non-null and non-empty, and otherwise
        // uses the service's own price, which may also be null. For example, a first config with
        // price "" falls back to mPrice.
        return (getEventConfig() != null && !getEventConfig().isEmpty() && getEventConfig().get(0).getPrice() != null && !getEventConfig().get(0).getPrice().isEmpty()) ? getEventConfig().get(0).getPrice() : getPrice();
    }

    @Override
    public Float getRatingItem() {
        return null;
    }

    @Override
    public int getReviewCountItem() {
        return 0;
    }

    public List<EventConfig> getEventConfig() {
        return mEventConfig;
    }

    public void setImages(List<Image> images) {
        mImages = images;
    }

    public Type getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Always null, so getPointItem never gives a map location for a service.
     */
    public LatLng getPoint() {
        return null;
    }

    public Boolean isOnline() {
        return mOnline;
    }

    public void setOnline(Boolean online) {
        mOnline = online;
    }

    /**
     * Each nullable Boolean comes back from an int, with -1 meaning null, 1 meaning true and 0
     * meaning false.
     */
    protected Service(Parcel in) {
        super(in);
        mId = in.readString();
        mTitle = in.readString();
        final int publishedTmpValue = in.readInt();
        mPublished = publishedTmpValue == -1 ? null : publishedTmpValue == 1;
        final int archivedTmpValue = in.readInt();
        mArchived = archivedTmpValue == -1 ? null : archivedTmpValue == 1;
        final int promotedTmpValue = in.readInt();
        mPromoted = promotedTmpValue == -1 ? null : promotedTmpValue == 1;
        final long lastUpdateTmpValue = in.readLong();
        // -1 stands for null here, so a real lastUpdate or index of -1 is read back as null.
        mLastUpdate = lastUpdateTmpValue == -1 ? null : Long.valueOf(lastUpdateTmpValue);
        final int indexTmpValue = in.readInt();
        mIndex = indexTmpValue == -1 ? null : Integer.valueOf(indexTmpValue);
        mObject = in.readString();
        mShortDescription = in.readString();
        mDescription = in.readString();
        mPrice = in.readString();
        // The count only tells whether a list follows. At 0 the field stays null, so a list that
        // was empty when written comes back as null rather than empty.
        int eventConfigCount = in.readInt();
        if (eventConfigCount > 0) {
            mEventConfig = new ArrayList<>();
            in.readList(mEventConfig, EventConfig.class.getClassLoader());
        }
        int imageCount = in.readInt();
        if (imageCount > 0) {
            mImages = new ArrayList<>();
            in.readList(mImages, Image.class.getClassLoader());
        }
        // The nested objects are read with their own class loaders, in the same order
        // writeToParcel wrote them.
        mType = in.readParcelable(Type.class.getClassLoader());
        mObjectTitle = in.readString();
        mActionTemplate = in.readParcelable(ActionTemplate.class.getClassLoader());
        final int onlineTmpValue = in.readInt();
        mOnline = onlineTmpValue == -1 ? null : onlineTmpValue == 1;
        mRedirect = in.readParcelable(Redirect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(this.mTitle);
        // Encodes null as -1, true as 1 and false as 0, matching the decoding in the parcel
        // constructor.
        dest.writeInt(mPublished == null ? -1 : mPublished ? 1 : 0);
        dest.writeInt(mArchived == null ? -1 : mArchived ? 1 : 0);
        dest.writeInt(mPromoted == null ? -1 : mPromoted ? 1 : 0);
        dest.writeLong(mLastUpdate == null ? -1 : mLastUpdate);
        dest.writeInt(mIndex == null ? -1 : mIndex);
        dest.writeString(mObject);
        dest.writeString(mShortDescription);
        dest.writeString(mDescription);
        dest.writeString(mPrice);
        // The size is written first, and the list itself only when it is non-empty. This keeps the
        // reader's count > 0 check in step with what actually follows in the parcel.
        dest.writeInt(mEventConfig == null ? 0 : mEventConfig.size());
        if (mEventConfig != null && !mEventConfig.isEmpty()) {
            dest.writeList(mEventConfig);
        }
        dest.writeInt(mImages == null ? 0 : mImages.size());
        if (mImages != null && !mImages.isEmpty()) {
            dest.writeList(mImages);
        }
        dest.writeParcelable(mType, 0);
        dest.writeString(mObjectTitle);
        dest.writeParcelable(mActionTemplate, 0);
        dest.writeInt(mOnline == null ? -1 : mOnline ? 1 : 0);
        dest.writeParcelable(mRedirect, 0);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
