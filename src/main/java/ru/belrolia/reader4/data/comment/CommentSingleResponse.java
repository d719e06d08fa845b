package ru.belrolia.reader4.data.comment;

import java.util.ArrayList;

/**
 * Ответ на запрос одного сообщения: список из не более чем одного сообщения, аргументы запроса
 * следующей страницы и признак открытого комментирования.
 */
public class CommentSingleResponse {

    private final NextPageComment nextPageComment;
    private final boolean commentingOpen;
    private final ArrayList<Comment> comments = new ArrayList<>();

    public CommentSingleResponse(NextPageComment nextPageComment, boolean commentingOpen) {
        this.nextPageComment = nextPageComment;
        this.commentingOpen = commentingOpen;
    }

    public NextPageComment getNextPageComment() {
        return nextPageComment;
    }

    public boolean isCommentingOpen() {
        return commentingOpen;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
