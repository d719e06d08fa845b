/*
 * Typed, null-returning access to an ad request's two parameter maps. Object parameters hold age,
 * gender, found width and height, user consent and context tags. String parameters hold declared
 * width and height and slot id, which are parsed from text. Any missing or wrongly typed value
 * makes its getter return null instead of throwing. The maps are kept by reference, so later
 * changes to them show up in the getters.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public final class AdRequestParams {

    @NonNull
    private final Map<String, Object> objectParams;
    @NonNull
    private final Map<String, String> stringParams;

    public AdRequestParams(@NonNull Map<String, Object> objectParams,
                           @NonNull Map<String, String> stringParams) {
        this.objectParams = objectParams;
        this.stringParams = stringParams;
    }

    @Nullable
    public final String getAge() {
        Object value = objectParams.get("age");
        // Any object is turned into text, so an Integer 25 gives "25".
        return value == null ? null : String.valueOf(value);
    }

    @Nullable
    public final String getGender() {
        Object value = objectParams.get("gender");
        return value == null ? null : String.valueOf(value);
    }

    @Nullable
    public final Integer getWidth() {
        try {
            // A missing value fails when the null is unboxed to int, and a non-Integer fails the
            // cast. Both are caught and give null, so a String "320" stored here is not accepted.
            int width = (Integer) objectParams.get("width");
            return width;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final Integer getHeight() {
        try {
            int height = (Integer) objectParams.get("height");
            return height;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final Integer getDeclaredWidth() {
        try {
            // The text is parsed, so "320" gives 320. Null or non-numeric text throws, and that is
            // caught to give null.
            return Integer.valueOf(stringParams.get("width"));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final Integer getDeclaredHeight() {
        try {
            return Integer.valueOf(stringParams.get("height"));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final Integer getSlotId() {
        try {
            return Integer.parseInt(stringParams.get("slot_id"));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final Boolean getUserConsent() {
        Object userConsent = objectParams.get("user_consent");
        // Only a real Boolean counts; a String "true" gives null.
        if (userConsent instanceof Boolean) {
            return (Boolean) userConsent;
        } else {
            return null;
        }
    }

    @Nullable
    public final List<String> getContextTags() {
        Object contextTags = objectParams.get("context_tags");

        // The list itself is returned, not a copy. An empty list passes, but a list with a null or
        // non-String element gives null.
        if (contextTags instanceof List && areAllElementsAreString((List) contextTags)) {
            return (List<String>) contextTags;
        }

        return null;
    }

    private static boolean areAllElementsAreString(@NonNull List<Object> list) {
        boolean areAllAreString = true;
        for (Object object : list) {
            // The check keeps going over the whole list even after a mismatch, and the result is
            // true only if every element is a String.
            areAllAreString &= object instanceof String;
        }
        return areAllAreString;
    }

}
