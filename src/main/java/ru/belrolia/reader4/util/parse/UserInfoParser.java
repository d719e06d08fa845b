/*
 * Reads the nested "user" object of a JSON field into a caller-supplied UserProfileView and
 * reports the outcome as STATUS_OK or STATUS_ERROR. The nickname is the only required value; name,
 * profile URL, avatar URL and the verification flag are optional and default to null or false. All
 * values are collected into locals first and written to the view only at the end, so an error
 * return leaves the view unchanged.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.UserProfileView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserInfoParser {

    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    public UserInfoParser() {}

    public static synchronized int parseUser(@NonNull JsonObject fieldObj, @NonNull UserProfileView userProfileView) {
        // The required path fails fast: a missing "user" key, a non-object user, a missing or
        // non-primitive nickname, or an empty nickname all return STATUS_ERROR before anything is
        // read from the optional fields.
        if (!fieldObj.has("user")) return STATUS_ERROR;
        final JsonElement userElem = fieldObj.get("user");
        if (!userElem.isJsonObject()) return STATUS_ERROR;
        final JsonObject userObj = userElem.getAsJsonObject();
        if (!userObj.has("nickname")) return STATUS_ERROR;
        final JsonElement nicknameElem = userObj.get("nickname");
        if (!nicknameElem.isJsonPrimitive()) return STATUS_ERROR;
        final String nickname = nicknameElem.getAsString();
        if (TextUtils.isEmpty(nickname)) return STATUS_ERROR;

        String userName = null;
        if (userObj.has("name")) {
            final JsonElement userNameElem = userObj.get("name");
            if (userNameElem.isJsonPrimitive())
                userName = userNameElem.getAsJsonPrimitive().getAsString();
        }

        String profileUrl = null;
        if (userObj.has("profileUrl")) {
            final JsonElement urlElem = userObj.get("profileUrl");
            if (urlElem.isJsonPrimitive())
                profileUrl = urlElem.getAsJsonPrimitive().getAsString();
        }

        String avatarUrl = null;
        if (userObj.has("avatarUrl")) {
            final JsonElement urlElem = userObj.get("avatarUrl");
            if (urlElem.isJsonPrimitive())
                avatarUrl = urlElem.getAsJsonPrimitive().getAsString();
        }

        // Gson's boolean conversion also accepts a string primitive, so "true" yields true, while
        // a number such as 1 yields false.
        boolean isVerified = false;
        if (userObj.has("isVerified")) {
            final JsonElement isVerifiedElem = userObj.get("isVerified");
            if (isVerifiedElem.isJsonPrimitive())
                isVerified = isVerifiedElem.getAsJsonPrimitive().getAsBoolean();
        }

        userProfileView.setUserNickname(nickname);
        userProfileView.setUserName(userName);
        userProfileView.setUserAvatarUrl(avatarUrl);
        userProfileView.setUserProfileUrl(profileUrl);
        userProfileView.setUserAsVerified(isVerified);
        return STATUS_OK;
    }

}
