/*
 * Gives each table model shared write helpers that run Cupboard against the application's
 * database: put one object, put a collection, or delete an object.
 */
package today.traveler.guide.app.model;

import java.util.Collection;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getReadableDatabase;
import static today.traveler.guide.app.CityGuideApplication.getWritableDatabase;

public class BaseModel<T> {

    /*
     * Save object
     */
    public long insert(T object) {
        // The returned long is the row id reported by Cupboard's put.
        return cupboard()
                .withDatabase(getWritableDatabase())
                .put(object);
    }

    /*
     * Save multiple objects
     */
    public void insertAll(Collection<T> list) {
        // The whole collection goes through a single put call.
        cupboard()
                .withDatabase(getWritableDatabase())
                .put(list);
    }

    /*
     * Delete object
     */
    public void remove(T object) {
        cupboard()
                .withDatabase(getReadableDatabase())
                .delete(object);

    }
}
