/*
 * Holds one catalogue entry parsed from JSON through Gson field names and passed between Android
 * components as a Parcelable. It exposes the data both through its own getters and through the
 * ObjectItem view used for lists. The parcel constructor and writeToParcel must stay in lockstep.
 * Nullable Boolean, Integer, Long and Float fields go out as a number, with -1 meaning null. Each
 * list goes out as a size, followed by the list itself only when that size is above zero. Location
 * is resolved on demand: getPoints falls back to the single coordinates field, and getPoint turns
 * the first point into a map LatLng.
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
import today.traveler.guide.app.objects.domain.Video;

@SuppressWarnings("ConstantConditions")
public class Objects extends Entity implements ObjectItem {

    @SerializedName("published")
    private Boolean mPublished;

    @SerializedName("lastUpdate")
    private Long mLastUpdate;

    @SerializedName("archived")
    private Boolean mArchived;

    @SerializedName("index")
    private Integer mIndex;

    @SerializedName("lang")
    private String mLang;

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("shortDescription")
    private String mShortDescription;

    @SerializedName("price")
    private String mPrice;

    @SerializedName("rating")
    private Float mRating;

    @SerializedName("review")
    private Boolean mReview;

    /**
     * Primitive, so a missing JSON key leaves 0, and it is parcelled as a plain int with no null
     * marker.
     */
    @SerializedName("reviewCount")
    private int mReviewCount;

    @SerializedName("routeType")
    private String mRouteType;

    @SerializedName("workHours")
    private WorkHours mWorkHours;

    @SerializedName("services")
    private List<Service> mServices;

    @SerializedName("images")
    private List<Image> mImages;

    @SerializedName("video")
    private Video mVideo;

    @SerializedName("category")
    private Category mCategory;

    @SerializedName("contact")
    private Contact mContact;

    @SerializedName("audio")
    private Audio mAudio;

    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    /**
     * May be absent; getPoints then builds a one-element list from mCoordinates instead.
     */
    @SerializedName("points")
    private List<Coordinates> mPoints;

    /**
     * Nullable; isRoute treats null as false.
     */
    @SerializedName("route")
    private Boolean mRoute;

    @SerializedName("actionTemplate")
    private ActionTemplate mActionTemplate;

    @SerializedName("redirect")
    private Redirect mRedirect;

    @SerializedName("filters")
    private List<ObjectFilter> mFilters;

    /**
     * Leaves every field null, and mReviewCount 0, until deserialisation or setters fill them.
     */
    public Objects() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them after its super call, decoding
     * each -1 sentinel back to null, so -1 itself cannot be carried as a value in these fields.
     */
    protected Objects(Parcel in) {
        super(in);
        int published = in.readInt();
        // Three-state decode: 1 gives TRUE, 0 gives FALSE and -1 gives null; the same pattern
        // repeats for archived, review and route.
        mPublished = published == -1 ? null : published == 1;
        long lastUpdate = in.readLong();
        mLastUpdate = lastUpdate == -1 ? null : lastUpdate;
        int archived = in.readInt();
        mArchived = archived == -1 ? null : archived == 1;
        int index = in.readInt();
        mIndex = index == -1 ? null : index;
        mLang = in.readString();
        mId = in.readString();
        mTitle = in.readString();
        mDescription = in.readString();
        mShortDescription = in.readString();
        mPrice = in.readString();
        float rating = in.readFloat();
        // The float is compared with -1.0f, the sentinel writeToParcel uses for a null rating.
        mRating = rating == -1 ? null : rating;
        int review = in.readInt();
        mReview = review == -1 ? null : review == 1;
        mReviewCount = in.readInt();
        mRouteType = in.readString();
        mWorkHours = in.readParcelable(WorkHours.class.getClassLoader());

        // A size prefix of 0 means no list data follows, so a list that was null or empty before
        // parcelling comes back as null.
        if (in.readInt() > 0) {
            mServices = new ArrayList<>();
            in.readList(mServices, Service.class.getClassLoader());
        }

        if (in.readInt() > 0) {
            // A fresh list is required because Parcel.readList appends into the list it is given.
            mImages = new ArrayList<>();
            in.readList(mImages, Image.class.getClassLoader());
        }

        mVideo = in.readParcelable(Video.class.getClassLoader());
        mCategory = in.readParcelable(Category.class.getClassLoader());
        mContact = in.readParcelable(Contact.class.getClassLoader());
        mAudio = in.readParcelable(Audio.class.getClassLoader());
        mCoordinates = in.readParcelable(Coordinates.class.getClassLoader());

        if (in.readInt() > 0) {
            mPoints = new ArrayList<>();
            in.readList(mPoints, Coordinates.class.getClassLoader());
        }

        int route = in.readInt();
        mRoute = route == -1 ? null : route == 1;
        mActionTemplate = in.readParcelable(ActionTemplate.class.getClassLoader());
        mRedirect = in.readParcelable(Redirect.class.getClassLoader());

        if (in.readInt() > 0) {
            mFilters = new ArrayList<>();
            in.readList(mFilters, ObjectFilter.class.getClassLoader());
        }
    }

    public String getId() {
        return mId;
    }

    @Override
    public String getIdItem() {
        return getId();
    }

    public Category getCategory() {
        return mCategory;
    }

    public Boolean getArchived() {
        return mArchived;
    }

    public Long getLastUpdate() {
        return mLastUpdate;
    }

    public Boolean getPublished() {
        return mPublished;
    }

    public WorkHours getWorkHours() {
        return mWorkHours;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public String getLang() {
        return mLang;
    }

    public List<ObjectFilter> getFilters() {
        return mFilters;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    @Override
    public Integer getIndexItem() {
        return getIndex();
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTitleItem() {
        return getTitle();
    }

    /**
     * Never returns null: an absent list becomes Collections.emptyList(), which is immutable, so
     * callers must not add to the result.
     */
    public List<Image> getImages() {
        return mImages == null ? Collections.emptyList() : mImages;
    }

    @Override
    public List<Image> getImagesItem() {
        return getImages();
    }

    /**
     * Unlike getImages, this may return null when no services were set.
     */
    public List<Service> getServices() {
        return mServices;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getPrice() {
        return mPrice;
    }

    public Float getRating() {
        return mRating;
    }

    public int getReviewCount() {
        return mReviewCount;
    }

    public String getRouteType() {
        return mRouteType;
    }

    public String getDescription() {
        return mDescription;
    }

    public Contact getContact() {
        return mContact;
    }

    public Audio getAudio() {
        return mAudio;
    }

    public void setAudio(Audio audio) {
        this.mAudio = audio;
    }

    /**
     * Prefers the route points and keeps an empty list as is. With no points but coordinates C, it
     * returns a new list [C]; with neither, it returns null. The fallback list is rebuilt on every
     * call, so changes to it are not kept.
     */
    public List<Coordinates> getPoints() {
        List<Coordinates> points = mPoints;
        if (points == null) {
            if (mCoordinates == null)
                return null;
            else {
                points = new ArrayList<>();
                points.add(mCoordinates);
            }
        }
        return points;
    }

    /**
     * Null counts as not a route.
     */
    public boolean isRoute() {
        return mRoute != null && mRoute;
    }

    public ActionTemplate getActionTemplate() {
        return mActionTemplate;
    }

    @Override
    public Redirect getRedirect() {
        return mRedirect;
    }

    /**
     * Uses only the first point. For points [(50.1, 14.4), ...] it returns LatLng(50.1, 14.4). If
     * the first point lacks lat or lon, it returns null even when later points are complete. The
     * null-or-empty check must run before get(0).
     */
    public LatLng getPoint() {
        if (!CollectionUtils.isEmpty(getPoints())
                && getPoints().get(0).getLat() != null
                && getPoints().get(0).getLon() != null)
            return new LatLng(getPoints().get(0).getLat(), getPoints().get(0).getLon());
        else
            return null;

    }

    @Override
    public LatLng getPointItem() {
        return getPoint();
    }

    @Override
    public String getSubTitleItem() {
        return getShortDescription();
    }

    @Override
    public String getPriceItem() {
        return getPrice();
    }

    @Override
    public Float getRatingItem() {
        return getRating();
    }

    /**
     * Null defaults to true here, the opposite of isRoute's default.
     */
    @Override
    public boolean isReview() {
        return mReview == null || mReview;
    }

    @Override
    public int getReviewCountItem() {
        return getReviewCount();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Encodes the Boolean as -1 for null, 1 for true and 0 for false, which the constructor
        // decodes back.
        dest.writeInt(mPublished == null ? -1 : mPublished ? 1 : 0);
        // The -1 sentinel for null is written as a long to match the readLong in the constructor.
        dest.writeLong(mLastUpdate == null ? -1 : mLastUpdate);
        dest.writeInt(mArchived == null ? -1 : mArchived ? 1 : 0);
        dest.writeInt(mIndex == null ? -1 : mIndex);
        dest.writeString(mLang);
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mShortDescription);
        dest.writeString(mPrice);
        // The -1 sentinel is written as a float to match the readFloat comparison on read.
        dest.writeFloat(mRating == null ? -1 : mRating);
        dest.writeInt(mReview == null ? -1 : mReview ? 1 : 0);
        // Written raw, because the field is primitive and cannot be null.
        dest.writeInt(mReviewCount);
        dest.writeString(mRouteType);
        dest.writeParcelable(mWorkHours, 0);

        // The size is written even when it is 0, but the list body only when it is non-empty. The
        // reader's size > 0 test depends on both conditions agreeing.
        dest.writeInt(mServices == null ? 0 : mServices.size());
        if (mServices != null && !mServices.isEmpty())
            dest.writeList(mServices);
        dest.writeInt(mImages == null ? 0 : mImages.size());
        if (mImages != null && !mImages.isEmpty())
            dest.writeList(mImages);

        dest.writeParcelable(mVideo, 0);
        dest.writeParcelable(mCategory, 0);
        dest.writeParcelable(mContact, 0);
        dest.writeParcelable(mAudio, 0);
        // The single coordinates are written even when route points exist, so the getPoints
        // fallback still works after a round trip.
        dest.writeParcelable(mCoordinates, 0);

        dest.writeInt(mPoints == null ? 0 : mPoints.size());
        if (mPoints != null && !mPoints.isEmpty())
            dest.writeList(mPoints);
        dest.writeInt(mRoute == null ? -1 : mRoute ? 1 : 0);
        dest.writeParcelable(mActionTemplate, 0);
        dest.writeParcelable(mRedirect, 0);
        // Same size-then-body scheme as the other lists; it must stay last to match the final read
        // in the constructor.
        dest.writeInt(mFilters != null ? mFilters.size() : 0);
        if (mFilters != null && !mFilters.isEmpty())
            dest.writeList(mFilters);
    }

    public static final Parcelable.Creator<Objects> CREATOR = new Parcelable.Creator<Objects>() {
        @Override
        public Objects createFromParcel(Parcel in) {
            return new Objects(in);
        }

        @Override
        public Objects[] newArray(int size) {
            return new Objects[size];
        }
    };

    public Video getVideo() {
        return mVideo;
    }

    /**
     * This type carries no event data, so the result is always null.
     */
    @Override
    public EventConfig getEventDateItem() {
        return null;
    }

    /**
     * Opening hours as a nullable from and to integer pair, parcelled with -1 standing for null.
     */
    public static class WorkHours extends Entity {

        @SerializedName("from")
        private Integer mFrom;

        @SerializedName("to")
        private Integer mTo;

        /**
         * Reads from and then to after the superclass part, matching writeToParcel's order.
         */
        protected WorkHours(Parcel in) {
            super(in);
            int temp = in.readInt();
            mFrom = temp == -1 ? null : temp;
            temp = in.readInt();
            mTo = temp == -1 ? null : temp;
        }

        public Integer getFrom() {
            return mFrom;
        }

        public Integer getTo() {
            return mTo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mFrom == null ? -1 : mFrom);
            dest.writeInt(mTo == null ? -1 : mTo);
        }

        public static final Parcelable.Creator<WorkHours> CREATOR = new Parcelable.Creator<WorkHours>() {
            @Override
            public WorkHours createFromParcel(Parcel in) {
                return new WorkHours(in);
            }

            @Override
            public WorkHours[] newArray(int size) {
                return new WorkHours[size];
            }
        };

    }
}
