/*
 * Handles unsupported body item types by returning null for any object given, so callers get no
 * item back.
 */
package ru.belrolia.reader4.util.parse;

import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.IBodyItem;

public final class NullBodyParser {
    public static final NullBodyParser INSTANCE;

    static {
        INSTANCE = new NullBodyParser();
    }

    public final synchronized IBodyItem parseUnsupported(JsonObject json) {
        return null;
    }
}
