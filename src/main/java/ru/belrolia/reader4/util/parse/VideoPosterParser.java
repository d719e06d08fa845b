/*
 * Validates a poster JSON object and copies its URL, size and button style into a caller-supplied
 * PosterView, returning STATUS_OK or STATUS_ERROR. URL, height and width are required, and the
 * button is optional. Every value is gathered before any setter runs, so the poster is modified
 * only when the whole object has passed validation.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.PosterView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VideoPosterParser {

    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    public VideoPosterParser() {}

    public static synchronized int parseVideoPoster(@NonNull JsonObject fieldObj, @NonNull PosterView videoPoster) {
        if (!fieldObj.has("url")) return STATUS_ERROR;
        final JsonElement urlElem = fieldObj.get("url");
        if (!urlElem.isJsonPrimitive()) return STATUS_ERROR;
        final String posterUrl = urlElem.getAsString();
        if (TextUtils.isEmpty(posterUrl)) return STATUS_ERROR;

        if (!fieldObj.has("height")) return STATUS_ERROR;
        final JsonElement heightElem = fieldObj.get("height");
        if (!heightElem.isJsonPrimitive()) return STATUS_ERROR;
        final int posterHeight;
        // Exceptions of the three caught types become STATUS_ERROR rather than propagating, so the
        // caller sees a single failure code; a numeric string such as "360" is accepted and gives
        // 360.
        try {
            posterHeight = heightElem.getAsInt();
        } catch (ClassCastException | IllegalStateException | NumberFormatException e) {
            return STATUS_ERROR;
        }

        if (!fieldObj.has("width")) return STATUS_ERROR;
        final JsonElement widthElem = fieldObj.get("width");
        if (!widthElem.isJsonPrimitive()) return STATUS_ERROR;
        final int posterWidth;
        try {
            posterWidth = widthElem.getAsInt();
        } catch (ClassCastException | IllegalStateException | NumberFormatException e) {
            return STATUS_ERROR;
        }

        // Pointer type: 0 - none, 1 - pointer, 2 - play
        int pointerType = 0;
        // Button matching ignores case, so "Play" or "PLAY" gives 2 and "Pointer" gives 1; any
        // other string, a missing key or a non-primitive value keeps 0.
        if (fieldObj.has("button")) {
            final JsonElement buttonElem = fieldObj.get("button");
            if (buttonElem.isJsonPrimitive()) {
                final String pointerTypeStr = buttonElem.getAsString();
                if ("pointer".equalsIgnoreCase(pointerTypeStr)) {
                    pointerType = 1;
                } else if ("play".equalsIgnoreCase(pointerTypeStr)) {
                    pointerType = 2;
                }
            }
        }
        videoPoster.setPosterUrl(posterUrl);
        videoPoster.setPosterHeight(posterHeight);
        videoPoster.setPosterWidth(posterWidth);
        videoPoster.setPosterPointerType(pointerType);
        return STATUS_OK;
    }

}
