package ru.belrolia.reader4.data.comment;

/**
 * Ответ на запрос одного сообщения: та же страница сообщений, что и {@link CommentsResponse}, в
 * которой не более одного сообщения.
 */
public class CommentSingleResponse extends CommentsResponse {

    public CommentSingleResponse(NextPageComment nextPageComment, boolean commentingOpen) {
        super(nextPageComment, commentingOpen);
    }
}
