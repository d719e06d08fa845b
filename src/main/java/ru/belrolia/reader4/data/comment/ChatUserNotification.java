package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.SerializedName;

/**
 * Уведомление пользователю из сокета чата ("user_notify"): предупреждение или бан, с текстом и
 * номером предупреждения.
 */
public class ChatUserNotification {

    @SerializedName("subtype")
    private String subtype;

    @SerializedName("message")
    private String message;

    @SerializedName("count")
    private String count;

    public String getSubtype() {
        return subtype;
    }

    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }
}
