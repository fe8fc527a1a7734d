/*
 * Keeps downloaded audio guides as AudioDB rows: replace swaps out any row with the same mKey,
 * getByKey returns the first match or null, and getAll lists guides by title in descending order.
 */
package today.traveler.guide.app.model;

import java.util.List;

import today.traveler.guide.app.objects.db.AudioDB;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class DownloadedGuideModel extends BaseModel<AudioDB> {

    public boolean replace(AudioDB guide) {
        // A null key returns false without writing, since the delete matches rows on mKey.
        if (guide.getKey() == null) return false;
        deleteByKey(guide.getKey());
        insert(guide);
        return true;
    }

    public AudioDB getByKey(String key) {
        return (AudioDB) new QueryBuilder<>(AudioDB.class)
                .where("mKey = ?", key)
                .getFirst();
    }

    public List<AudioDB> getAll() {
        return new QueryBuilder<>(AudioDB.class)
                .orderBy("mTitle DESC")
                .getAll();
    }

    public void deleteByKey(String key) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(AudioDB.class, "mKey = ?", key);
    }
}
