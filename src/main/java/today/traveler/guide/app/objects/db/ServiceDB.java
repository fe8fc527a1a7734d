/*
 * Flattens a service into a row with filterable columns and keeps the full Service in mService.
 * Builder writes into one ServiceDB and returns itself from each setter, and build returns that
 * same ServiceDB, so setters called after build still change it.
 */
package today.traveler.guide.app.objects.db;

import today.traveler.guide.app.objects.Service;

/**
 * One cached service row. mObject is the key of the parent object. The dates are epoch
 * milliseconds and 0 when unset, which the event queries rely on.
 */
public class ServiceDB {

    public Long _id;
    private String mKey;
    private Boolean mArchived;
    private Boolean mPromoted;
    private String mName;
    private String mDescription;
    private String mObject;
    /**
     * These dates are primitive longs, so a date whose Builder setter is never called stays 0
     * rather than null.
     */
    private long mDisplayDateStart;
    private long mDisplayDateEnd;
    private long mEventDateStart;
    private Service mService;

    public ServiceDB() {
    }

    public String getKey() {
        return mKey;
    }

    public Service getService() {
        return mService;
    }

    public static class Builder {

        /**
         * One instance per Builder. Every build call returns it, so rows built twice from one
         * Builder are the same object.
         */
        private final ServiceDB mItem = new ServiceDB();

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

        public Builder setPromoted(Boolean promoted) {
            mItem.mPromoted = promoted;
            return this;
        }

        public Builder setName(String name) {
            mItem.mName = name;
            return this;
        }

        public Builder setDescription(String description) {
            mItem.mDescription = description;
            return this;
        }

        /**
         * Takes the parent object's key string, not an Objects instance, which is what lets a
         * service row be matched to its parent object.
         */
        public Builder setObject(String object) {
            mItem.mObject = object;
            return this;
        }

        public Builder setDisplayDateStart(long displayDateStart) {
            mItem.mDisplayDateStart = displayDateStart;
            return this;
        }

        public Builder setDisplayDateEnd(long displayDateEnd) {
            mItem.mDisplayDateEnd = displayDateEnd;
            return this;
        }

        public Builder setEventDateStart(long eventDateStart) {
            mItem.mEventDateStart = eventDateStart;
            return this;
        }

        public Builder setService(Service service) {
            mItem.mService = service;
            return this;
        }

        public ServiceDB build() {
            return mItem;
        }
    }
}
