/*
 * Builds a ChatRoomsNotificationStateResponse from JSON that may hold a "state" object with an
 * "isActive" flag and a "rooms" array. Each room object is handed back to Gson's context to become
 * a ChatRoomNotificationsState and is appended to the response's room list. Missing or wrongly
 * typed parts are skipped, so the fallback is an inactive response with no rooms.
 */
package ru.belrolia.reader4.util.parse;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Iterator;

import ru.belrolia.reader4.data.comment.ChatRoomNotificationsState;
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse;

public final class ChatRoomsNotificationsStateResponseDeserializer
        implements JsonDeserializer<ChatRoomsNotificationStateResponse> {
    @Override
    public ChatRoomsNotificationStateResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the top level must be an object; getAsJsonObject throws otherwise.
        JsonObject jsObj = json.getAsJsonObject();
        // The default is inactive with no rooms, and it is returned unchanged when "state" is
        // absent or is not an object.
        ChatRoomsNotificationStateResponse notificationStateResponse = new ChatRoomsNotificationStateResponse(false);
        if (jsObj.has("state")) {
            JsonElement jsonObject = jsObj.get("state");
            Intrinsics.checkNotNullExpressionValue(jsonObject, "get(...)");
            if (jsonObject.isJsonObject()) {
                JsonObject objJSON = jsonObject.getAsJsonObject();
                if (objJSON.has("isActive")) {
                    JsonElement isActive = objJSON.get("isActive");
                    if (isActive.isJsonPrimitive()) {
                        // A string primitive is parsed as text: "TRUE" gives true, while a number
                        // such as 1 gives false.
                        boolean isActiveResult = isActive.getAsBoolean();
                        // This replaces the whole response object. It happens before rooms are
                        // added, so the rooms land in the object that is returned; reading rooms
                        // first would lose them.
                        notificationStateResponse = new ChatRoomsNotificationStateResponse(isActiveResult);
                    }
                }
                if (objJSON.has("rooms")) {
                    JsonElement roomBlock = objJSON.get("rooms");

                    if (roomBlock.isJsonArray()) {
                        JsonArray archiveItems = roomBlock.getAsJsonArray();
                        Iterator<JsonElement> elementIterator = archiveItems.iterator();
                        Intrinsics.checkNotNullExpressionValue(elementIterator, "iterator(...)");
                        while (elementIterator.hasNext()) {
                            JsonElement roomJS = elementIterator.next();
                            Intrinsics.checkNotNullExpressionValue(roomJS, "next(...)");
                            // Entries that are not objects are skipped: a rooms array of an object
                            // followed by 5 yields one room state.
                            if (roomJS.isJsonObject()) {
                                ChatRoomNotificationsState roomNotificationsState =
                                        (ChatRoomNotificationsState) context.deserialize(roomJS,
                                                ChatRoomNotificationsState.class);
                                Intrinsics.checkNotNull(roomNotificationsState);
                                notificationStateResponse.getRoomStates().add(roomNotificationsState);
                            }
                        }
                    }
                }
            }
        }
        return notificationStateResponse;
    }
}
