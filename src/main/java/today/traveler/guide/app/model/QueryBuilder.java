/*
 * Wraps Cupboard's query builder for one entity class over the readable database: callers chain
 * where, orderBy, groupBy, limit and offset, then run it with getAll, getFirst or getCount. The
 * chaining methods return the raw QueryBuilder type, which is why callers cast getFirst results
 * back to the entity type.
 */
package today.traveler.guide.app.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.QueryResultIterable;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static today.traveler.guide.app.CityGuideApplication.getReadableDatabase;

public class QueryBuilder<T> {

    private DatabaseCompartment.QueryBuilder mCupboardQueryBuilder;
    /**
     * Kept because Cupboard's cursor iteration needs the class to map each row to an object.
     */
    private Class<T> mClassName;

    public QueryBuilder(Class<T> className, String[] projection) {
        mClassName = className;
        mCupboardQueryBuilder = cupboard()
                .withDatabase(getReadableDatabase())
                .query(className)
                .withProjection(projection);
    }

    public QueryBuilder(Class<T> className) {
        mClassName = className;
        mCupboardQueryBuilder = cupboard()
                .withDatabase(getReadableDatabase())
                .query(className);
    }

    public QueryBuilder where(String selection, String... selectionArgs) {
        mCupboardQueryBuilder.withSelection(selection, selectionArgs);
        return this;
    }

    public QueryBuilder orderBy(String orderBy) {
        mCupboardQueryBuilder.orderBy(orderBy);
        return this;
    }

    public QueryBuilder groupBy(String groupBy) {
        mCupboardQueryBuilder.groupBy(groupBy);
        return this;
    }

    public QueryBuilder limit(int limit) {
        mCupboardQueryBuilder.limit(limit);
        return this;
    }

    public QueryBuilder offset(int offset) {
        mCupboardQueryBuilder.offset(offset);
        return this;
    }

    public QueryBuilder limit(int limit, int offset) {
        mCupboardQueryBuilder.limit(limit);
        mCupboardQueryBuilder.offset(offset);
        return this;
    }

    /**
     * Reads the whole result into memory; closing the iterable in finally releases the cursor even
     * if mapping a row throws.
     */
    public List<T> getAll() {
        Cursor cursor = mCupboardQueryBuilder.getCursor();
        List<T> list = new ArrayList<>();
        QueryResultIterable<T> iter = cupboard().withCursor(cursor).iterate(mClassName);
        try {
            for (T item:iter) {
                list.add(item);
            }
        } finally {
            iter.close();
        }
        return list;
    }

    /**
     * Runs the full query and keeps only the first row, returning null when nothing matches.
     */
    public T getFirst() {
        List<T> items = getAll();
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Counts by opening the query's cursor and reading its size, closing it in finally; no rows
     * are mapped to objects.
     */
    public int getCount() {
        Cursor cursor = mCupboardQueryBuilder.getCursor();
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

}
