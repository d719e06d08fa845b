package ru.belrolia.reader4.data.comment;

import java.util.ArrayList;

/**
 * Страница сообщений чата статьи: сами сообщения, аргументы запроса следующей страницы и признак
 * того, что комментирование открыто.
 */
public class CommentsResponse {

    private final NextPageComment nextPageComment;
    private final boolean commentingOpen;
    private final ArrayList<Comment> comments = new ArrayList<>();

    public CommentsResponse(NextPageComment nextPageComment, boolean commentingOpen) {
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
