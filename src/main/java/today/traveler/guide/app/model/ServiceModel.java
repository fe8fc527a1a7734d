package today.traveler.guide.app.model;

import java.util.List;

import today.traveler.guide.app.objects.db.ServiceDB;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class ServiceModel extends BaseModel<ServiceDB> {

    public boolean replace(ServiceDB service) {
        if (service.getKey() == null) return false;
        deleteByKey(service.getKey());
        insert(service);
        return true;
    }

    /**
     * Returns promoted, unarchived services shown at time timeMillis: strictly after the display
     * start and strictly before the display end, where 0 on either bound means no limit. The
     * default order puts rows whose mEventDateStart is 0 last, then sorts the rest by ascending
     * start.
     */
    public List<ServiceDB> getListService(long timeMillis, String sort) {
        QueryBuilder<ServiceDB> queryBuilder = new QueryBuilder<>(ServiceDB.class);
        if (sort == null) sort = "mEventDateStart = 0, mEventDateStart";
        // Example: timeMillis 1500 matches a start of 1000 and an end of 0, but not a start of 1500.
        queryBuilder
                .where("mArchived = 0 AND mPromoted = 1 AND ((? > mDisplayDateStart OR mDisplayDateStart == 0) AND (? < mDisplayDateEnd OR mDisplayDateEnd == 0))",
                        String.valueOf(timeMillis), String.valueOf(timeMillis))
                .orderBy(sort);
        return queryBuilder.getAll();
    }

    public ServiceDB getItemByKey(String key) {
        return (ServiceDB) new QueryBuilder<>(ServiceDB.class)
                .where("mKey = ? AND mArchived = ?", key, "0")
                .getFirst();
    }

    public void deleteByKey(String key) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(ServiceDB.class, "mKey = ?", key);
    }

    /**
     * Removes every service whose mObject equals the value, not just one.
     */
    public void deleteByObject(String object) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(ServiceDB.class, "mObject = ?", object);
    }
}
