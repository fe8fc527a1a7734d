/*
 * Fills beans by reflection but ignores @PropertyName, @Exclude and the other Firestore mapping
 * annotations, and skips unknown fields without a warning.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's QueryDocumentSnapshot (see FirebaseFirestore): one document of a query
 * result. toObject fills a class the way Firestore does: through its no-arg constructor and, per
 * document field, the setter of that property or else the field of that name; nested maps become
 * the property's class the same way.
 */
public class QueryDocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonObject mData;

    QueryDocumentSnapshot(JsonObject data) {
        mData = data;
    }

    public <T> T toObject(Class<T> valueType) {
        return toBean(mData, valueType);
    }

    private static <T> T toBean(JsonObject data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                if (entry.getValue().isJsonNull()) {
                    continue;
                }
                String name = entry.getKey();
                Method setter = setter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                    try {
                        Field field = c.getDeclaredField(name);
                        // Sets private fields too, unlike Firestore's mapper, which uses only
                        // public fields and setters.
                        field.setAccessible(true);
                        field.set(bean, convert(entry.getValue(), field.getGenericType()));
                        break;
                    } catch (NoSuchFieldException ignored) {
                        // look in the superclass
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(JsonElement value, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (value.isJsonObject() && !Map.class.isAssignableFrom(raw)) {
            return toBean(value.getAsJsonObject(), raw);
        }
        if (value.isJsonArray() && List.class.isAssignableFrom(raw) && type instanceof ParameterizedType) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(item.isJsonNull() ? null : convert(item, ((ParameterizedType) type).getActualTypeArguments()[0]));
            }
            return list;
        }
        return GSON.fromJson(value, type);
    }
}
