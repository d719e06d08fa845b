/*
 * Turns one JSON answer object into an AnswerItem, or null when it has no usable id. The id must
 * be a non-empty primitive. Text, annotation and the isRight flag are read only when present as
 * primitives, and otherwise stay null or false. A cover object is handed to MediaParser. The
 * method is synchronized on the singleton, so parses through INSTANCE run one at a time.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.riadata.core.model.Media;

public final class AnswerItemParser {
    public static final AnswerItemParser INSTANCE = new AnswerItemParser();

    public final synchronized AnswerItem parseAnswerItem(JsonObject json) {
        if (!json.has("id")) {
            return null;
        }
        JsonElement idElement = json.get("id");
        // A JSON null id arrives as a JsonNull, not a primitive, so it is rejected here as well.
        if (!idElement.isJsonPrimitive()) {
            return null;
        }
        // getAsString also accepts numbers, so an id of 42 becomes the string "42" and passes.
        String id = idElement.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String text = null;
        if (json.has("text")) {
            JsonElement textElement = json.get("text");
            if (textElement.isJsonPrimitive()) {
                text = textElement.getAsJsonPrimitive().getAsString();
            }
        }
        String annotation = null;
        if (json.has("annotation")) {
            JsonElement annotationElement = json.get("annotation");
            if (annotationElement.isJsonPrimitive()) {
                annotation = annotationElement.getAsJsonPrimitive().getAsString();
            }
        }
        boolean isRight = false;
        if (json.has("isRight")) {
            JsonElement isRightElement = json.get("isRight");
            if (isRightElement.isJsonPrimitive()) {
                // For a non-boolean primitive the string form is parsed, so "true" gives true
                // while a number such as 1 gives false.
                isRight = isRightElement.getAsJsonPrimitive().getAsBoolean();
            }
        }
        Media media = null;
        if (json.has("cover")) {
            JsonElement coverElement = json.get("cover");
            if (coverElement.isJsonObject()) {
                MediaParser mediaParser = MediaParser.INSTANCE;
                JsonObject coverJson = coverElement.getAsJsonObject();
                media = mediaParser.parseMedia(coverJson);
            }
        }
        return new AnswerItem(id, text, isRight, annotation, media);
    }
}
