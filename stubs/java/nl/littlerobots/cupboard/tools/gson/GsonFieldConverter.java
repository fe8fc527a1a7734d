package nl.littlerobots.cupboard.tools.gson;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

/**
 * Stand-in for cupboard-tools' GsonFieldConverter (served by no registry): stores a field of the
 * given type as its JSON text in a TEXT column, and reads it back with the same Gson.
 */
public class GsonFieldConverter<T> implements FieldConverter<T> {

    private final Gson mGson;
    private final Type mType;

    public GsonFieldConverter(Gson gson, Class<T> type) {
        this(gson, (Type) type);
    }

    GsonFieldConverter(Gson gson, Type type) {
        mGson = gson;
        mType = type;
    }

    @Override
    public T fromCursorValue(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : mGson.fromJson(cursor.getString(columnIndex), mType);
    }

    @Override
    public void toContentValue(T value, String columnName, ContentValues values) {
        if (value == null) {
            values.putNull(columnName);
        } else {
            values.put(columnName, mGson.toJson(value, mType));
        }
    }

    @Override
    public EntityConverter.ColumnType getColumnType() {
        return EntityConverter.ColumnType.TEXT;
    }
}
