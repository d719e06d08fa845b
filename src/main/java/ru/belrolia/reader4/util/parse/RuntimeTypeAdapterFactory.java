package ru.belrolia.reader4.util.parse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Handles a polymorphic base type: a value is written in the form of its runtime class, and an
 * element read as the base type names its kind in the "type" field. ArticleFull registers it for
 * IBodyItem next to BodyDeserializer, which is registered later and so reads the body items.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private static final String TYPE_FIELD = "type";
    private final Class<?> baseType;

    private RuntimeTypeAdapterFactory(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        if (baseType == null) {
            throw new NullPointerException("baseType");
        }
        return new RuntimeTypeAdapterFactory<>(baseType);
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapterFactory skipPast = this;
        return new TypeAdapter<R>() {
            @SuppressWarnings("unchecked")
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                TypeAdapter<R> delegate = (TypeAdapter<R>) gson.getDelegateAdapter(skipPast, TypeToken.get(value.getClass()));
                delegate.write(out, value);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                JsonElement label = element.isJsonObject() ? element.getAsJsonObject().get(TYPE_FIELD) : null;
                if (label == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " because it does not define a field named " + TYPE_FIELD);
                }
                throw new JsonParseException("cannot deserialize " + baseType + " subtype named " + label.getAsString() + "; no subtype is registered for it");
            }
        };
    }
}
