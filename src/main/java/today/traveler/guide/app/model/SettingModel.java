/*
 * Reads and writes SettingDB rows through Cupboard, using the mKey column as the lookup key.
 * getByKey returns the first matching row, replace deletes every row with the key and then inserts
 * the new one, and clear empties the whole table.
 */
package today.traveler.guide.app.model;

import javax.inject.Inject;

import nl.qbusict.cupboard.CupboardFactory;

import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.db.SettingDB;

public class SettingModel extends BaseModel<SettingDB> {

    @Inject
    public SettingModel() {
    }

    public SettingDB getByKey(String key) {
        return (SettingDB) new QueryBuilder<>(SettingDB.class).where("mKey = ?", key).getFirst();
    }

    /**
     * Returns false and writes nothing when the key is null. Otherwise the delete runs before the
     * insert, so older rows with that key are gone first.
     */
    public boolean replace(SettingDB settingDB) {
        if (settingDB.getKey() == null) {
            return false;
        }
        deleteByKey(settingDB.getKey());
        insert(settingDB);
        return true;
    }

    public void deleteByKey(String key) {
        CupboardFactory.cupboard().withDatabase(CityGuideApplication.getWritableDatabase())
                .delete(SettingDB.class, "mKey = ?", key);
    }

    public void clear() {
        CupboardFactory.cupboard().withDatabase(CityGuideApplication.getWritableDatabase())
                .delete(SettingDB.class, null, new String[0]);
    }
}
