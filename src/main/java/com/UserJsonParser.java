/*
 * Copies the user object of a JSON response into UserData and returns 0 on success. It returns 1,
 * leaving userData untouched, when user is absent or not an object, or when nickname is missing,
 * not a primitive or empty. name, profileUrl and avatarUrl become null, and isVerified becomes
 * false, when they are absent or not primitives.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class UserJsonParser {

    /**
     * Static and synchronized, so calls are serialized on the class lock.
     */
    public static synchronized int parseUser(JsonObject jsonObject, UserData userData) {
        String name;
        JsonElement element;
        
        if (!jsonObject.has("user")) return 1;
        JsonElement userElement = jsonObject.get("user");
        if (!userElement.isJsonObject()) return 1;
        JsonObject userObject = userElement.getAsJsonObject();

        if (!userObject.has("nickname")) return 1;
        JsonElement nicknameElement = userObject.get("nickname");
        if (!nicknameElement.isJsonPrimitive()) return 1;
        // A numeric primitive is read as its text; for example, 42 gives "42".
        String nickname = nicknameElement.getAsString();
        if (TextUtils.isEmpty(nickname)) return 1;

        String profileUrl = null;
        if (userObject.has("name") && (element = userObject.get("name")).isJsonPrimitive()) {
            name = element.getAsJsonPrimitive().getAsString();
        } else {
            name = null;
        }
        if (userObject.has("profileUrl") && (element = userObject.get("profileUrl")).isJsonPrimitive()) {
            profileUrl = element.getAsJsonPrimitive().getAsString();
        }
        String avatarUrl = null;
        if (userObject.has("avatarUrl")) {
            JsonElement avatarElement = userObject.get("avatarUrl");
            if (avatarElement.isJsonPrimitive()) {
                avatarUrl = avatarElement.getAsJsonPrimitive().getAsString();
            }
        }

        boolean verified = false;
        if (userObject.has("isVerified") && (element = userObject.get("isVerified")).isJsonPrimitive()) {
            // Gson parses a non-boolean primitive with Boolean.parseBoolean, so "true" gives true
            // but 1 or "yes" give false.
            verified = element.getAsJsonPrimitive().getAsBoolean();
        }

        // All five setters run, so absent optional fields overwrite earlier values with null or
        // false.
        userData.setUserNickname(nickname);
        userData.setUserName(name);
        userData.setUserAvatarUrl(avatarUrl);
        userData.setUserProfileUrl(profileUrl);
        userData.setUserAsVerified(verified);
        return 0;
    }
}
