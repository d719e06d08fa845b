package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.SerializedName;

/**
 * Включены ли уведомления одной комнаты чата (id комнаты — id статьи).
 */
public class ChatRoomNotificationsState {

    @SerializedName("id")
    private String id;

    @SerializedName("isActive")
    private boolean isActive;

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
