/*
 * Holds the global chat-notification switch, fixed at construction, and a room list that starts
 * empty and has no setter.
 */
package ru.belrolia.reader4.data.comment;

import java.util.ArrayList;

/**
 * Состояние уведомлений чатов: общий переключатель и состояния отдельных комнат.
 */
public class ChatRoomsNotificationStateResponse {

    private final boolean isActive;
    private final ArrayList<ChatRoomNotificationsState> roomStates = new ArrayList<>();

    public ChatRoomsNotificationStateResponse(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Returns the live list, so callers fill this response by adding to what they get.
     */
    public ArrayList<ChatRoomNotificationsState> getRoomStates() {
        return roomStates;
    }
}
