/*
 * Flattens one object into a row whose separate columns can be filtered and sorted, while the full
 * object travels in mObject. Nothing in ObjectsDB itself writes these private fields. Builder
 * fills them: each setter writes straight into one ObjectsDB instance and returns the Builder for
 * chaining, and build hands back that instance.
 */
package today.traveler.guide.app.objects.db;

import java.util.List;

import today.traveler.guide.app.objects.Audio;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;

/**
 * One cached object row. The models query the columns by these field names: name and
 * descriptions are stored lower-cased for search, mFilters as the Gson JSON of the filter list,
 * mLat and mLng for the distance sort, the whole object as JSON in mObject.
 */
public class ObjectsDB {

    /**
     * Public and boxed, so it stays null until a row id is assigned.
     */
    public Long _id;
    private String mKey;
    private Boolean mArchived;
    private Integer mIndex;
    private String mName;
    private String mShortDescription;
    private String mDescription;
    private String mCategory;
    /**
     * Both coordinates stay null when their setter gets null Coordinates, so a row without a
     * position carries nulls in the columns the distance sort uses.
     */
    private Double mLat;
    private Double mLng;
    private List<ObjectFilter> mFilters;
    private Objects mObject;
    private Audio mAudio;

    public ObjectsDB() {
    }

    public String getKey() {
        return mKey;
    }

    public String getCategory() {
        return mCategory;
    }

    public Objects getObject() {
        return mObject;
    }

    public static class Builder {

        /**
         * Created once per Builder. build returns this same object every time, so a setter called
         * after build changes the row already handed out, and two build calls give one shared row.
         */
        private final ObjectsDB mItem = new ObjectsDB();

        public Builder() {
        }

        public Builder setKey(String key) {
            mItem.mKey = key;
            return this;
        }

        public Builder setArchived(Boolean archived) {
            mItem.mArchived = archived;
            return this;
        }

        public Builder setIndex(Integer index) {
            mItem.mIndex = index;
            return this;
        }

        public Builder setName(String name) {
            mItem.mName = name;
            return this;
        }

        public Builder setShortDescription(String shortDescription) {
            mItem.mShortDescription = shortDescription;
            return this;
        }

        public Builder setDescription(String description) {
            mItem.mDescription = description;
            return this;
        }

        public Builder setCategory(String category) {
            mItem.mCategory = category;
            return this;
        }

        /**
         * Takes the latitude of the coordinates; null coordinates leave it null.
         */
        public Builder setLatitude(Coordinates coordinates) {
            // setLatitude and setLongitude each take a whole Coordinates. A caller must pass the
            // same value to both, or the row pairs one place's latitude with another place's
            // longitude.
            mItem.mLat = coordinates == null ? null : coordinates.getLat();
            return this;
        }

        public Builder setLongitude(Coordinates coordinates) {
            // The longitude is read through getLon, and null coordinates leave mLng null, as
            // setLatitude does for mLat.
            mItem.mLng = coordinates == null ? null : coordinates.getLon();
            return this;
        }

        public Builder setFilters(List<ObjectFilter> filters) {
            // Keeps the caller's list itself, not a copy, so later changes to that list show in
            // this row.
            mItem.mFilters = filters;
            return this;
        }

        public Builder setObject(Objects object) {
            mItem.mObject = object;
            return this;
        }

        public Builder setAudio(Audio audio) {
            mItem.mAudio = audio;
            return this;
        }

        public ObjectsDB build() {
            return mItem;
        }
    }
}
