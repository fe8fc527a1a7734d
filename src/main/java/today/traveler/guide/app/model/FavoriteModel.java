/*
 * Persists favorites as FavoriteDB rows keyed by mKey; replace deletes any row for the key before
 * inserting, and getAll puts the latest mDate first.
 */
package today.traveler.guide.app.model;

import java.util.List;

import today.traveler.guide.app.objects.db.FavoriteDB;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class FavoriteModel extends BaseModel<FavoriteDB> {

    public FavoriteModel() {}

    public boolean replace(FavoriteDB favorite) {
        // Null-keyed favorites are rejected with false and nothing is deleted or inserted.
        if (favorite.getKey() == null) return false;
        deleteByKey(favorite.getKey());
        insert(favorite);
        return true;
    }

    /**
     * Returns null when no row has this key, as getFirst does on an empty result.
     */
    public FavoriteDB getByKey(String key) {
        return (FavoriteDB) new QueryBuilder<>(FavoriteDB.class)
                .where("mKey = ?", key)
                .getFirst();
    }

    public List<FavoriteDB> getAll() {
        return new QueryBuilder<>(FavoriteDB.class)
                .orderBy("mDate DESC")
                .getAll();
    }

    public void deleteByKey(String key) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(FavoriteDB.class, "mKey = ?", key);
    }
}
