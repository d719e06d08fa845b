/*
 * List item that can report how many comments it has.
 */
package com;

public interface CommentCountProvider extends ListItem {
    int getCommentCount();
}
