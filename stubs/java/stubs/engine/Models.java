/*
 * Stands in for: the part of the native library api_engine that turned cached JSON into the app's
 * model objects (ArticleShort, ArticleFull, ArticleBundle, NextPageItem, LikeDislikeBodyItem).
 * Those classes keep their data in private fields with no setters, which the library filled
 * through JNI; this does the same through reflection. A JSON key is the field's name without its
 * "m" prefix ("mTitle" <- "title", "isBreaking" <- "isBreaking"), apart from the few in ALIASES.
 * A String field given a JSON object or array keeps its JSON text (an article's "extra", "body",
 * "origin" and "publisher" are read later by the app's own parsers). Media and publisher objects
 * are read by the app's com.MediaParser and PublisherDeserializer. Values of the wrong kind are
 * left out.
 */
package stubs.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Models {
    static final String ARTICLE_SHORT = "ru.belrolia.reader4.data.article.ArticleShort";
    static final String ARTICLE_FULL = "ru.belrolia.reader4.data.article.ArticleFull";
    static final String NEXT_PAGE = "ru.belrolia.reader4.data.article.NextPageItem";
    static final String LIKE_DISLIKE = "ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem";
    static final String MEDIA_PARSER = "com.MediaParser";
    static final String PUBLISHER_PARSER = "ru.belrolia.reader4.util.parse.PublisherDeserializer";

    /** Field name -> JSON key where the key is not the field name without its "m". */
    private static final Map<String, String> ALIASES = Map.of(
            "mContent", "body",
            "mOriginStr", "origin",
            "mPublisherStr", "publisher",
            "mMedias", "media",
            "comments", "topComments");

    private Models() {
    }

    static Class<?> type(String name) {
        try {
            return Class.forName(name, true, Models.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("model class missing: " + name, e);
        }
    }

    /** A new instance of the named class built from the JSON object, or null. */
    static Object read(String className, JsonObject json) {
        Object target = create(type(className));
        return target == null ? null : fill(target, json);
    }

    static Object create(Class<?> cls) {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    static Object fill(Object target, JsonObject json) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                JsonElement value = json.get(key(f.getName()));
                if (value == null || value.isJsonNull()) continue;
                Object converted = convert(value, f.getType(), f.getGenericType());
                if (converted != null) set(target, f, converted);
            }
        }
        return target;
    }

    static void set(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                set(target, c.getDeclaredField(fieldName), value);
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(target.getClass().getName() + " has no field " + fieldName);
    }

    private static void set(Object target, Field f, Object value) {
        try {
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // a value of the wrong kind is left out
        }
    }

    static String key(String fieldName) {
        String alias = ALIASES.get(fieldName);
        if (alias != null) return alias;
        if (fieldName.length() > 1 && fieldName.charAt(0) == 'm' && Character.isUpperCase(fieldName.charAt(1))) {
            return Character.toLowerCase(fieldName.charAt(1)) + fieldName.substring(2);
        }
        return fieldName;
    }

    private static Object convert(JsonElement v, Class<?> t, Type generic) {
        try {
            if (t == String.class) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            if (t == long.class || t == Long.class) return v.getAsLong();
            if (t == int.class || t == Integer.class) return v.getAsInt();
            if (t == boolean.class || t == Boolean.class) return v.getAsBoolean();
            if (t == double.class || t == Double.class) return v.getAsDouble();
            if (t == float.class || t == Float.class) return v.getAsFloat();
            if (t.isEnum()) return enumValue(t, v.getAsString());
            if (Collection.class.isAssignableFrom(t) && v.isJsonArray()) return list(v.getAsJsonArray(), generic);
            if (v.isJsonObject() && !t.isInterface() && t != Object.class && !t.isPrimitive()) {
                Object parsed = appParser(t, v.getAsJsonObject());
                if (t.isInstance(parsed)) return parsed;
                Object o = create(t);
                return o == null ? null : fill(o, v.getAsJsonObject());
            }
        } catch (RuntimeException ignored) {
            // a value of the wrong kind is left out
        }
        return null;
    }

    private static Object list(JsonArray array, Type generic) {
        Class<?> element = Object.class;
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) element = (Class<?>) arg;
        }
        // A list of an interface (an article's "body" of IBodyItem) is the app's own parsers' to read.
        if (element.isInterface() || Modifier.isAbstract(element.getModifiers()) || element == Object.class) return null;
        List<Object> out = new ArrayList<>();
        for (JsonElement e : array) {
            Object o = e.isJsonNull() ? null : convert(e, element, element);
            if (o != null) out.add(o);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        for (Object c : t.getEnumConstants()) {
            if (((Enum) c).name().equalsIgnoreCase(name)) return c;
        }
        return null;
    }

    /**
     * A media or publisher object as the app reads one (com.MediaParser.INSTANCE.parseMedia(json),
     * PublisherDeserializer.parsePublisher(json, "", "", "") as its deserialize does), else null.
     */
    private static Object appParser(Class<?> t, JsonObject json) {
        try {
            if (t.getSimpleName().equals("Media")) {
                Class<?> parser = type(MEDIA_PARSER);
                Object instance = parser.getField("INSTANCE").get(null);
                return parser.getMethod("parseMedia", JsonObject.class).invoke(instance, json);
            }
            if (t.getSimpleName().equals("Publisher")) {
                Class<?> parser = type(PUBLISHER_PARSER);
                return parser.getMethod("parsePublisher", JsonObject.class, String.class, String.class, String.class)
                        .invoke(parser.getConstructor().newInstance(), json, "", "", "");
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the app's parser isn't there or refused the object
        }
        return null;
    }
}
