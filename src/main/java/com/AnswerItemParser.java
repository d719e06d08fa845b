package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.riadata.core.model.Media;

public final class AnswerItemParser {
    public static final AnswerItemParser INSTANCE = new AnswerItemParser();

    /**
     * Returns null unless "id" is a non-empty primitive. Every other field is optional: a missing
     * or non-primitive value stays null or false.
     */
    public final synchronized AnswerItem parseAnswerItem(JsonObject json) {
        if (!json.has("id")) {
            return null;
        }
        JsonElement jsonElement = json.get("id");
        if (!jsonElement.isJsonPrimitive()) {
            return null;
        }
        String asString = jsonElement.getAsJsonPrimitive().getAsString();
        if (TextUtils.isEmpty(asString)) {
            return null;
        }
        String text = null;
        if (json.has("text")) {
            JsonElement jsonElement2 = json.get("text");
            if (jsonElement2.isJsonPrimitive()) {
                text = jsonElement2.getAsJsonPrimitive().getAsString();
            }
        }
        String annotation = null;
        if (json.has("annotation")) {
            JsonElement jsonElement3 = json.get("annotation");
            if (jsonElement3.isJsonPrimitive()) {
                annotation = jsonElement3.getAsJsonPrimitive().getAsString();
            }
        }
        // A missing or non-primitive "isRight" counts as a wrong answer.
        boolean asBoolean = false;
        if (json.has("isRight")) {
            JsonElement isRightElement = json.get("isRight");
            if (isRightElement.isJsonPrimitive()) {
                asBoolean = isRightElement.getAsJsonPrimitive().getAsBoolean();
            }
        }
        Media media = null;
        // "cover" is read only when it is a JSON object; any other shape leaves media null.
        if (json.has("cover")) {
            JsonElement jsonElement4 = json.get("cover");
            if (jsonElement4.isJsonObject()) {
                MediaParser mediaParser = MediaParser.INSTANCE;
                JsonObject asJsonObject = jsonElement4.getAsJsonObject();
                media = mediaParser.parseMedia(asJsonObject);
            }
        }
        return new AnswerItem(asString, text, asBoolean, annotation, media);
    }
}
