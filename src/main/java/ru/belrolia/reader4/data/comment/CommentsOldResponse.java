/*
 * Holds the comment-open flag, fixed at construction, and a comment list that starts empty and is
 * filled by adding to the list getComments returns.
 */
package ru.belrolia.reader4.data.comment;

import java.util.ArrayList;

/**
 * Лучшие комментарии статьи в старом формате ("comments" и "isCommentingOpen").
 */
public class CommentsOldResponse {

    private final boolean commentingOpen;
    private final ArrayList<Comment> comments = new ArrayList<>();

    public CommentsOldResponse(boolean commentingOpen) {
        this.commentingOpen = commentingOpen;
    }

    public boolean isCommentingOpen() {
        return commentingOpen;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
