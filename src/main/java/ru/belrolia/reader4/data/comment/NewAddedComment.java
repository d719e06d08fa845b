package ru.belrolia.reader4.data.comment;

import com.google.gson.annotations.SerializedName;

/**
 * Ответ сервера на отправку сообщения: отправленное сообщение с присвоенным id.
 */
public class NewAddedComment {

    @SerializedName("comment")
    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
