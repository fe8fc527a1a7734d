/*
 * Queries and maintains ObjectsDB rows, with every read excluding archived ones. getListByCategory
 * combines a category with either a text search or a set of JSON-encoded filters and pages the
 * result, getListByKeys fetches a batch by key, and the two name searches match text columns with
 * LIKE. Reads go through QueryBuilder with bound arguments, while deletes go straight to Cupboard.
 */
package today.traveler.guide.app.model;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.ui.filter.HomeBottomSheetFilter;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class ObjectsModel extends BaseModel<ObjectsDB> {

    public ObjectsModel() {}

    public boolean replace(ObjectsDB objects) {
        // A null key returns false and changes nothing.
        if (objects.getKey() == null) return false;
        deleteByKey(objects.getKey());
        insert(objects);
        return true;
    }

    /**
     * page -1 returns every match, 0 returns the first 20, and any other value is used as the row
     * offset with a limit of 20; page 40 gives rows 41 to 60. A null sort falls back to mIndex
     * DESC. A non-null filter text wins over filters, which are only read when filter is null.
     */
    public List<ObjectsDB> getListByCategory(String category, int page, String sort, String filter, List<ObjectFilter> filters) {
        QueryBuilder<ObjectsDB> queryBuilder = new QueryBuilder<>(ObjectsDB.class);
        if (sort == null) sort = "mIndex DESC";
        if (filter != null) {
            // The search text is wrapped in % so it matches anywhere in name, short description or
            // description, restricted to the category and to unarchived rows.
            queryBuilder.where("(mName LIKE ? OR mShortDescription LIKE ? OR mDescription LIKE ?) AND mCategory = ? AND mArchived = ?",
                            "%" + filter + "%", "%" + filter + "%", "%" + filter + "%", category, "0");
            if (page == -1) {
                queryBuilder.orderBy(sort);
            } else if (page == 0) {
                queryBuilder.orderBy(sort).limit(20);
            } else {
                queryBuilder.orderBy(sort).offset(page).limit(20);
            }
        } else if (filters != null && !filters.isEmpty()) {
            // Sorting by id puts equal ids next to each other, which the loop needs to open one
            // parenthesised group per id; the caller's list is sorted in place.
            Collections.sort(filters, new FilterIdComparator());
            // Filters with the same id are OR-ed, groups of different ids are AND-ed
            StringBuilder where = new StringBuilder(" AND (");
            List<String> args = new ArrayList<>();
            // The category comes first because it binds to the leading mCategory placeholder; each
            // filter then adds one argument in the order its LIKE is written.
            args.add(String.valueOf(category));
            String prevId = null;
            int index = 0;
            for (ObjectFilter filterObj : filters) {
                // The first filter sets the current group id, so no group is closed before it.
                if (prevId == null) prevId = filterObj.getId();
                // A new id closes the group and opens another, and index resets so the next term
                // gets no OR. Ids a, a, b yield AND (mFilters LIKE ? OR mFilters LIKE ?) AND
                // (mFilters LIKE ?).
                if (!prevId.equals(filterObj.getId())) {
                    where.append(")");
                    where.append(" AND (");
                    prevId = filterObj.getId();
                    index = 0;
                }
                if (index == 0) {
                    where.append("mFilters LIKE ?");
                } else {
                    where.append(" OR ");
                    where.append("mFilters LIKE ?");
                }
                // A row matches when its mFilters text contains the filter's whole Gson JSON form
                // exactly.
                args.add("%" + new Gson().toJson(filterObj) + "%");
                index++;
            }
            where.append(")");
            Log.d("ObjectsModel", "Query " + where.toString());
            // mArchived is a literal 0 here and the groups are appended after it; args lines up
            // one to one with the placeholders.
            queryBuilder.where("mCategory = ? AND mArchived = 0" + where.toString(), args.toArray(new String[0]));
            if (page == -1) {
                queryBuilder.orderBy(sort);
            } else if (page == 0) {
                queryBuilder.orderBy(sort).limit(20);
            } else {
                queryBuilder.orderBy(sort).offset(page).limit(20);
            }
        } else {
            // Все фильтры выключены, выводим всё
            queryBuilder.where("mCategory = ? AND mArchived = ?", category, "0");
            if (page == -1) {
                queryBuilder.orderBy(sort);
            } else if (page == 0) {
                queryBuilder.orderBy(sort).limit(20);
            } else {
                queryBuilder.orderBy(sort).offset(page).limit(20);
            }
        }
        return queryBuilder.getAll();
    }

    public List<ObjectsDB> getListByKeys(List<String> keys) {
        // One slot beyond the keys holds the trailing mArchived argument: keys k1, k2 become k1,
        // k2, 0 against IN (?,?) AND mArchived = ?.
        String[] selectionArgs = new String[keys.size() + 1];
        for (int i = 0; i < selectionArgs.length - 1; i++) {
            selectionArgs[i] = keys.get(i);
        }
        selectionArgs[keys.size()] = "0";
        String placeholders = makePlaceholders(keys.size());
        QueryBuilder<ObjectsDB> queryBuilder = new QueryBuilder<>(ObjectsDB.class);
        // Results come by descending mIndex, ties broken by ascending name.
        queryBuilder
                .where("mKey IN ("+placeholders+") AND mArchived = ?", selectionArgs)
                .orderBy("mIndex DESC, mName ASC");
        return queryBuilder.getAll();
    }

    /**
     * fields, indexed by HomeBottomSheetFilter.TITLE and TEXT, picks the searched columns; both
     * set or neither set searches all three. A null name or one shorter than three characters
     * returns an empty list without querying.
     */
    public List<ObjectsDB> getHomeListByName(String name, boolean[] fields) {
        if (name == null || name.length() < 3) return new ArrayList<>();
        QueryBuilder<ObjectsDB> queryBuilder = new QueryBuilder<>(ObjectsDB.class);
        if (fields[HomeBottomSheetFilter.TITLE] && fields[HomeBottomSheetFilter.TEXT]) {
            queryBuilder
                    .where("(mName LIKE ? OR mShortDescription LIKE ? OR mDescription LIKE ?) AND mArchived = ?",
                            "%" + name + "%", "%" + name + "%", "%" + name + "%", "0");
        } else if (fields[HomeBottomSheetFilter.TITLE]) {
            queryBuilder
                    .where("(mName LIKE ?) AND mArchived = ?",
                            "%" + name + "%", "0");
        } else if (fields[HomeBottomSheetFilter.TEXT]) {
            queryBuilder
                    .where("(mShortDescription LIKE ? OR mDescription LIKE ?) AND mArchived = ?",
                            "%" + name + "%", "%" + name + "%", "0");
        } else {
            queryBuilder
                    .where("(mName LIKE ? OR mShortDescription LIKE ? OR mDescription LIKE ?) AND mArchived = ?",
                            "%" + name + "%", "%" + name + "%", "%" + name + "%", "0");
        }
        queryBuilder.orderBy("mName ASC");
        return queryBuilder.getAll();
    }

    /**
     * Searches all three text columns like getHomeListByName, sorted by the given order or by name
     * ascending when sort is null; the same three-character minimum applies.
     */
    public List<ObjectsDB> getListByName(String name, String sort) {
        if (name == null || name.length() < 3) return new ArrayList<>();
        QueryBuilder<ObjectsDB> queryBuilder = new QueryBuilder<>(ObjectsDB.class);
        if (sort == null) sort = "mName ASC";
        queryBuilder
                .where("(mName LIKE ? OR mShortDescription LIKE ? OR mDescription LIKE ?) AND mArchived = ?",
                        "%" + name + "%", "%" + name + "%", "%" + name + "%", "0")
                .orderBy(sort);
        return queryBuilder.getAll();
    }

    /**
     * Builds the comma-separated placeholder list for an IN clause: len 3 gives ?,?,? and any len
     * below 1 still gives a single ?.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            return "?";
        } else {
            // The capacity len * 2 - 1 is the exact length: one ? plus len - 1 copies of ,?.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    public void deleteByKey(String key) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(ObjectsDB.class, "mKey = ?", key);
    }

    /**
     * Returns null when the row is missing or archived.
     */
    public ObjectsDB getItemByKey(String key) {
        return (ObjectsDB) new QueryBuilder<>(ObjectsDB.class)
                .where("mKey = ? AND mArchived = ?", key, "0")
                .getFirst();
    }

    /**
     * Compares ids with String.compareTo, so filters are ordered lexicographically by id.
     */
    public class FilterIdComparator implements Comparator<ObjectFilter> {
        @Override
        public int compare(ObjectFilter lhs, ObjectFilter rhs) {
            return lhs.getId().compareTo(rhs.getId());
        }
    }
}
