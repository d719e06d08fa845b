/*
 * Converts Settings2 to and from SettingsMessage.ProfileMessage. The extras JSON is stored as a
 * string, the scalar fields are copied directly, and the source field is delegated to
 * IdentitySourceConverter in both directions.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

import org.json.JSONObject;

public class IdentityConverter implements Converter4<Settings2, SettingsMessage.ProfileMessage> {

    @NonNull3
    private final IdentitySourceConverter identityStore = new IdentitySourceConverter();

    @Override
    @NonNull3
    public SettingsMessage.ProfileMessage fromModel(@NonNull3 Settings2 obj) {
        SettingsMessage.ProfileMessage message = new SettingsMessage.ProfileMessage();
        // A null or empty identifier is not written, so the message keeps its default; toModel
        // passes message.identifier back unchanged.
        if (!TextUtils.isEmpty(obj.identifier)) {
            message.identifier = obj.identifier;
        }
        // extras must be non-null here. Its JSON text round-trips through parseJson: for example,
        // {"a":1} is stored as that string and parsed back into an equal object.
        message.extras = obj.extras.toString();
        message.enabled = obj.enabled;
        message.timestamp = obj.timestamp;
        message.source = identityStore.fromModel(obj.source);
        return message;
    }

    @Override
    @NonNull3
    public Settings2 toModel(@NonNull3 final SettingsMessage.ProfileMessage message) {
        return new Settings2(
                message.identifier,
                parseJson(message.extras),
                message.enabled,
                message.timestamp,
                identityStore.toModel(message.source)
        );
    }

    /**
     * Never returns null. Empty input, or text whose parsing throws anything (every Throwable is
     * caught), yields an empty JSONObject, so a broken extras string loses its contents instead of
     * making toModel fail.
     */
    @NonNull3
    private JSONObject parseJson(@Nullable2 final String profileID) {
        JSONObject result;
        if (!TextUtils.isEmpty(profileID)) {
            try {
                result = new JSONObject(profileID);
            } catch (Throwable e) {
                result = new JSONObject();
            }
        } else {
            result = new JSONObject();
        }

        return result;
    }

}
