package com;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;

import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.util.parse.DeserializerUrlQueryArgs;

/**
 * JSON form of the handshake and its parts, as it is cached in the key-value store. Query args are
 * written back as the flat object the server sends, so a cached handshake reads like a fetched one.
 */
public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(UrlQueryArgs.class, new DeserializerUrlQueryArgs())
            .registerTypeAdapter(UrlQueryArgs.class, (JsonSerializer<UrlQueryArgs>) (args, type, context) -> {
                JsonObject o = new JsonObject();
                String[] names = args.getNames();
                String[] values = args.getValues();
                for (int i = 0; names != null && values != null && i < Math.min(names.length, values.length); i++) {
                    o.addProperty(names[i], values[i]);
                }
                return o;
            })
            .create();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
