/*
 * Carries a loaded set of comments together with whether commenting is open. The constructor
 * values are kept twice: once in final fields that never change, and once in fields that setters
 * can replace, so callers can read both the original and the current state.
 */
package ru.belrolia.reader4.data.comment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CommentsResult {
    public static final int $stable = 8;
    private final boolean commentingOpen;
    private ArrayList<IComment> comments;
    private boolean isCommentingOpen;
    private final ArrayList<IComment> newComments;

    public CommentsResult(boolean commentingOpen, ArrayList<IComment> newComments) {
        Intrinsics.checkNotNullParameter(newComments, "newComments");
        this.commentingOpen = commentingOpen;
        this.newComments = newComments;
        this.isCommentingOpen = commentingOpen;
        // Both list fields now hold the same object, so edits to its contents show through
        // getComments and getNewComments until setComments swaps in another list.
        this.comments = newComments;
    }

    public final boolean getCommentingOpen() {
        return this.commentingOpen;
    }

    public final ArrayList<IComment> getComments() {
        return this.comments;
    }

    public final ArrayList<IComment> getNewComments() {
        return this.newComments;
    }

    public final boolean isCommentingOpen() {
        return this.isCommentingOpen;
    }

    /**
     * Changes only the mutable flag; getCommentingOpen keeps returning the value given to the
     * constructor.
     */
    public final void setCommentingOpen(boolean isCommentingOpen) {
        this.isCommentingOpen = isCommentingOpen;
    }

    public final void setComments(ArrayList<IComment> comments) {
        Intrinsics.checkNotNullParameter(comments, "<set-?>");
        this.comments = comments;
    }
}
