/*
 * Registers ChatRoomsNotificationStateResponseDeserializer with Gson and reads notification-state
 * bodies. These carry an overall isActive switch under "state" and a list of per-room id and
 * isActive pairs under state.rooms. Malformed shapes give an inactive state or an empty room list
 * instead of an error.
 */
package ru.belrolia.reader4.util.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse;

/** The chat notification state (GET "/notifications/state" of the chats source). */
public class ChatRoomsNotificationStateResponseDeserializerTest {

    /**
     * No Robolectric runner here: this parse runs under plain JUnit.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(
            ChatRoomsNotificationStateResponse.class,
            new ChatRoomsNotificationStateResponseDeserializer()).create();

    @Test
    public void stateWithRoomsGivesSwitchAndPerRoomFlags() {
        // The bare number 7 among the rooms is skipped. The two object rooms remain, in their
        // order in the array.
        ChatRoomsNotificationStateResponse r = gson.fromJson("{\"state\":{\"isActive\":true,\"rooms\":["
                + "{\"id\":\"a1\",\"isActive\":true},7,{\"id\":\"a2\",\"isActive\":false}]}}",
                ChatRoomsNotificationStateResponse.class);
        assertTrue(r.isActive());
        assertEquals("entries that are not objects are skipped", 2, r.getRoomStates().size());
        assertEquals("a1", r.getRoomStates().get(0).getId());
        assertTrue(r.getRoomStates().get(0).isActive());
        assertEquals("a2", r.getRoomStates().get(1).getId());
        assertFalse(r.getRoomStates().get(1).isActive());
    }

    @Test
    public void missingOrMalformedStateGivesInactiveWithoutRooms() {
        ChatRoomsNotificationStateResponse none = gson.fromJson("{}", ChatRoomsNotificationStateResponse.class);
        assertFalse(none.isActive());
        assertTrue(none.getRoomStates().isEmpty());
        // A state given as an array instead of an object leaves isActive false.
        ChatRoomsNotificationStateResponse bad = gson.fromJson("{\"state\":[true]}", ChatRoomsNotificationStateResponse.class);
        assertFalse(bad.isActive());
        // isActive given as the string "true" still reads as true. Rooms given as an object
        // instead of an array give an empty list rather than a failure.
        ChatRoomsNotificationStateResponse noRooms = gson.fromJson(
                "{\"state\":{\"isActive\":\"true\",\"rooms\":{}}}", ChatRoomsNotificationStateResponse.class);
        assertTrue(noRooms.isActive());
        assertTrue(noRooms.getRoomStates().isEmpty());
    }
}
