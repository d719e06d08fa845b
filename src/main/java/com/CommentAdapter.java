/*
 * Feeds a list of IComment items to a RecyclerView and picks a layout from each item's integer
 * type: 10 builds a chat comment holder, 30 a load-more holder, and anything else an empty view.
 * onCreateViewHolder hands the stored user name and avatar to each new comment holder.
 * onBindViewHolder applies the current theme, binds the item, and marks the comment whose id
 * matches currentCommentId. setData replaces the list and redraws everything, while clearAll drops
 * the list and context.
 */
package com;

import ru.ria.ria.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.data.comment.NextPageComment;
import kotlin.jvm.internal.Intrinsics;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by every adapter callback; it is null only after clearAll.
     */
    public List<IComment> comments;
    public Context        context;
    public                boolean showAvatars;
    public                int                             theme;
    public                String                          userName;
    public                String                          userAvatar;
    public                String                          currentCommentId;

    public CommentAdapter(final Context context) {
        this.context = context;
        showAvatars = true;
        this.comments = new ArrayList<>();
    }

    /**
     * Empties the list before dropping the reference, so a caller still holding the old list sees
     * it empty. setData and getItemAt use the list without a null check and must not run after
     * this.
     */
    public final void clearAll() {
        clearData();
        this.comments = null;
        this.context = null;
    }

    public final void clearData() {
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is derived from the item's hashCode, so items whose hashes collide report the
        // same id.
        return comments == null ? 0 : comments.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a valid position, because getItemAt returns null outside the list and getIntType
        // would then fail.
        return getItemAt(position).getIntType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case 10:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_chat, parent, false);
                CommentHolder commentViewHolder = new CommentHolder(commentView);
                // Name and avatar are passed in only when a holder is created, so later
                // setUserName or setUserAvatar calls reach only holders created afterwards.
                commentViewHolder.setArticleInfo(userName, userAvatar);
                return commentViewHolder;

            case 30:
                View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_load_more, parent, false);
                return new ru.belrolia.reader4.holder.comment.LoadMoreCommentViewHolder(loadView);

            default:
                return new EmptyBodyHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final IComment comment = comments.get(position);
        switch (comment.getIntType()) {
            case 30:
                // The instanceof checks skip binding when an item reports a type that its class
                // does not match, which leaves the holder as it was created.
                if (comment instanceof NextPageComment) {
                    ru.belrolia.reader4.holder.comment.LoadMoreCommentViewHolder loadViewHolder = (ru.belrolia.reader4.holder.comment.LoadMoreCommentViewHolder) holder;
                    loadViewHolder.setTheme(this.theme);
                    loadViewHolder.bindItem(comment, position);
                }
                break;
            case 10:
                if (comment instanceof Comment) {
                    CommentHolder commentViewHolder = (CommentHolder) holder;
                    commentViewHolder.setTheme(this.theme);
                    Comment _comment = (Comment) comment;
                    commentViewHolder.bind(_comment, position);
                    // areEqual is null-safe, so a null currentCommentId matches only a comment
                    // whose id is also null.
                    if (Intrinsics.areEqual(currentCommentId, _comment.getId())) {
                        commentViewHolder.showNewMessages();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Copies the given items into the existing list, so later changes to dataList do not reach the
     * adapter.
     */
    public void setData(ArrayList<IComment> dataList)
    {
        comments.clear();
        comments.addAll(dataList);
        notifyDataSetChanged();
    }

    public IComment getItemAt(int position) {
        if (position >= 0 && position < comments.size()) return comments.get(position);
        return null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Forces a full rebind so every visible holder is redrawn.
     */
    public void setShowAvatars(boolean showAvatars)
    {
        this.showAvatars = showAvatars;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered; the new id takes effect on the next bind.
     */
    public void setCurrentCommentId(String currentCommentId) {
        this.currentCommentId = currentCommentId;
    }
}
