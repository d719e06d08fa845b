/*
 * Turns a notification-state payload into a ChatRoomsNotificationStateResponse, reading the active
 * flag and the per-room states from a nested state object. A missing or non-object state yields an
 * inactive response with no rooms added. Room entries that are objects are handed back to Gson's
 * context as ChatRoomNotificationsState.
 */
package ru.belrolia.reader4.util.parse

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.ChatRoomNotificationsState
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import java.lang.reflect.Type

class ChatRoomsNotificationStateResponseDeserializer : JsonDeserializer<ChatRoomsNotificationStateResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChatRoomsNotificationStateResponse? {
        // Throws if the payload itself is not a JSON object.
        val jsonObject = json.asJsonObject

        var state = ChatRoomsNotificationStateResponse(false)

        if (jsonObject.has("state")) {
            val subJsonElement = jsonObject.get("state")
            if (subJsonElement.isJsonObject) {
                val subJsonObject = subJsonElement.asJsonObject

                var isActive = false
                if (subJsonObject.has("isActive")) {
                    val subSubJsonElement = subJsonObject.get("isActive")
                    if (subSubJsonElement.isJsonPrimitive) {
                        // For a string primitive Gson parses the text, so "true" gives true, while
                        // a number such as 1 gives false.
                        isActive = subSubJsonElement.asBoolean
                    }
                }
                // The response is rebuilt before rooms are read, so the rooms land in the object
                // that is returned.
                state = ChatRoomsNotificationStateResponse(isActive)

                if (subJsonObject.has("rooms")) {
                    val subSubJsonElement = subJsonObject.get("rooms")
                    if (subSubJsonElement.isJsonArray) {
                        val subSubJsonArray = subSubJsonElement.asJsonArray

                        for (element in subSubJsonArray) {
                            if (element.isJsonObject) {
                                val roomState = context.deserialize<ChatRoomNotificationsState>(element, ChatRoomNotificationsState::class.java)
                                state.roomStates.add(roomState)
                            }
                        }
                    }
                }
            }
        }

        return state
    }
}
