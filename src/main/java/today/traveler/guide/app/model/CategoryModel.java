/*
 * Stores and reads category rows keyed by the mKey column. replace keeps a key to one row by
 * deleting any rows with that key before inserting, and getAll, getFirst and getItemByKey set no
 * ordering, so rows come in the database's default order.
 */
package today.traveler.guide.app.model;

import java.util.List;

import today.traveler.guide.app.objects.db.CategoryDB;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class CategoryModel extends BaseModel<CategoryDB> {

    public boolean replace(CategoryDB category) {
        // A null key is refused with false, leaving the table untouched.
        if (category.getKey() == null) return false;
        deleteByKey(category.getKey());
        insert(category);
        return true;
    }

    public List<CategoryDB> getAll() {
        return new QueryBuilder<>(CategoryDB.class).getAll();
    }

    public CategoryDB getFirst() {
        return new QueryBuilder<>(CategoryDB.class).getFirst();
    }

    public void deleteByKey(String key) {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(CategoryDB.class, "mKey = ?", key);
    }

    public void clear() {
        cupboard()
                .withDatabase(getWritableDatabase())
                .delete(CategoryDB.class, null);
    }

    public CategoryDB getItemByKey(String key) {
        return (CategoryDB) new QueryBuilder<>(CategoryDB.class)
                .where("mKey = ?", key)
                .getFirst();
    }
}
