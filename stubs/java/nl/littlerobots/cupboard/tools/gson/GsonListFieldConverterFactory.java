package nl.littlerobots.cupboard.tools.gson;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

/**
 * Stand-in for cupboard-tools' GsonListFieldConverterFactory (served by no registry): gives a
 * GsonFieldConverter for every List<X> field, which keeps the list as JSON text and reads it back
 * as a list of X; other types are left to Cupboard's other converters.
 */
public class GsonListFieldConverterFactory implements FieldConverterFactory {

    private final Gson mGson;

    public GsonListFieldConverterFactory(Gson gson) {
        mGson = gson;
    }

    @Override
    public FieldConverter<?> create(Cupboard cupboard, Type type) {
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
            return new GsonFieldConverter<>(mGson, type);
        }
        return null;
    }
}
