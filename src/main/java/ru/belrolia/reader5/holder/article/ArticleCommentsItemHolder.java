/*
 * Shows an article's popular comments, a title and a discuss button inside the article body.
 * onBind stores the article ids, gives them to the adapter and starts a background fetch that
 * posts its result as an event. setData accepts that result only if it is for the current article
 * id. It then sets visibility for the four combinations of discuss-enabled and has-comments, and
 * calls editComments. editComments rewrites adapter rows for complained, blocked or unblocked
 * comments and users, and sends each rebuilt Comment to CommentsCache under the row's own id. The
 * discuss button asks for sign-in unless there is a login or anonymous reactions are allowed, then
 * opens the full comments screen for the stored article.
 */
package ru.belrolia.reader5.holder.article;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ContextUtils;
import com.CommentsAdapter;
import com.AuthDialogHost;
import com.CommentsCache;
import com.BodyCloseable;
import com.ContextCompatHelper;
import com.AuthStore;
import com.HandshakeManager;
import com.Analytics;
import com.AnalyticsEvent;
import com.BaseViewHolder2;
import com.DrawableIds2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.Regex;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentState;
import ru.belrolia.reader4.data.comment.CommentsOldResponse;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import ru.belrolia.reader5.activity.CommentsActivityBest;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.belrolia.riadata.settings.consts.SettingsFragmentId;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ArticleCommentsItemHolder extends BaseViewHolder2 implements BodyCloseable {

    private final MediumTextView mTitleView;
    private final CommentsAdapter mAdapter;
    private final RecyclerView mList;
    private final Button mDiscussButton;
    private final View mSeparatorView;
    /**
     * Rows rebuilt for a direct id match get commentStatePending. Rebuilt quoted parents and the
     * rows wrapping them get commentStateApproved.
     */
    private final String commentStatePending = "pending";
    private final String commentStateApproved = "approved";
    /**
     * The ids stay empty until onBind. The discuss handler opens the comments screen only when
     * both are non-empty, and setData compares incoming ids against mArticleId.
     */
    private String mArticleIssuer = "";
    private String mArticleId = "";
    /**
     * Only setData sets this, so it holds the title of the last accepted result.
     */
    private String mArticleTitle = "";

    public ArticleCommentsItemHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(
                com.ResourceIds2.itemBodyCommentsId);
        // Width 0 with weight 1 makes this view take the space left over in its row. This needs
        // the parent to be a LinearLayout, since LinearLayout.LayoutParams are set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        findViewById.setLayoutParams(params);
        MediumTextView mediumTextView = (MediumTextView) itemView.findViewById(com.ResourceIds2.article_comment_title);
        this.mTitleView = mediumTextView;
        GlobalInjectionsKt.applyScaledFont(mediumTextView, com.StyleResourceIds.header_3);
        CommentsAdapter commentsAdapter = new CommentsAdapter(itemView.getContext());
        this.mAdapter = commentsAdapter;
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(com.ResourceIds2.article_comment_list);
        this.mList = recyclerView;
        recyclerView.setLayoutManager(
                new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(commentsAdapter);

        Button buttonDiscuss = (Button) itemView.findViewById(com.ResourceIds2.discuss_comment_button);
        this.mDiscussButton = buttonDiscuss;

        // Without a login, and when anonymous reactions are not allowed, the handler asks for
        // sign-in and returns. It shows the host's auth dialog if there is one; otherwise it shows
        // a toast and, when an activity is found, opens the settings sign-in screen. None of these
        // paths reaches the comments screen.
        buttonDiscuss.setOnClickListener((View.OnClickListener) (v) -> {
            CharSequence login = AuthStore.getLogin();
            if (!HandshakeManager.canAnonymousReact() && login.length() == 0) {
                Context context = this.mDiscussButton.getContext();
                AppCompatActivity activity = ContextUtils.getActivity(context);
                if (activity instanceof AuthDialogHost) {
                    ((AuthDialogHost) activity).showAuthDialog();
                    return;
                } else {
                    Toast.makeText(this.mDiscussButton.getContext(),
                            R.string.chat_please_authorize_text,
                            Toast.LENGTH_SHORT).show();
                    if (activity != null) {
                        SettingsActivityComposable.Companion.start(activity,
                                SettingsFragmentId.REQUEST_SIGN_IN);
                        return;
                    }
                    return;
                }
            }
            // Both ids come from onBind. Before the first bind a tap that passes the login check
            // does nothing.
            if (!TextUtils.isEmpty(this.mArticleId) && !TextUtils.isEmpty(this.mArticleIssuer)) {
                // send analytics
                AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                        .addParam("DiscussButton", "Pressed");
                Analytics analytics = Analytics.getInstance();
                ReaderApp context = ReaderApp.getInstance();
                AnalyticsEvent event = builder.build();
                analytics.sendEvent(context, "ArticleScreen", event);

                // FLAG_ACTIVITY_CLEAR_TOP means an existing comments activity in the task is
                // brought forward and the activities above it are cleared. The three extras carry
                // the stored id, issuer and title.
                StarterActivity activityPromise = new StarterActivity.StarterActivityBuilder(
                        CommentsActivityBest.class).
                        addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).
                        addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addStringExtra("ArticleId", this.mArticleId).
                        addStringExtra("Issuer", this.mArticleIssuer).
                        addStringExtra("Title", this.mArticleTitle).
                        build();

                // The start is posted to the app's main handler, so it runs after this click
                // handler returns.
                ReaderApp.getInstance().getMainHandler().post(activityPromise);
            }
        });
        GlobalInjectionsKt.applyScaledFont(buttonDiscuss, com.StyleResourceIds.body_2);

        this.mSeparatorView = itemView.findViewById(com.ResourceIds2.article_comment_separator_view);
    }

    /**
     * Splits this article's stored blocked comment ids on commas, for example "a,b" into
     * ["a","b"]. Comments and quoted parents are matched by comment id and marked COMMENT_BLOCK.
     * Kotlin's Regex.split keeps empty pieces, so an empty setting gives one empty id.
     */
    private final void editBlockedComments() {
        Iterator<String> iterator = new Regex(",").split((CharSequence) GlobalInjectionsKt.getChatBlockedIds(mArticleId), 0).iterator();
        ArrayList<String> strings = new ArrayList<>();
        while (iterator.hasNext()) {
            strings.add(iterator.next());
        }
        editCommentsData(strings.toArray(new String[0]),
                CommentState.COMMENT_BLOCK, false);
    }

    /**
     * Uses the global blocked-user list rather than a per-article one. Rows are matched by user id
     * (isUser true) and marked COMMENT_BLOCK_USER.
     */
    private final void editBlockedUsers() {
        Iterator<String> iterator = new Regex(",").split((CharSequence) GlobalInjectionsKt.getBlockedUserIds(), 0).iterator();
        ArrayList<String> strings = new ArrayList<>();
        while (iterator.hasNext()) {
            strings.add(iterator.next());
        }
        editCommentsData(strings.toArray(new String[0]),
                CommentState.COMMENT_BLOCK_USER, true);
    }

    /**
     * Every adapter row must be a Comment, and when isUser is true each comment and quoted parent
     * needs a user. For each row and each id, a direct match replaces the row with a copy carrying
     * the given state. A parent match replaces the row with a wrapper around a re-stated parent
     * copy. Only COMMENT_COMPLAIN swaps the body for the complaint text; other states keep it.
     * Each change goes to CommentsCache first, then to the adapter list, and the list is redrawn
     * once at the end.
     */
    private final void editCommentsData(String[] chatBlockedIds, CommentState state, boolean isUser) {
        int index = 0;
        for (IComment iComment : mAdapter.getData()) {
            Comment comment = (Comment) iComment;
            // index is the row being edited and stays fixed for all ids of this row. It moves on
            // to index_1 only after the inner loop.
            int index_1 = index + 1;
            for (String id : chatBlockedIds) {
                // For example, with isUser true and id "u7", every comment written by user u7
                // matches. With isUser false the comment's own id is compared instead.
                if (Objects.equals(isUser ? comment.getUser().getId() : comment.getId(), id)) {
                    // With COMMENT_COMPLAIN the shown text becomes the localized complaint string,
                    // and the cache stores that text too.
                    String body = state == CommentState.COMMENT_COMPLAIN
                            ? ReaderApp.getInstance().getResources().getString(R.string.comments_complain_text)
                            : comment.getBody();
                    Comment item = new Comment(comment.getId(), true, comment.getUser(),
                            body,
                            comment.getPublishedAt(),
                            comment.getPublishedAtMicroTime(),
                            comment.getParent(),
                            commentStatePending,
                            state);
                    CommentsCache.Companion.replaceComment(this.mArticleIssuer, this.mArticleId, item,
                            comment.getId());
                    mAdapter.getData().set(index, item);
                }

                // This check uses the original comment's parent, while the wrapper below is rebuilt
                // from the current item at this index, so a rebuilt item from the match above is
                // kept.
                if (comment.getParent() != null) {
                    // The comparison mirrors the direct match, but uses the quoted parent's user
                    // id or comment id.
                    boolean areEqual = isUser ? Objects.equals(comment.getParent().getUser().getId(), id) : Objects.equals(comment.getParent().getId(), id);
                    if (areEqual) {
                        final String body = state == CommentState.COMMENT_COMPLAIN
                                ? ReaderApp.getInstance().getResources().getString(R.string.comments_complain_text)
                                : comment.getParent().getBody();
                        Comment parent = comment.getParent();
                        Comment item = new Comment(parent.getId(), true, parent.getUser(),
                                body,
                                parent.getPublishedAt(),
                                parent.getPublishedAtMicroTime(),
                                parent.getParent(),
                                commentStateApproved,
                                state);
                        Comment current = (Comment) mAdapter.getData().get(index);
                        CommentState commentState = current.getState();
                        // A row without a state falls back to SEND_OK, so the wrapper always
                        // carries a non-null state.
                        if (commentState == null) {
                            commentState = CommentState.SEND_OK;
                        }
                        Comment commentWithParent = new Comment(current.getId(), true, current.getUser(),
                                current.getBody(),
                                current.getPublishedAt(),
                                current.getPublishedAtMicroTime(),
                                item,
                                commentStateApproved,
                                commentState);
                        // Cached under the comment's own id, like the direct match above.
                        CommentsCache.Companion.replaceComment(this.mArticleIssuer, this.mArticleId, commentWithParent, current.getId());
                        mAdapter.getData().set(index, commentWithParent);
                    }
                }
            }
            index = index_1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Complaints on comments are read per article and matched by comment id.
     */
    private void editComplainedComments() {
        Iterator<String> iterator = new Regex(",").split((CharSequence) GlobalInjectionsKt.getChatComplainIds(mArticleId), 0).iterator();
        ArrayList<String> strings = new ArrayList<>();
        while (iterator.hasNext()) {
            strings.add(iterator.next());
        }
        editCommentsData(strings.toArray(new String[0]),
                CommentState.COMMENT_COMPLAIN, false);
    }

    /**
     * Complaints on users come from a global list and are matched by user id. They still use
     * COMMENT_COMPLAIN, so those users' bodies are replaced with the complaint text.
     */
    private void editComplainedUsers() {
        Iterator<String> iterator = new Regex(",").split((CharSequence) GlobalInjectionsKt.getChatComplainUserIds(), 0).iterator();
        ArrayList<String> strings = new ArrayList<>();
        while (iterator.hasNext()) {
            strings.add(iterator.next());
        }
        editCommentsData(strings.toArray(new String[0]),
                CommentState.COMMENT_COMPLAIN, true);
    }

    /**
     * Resets rows whose comment id, or user id when unblockUser is true, equals id to SEND_OK with
     * pending. If such a row quotes a parent, a second rebuild from the original row wraps a
     * SEND_OK copy of the parent. That second rebuild overwrites the first in both the cache and
     * the adapter, so the row ends up approved.
     */
    private void unblockCommentOrUser(boolean unblockUser, String id) {
        int index = 0;
        for (IComment iComment : mAdapter.getData()) {
            Comment comment = (Comment) iComment;
            int index_1 = index + 1;
            boolean areEqual = unblockUser ? Objects.equals(id, comment.getUser().getId()) : Objects.equals(id, comment.getId());
            if (areEqual) {
                CommentState state = CommentState.SEND_OK;
                Comment item = new Comment(comment.getId(), true, comment.getUser(),
                        comment.getBody(),
                        comment.getPublishedAt(),
                        comment.getPublishedAtMicroTime(),
                        comment.getParent(),
                        commentStatePending,
                        state);
                CommentsCache.Companion.replaceComment(this.mArticleIssuer,
                        this.mArticleId, item, comment.getId());
                mAdapter.getData().set(index, item);
            }
            // the quoted parent is rebuilt when the comment itself matches
            if (comment.getParent() != null && areEqual) {
                Comment parent = comment.getParent();
                Comment item = new Comment(parent.getId(), true, parent.getUser(),
                        parent.getBody(),
                        parent.getPublishedAt(),
                        parent.getPublishedAtMicroTime(),
                        parent.getParent(),
                        commentStateApproved,
                        CommentState.SEND_OK);
                Comment commentWithParent = new Comment(comment.getId(), true, comment.getUser(),
                        comment.getBody(),
                        comment.getPublishedAt(),
                        comment.getPublishedAtMicroTime(),
                        item,
                        commentStateApproved,
                        CommentState.SEND_OK);
                CommentsCache.Companion.replaceComment(this.mArticleIssuer, this.mArticleId, commentWithParent, comment.getId());
                mAdapter.getData().set(index, commentWithParent);
            }
            index = index_1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is restyled here. The fonts for the title and the button are applied once, in the
     * constructor.
     */
    public void setupScheme() {

    }

    @Override
    public void close() {
    }

    /**
     * Both arguments must be non-null. Complaints are always applied first. Then, only with a
     * login, a non-empty comment id unblocks that comment, else a non-empty user id unblocks that
     * user, else the stored block lists are applied. Block states run later, so they overwrite a
     * complaint state on the same row.
     */
    public final void editComments(String pCommentId, String pUserId) {
        editComplainedComments();
        editComplainedUsers();
        CharSequence login = AuthStore.getLogin();
        if (login.length() > 0) {
            if (pCommentId.length() > 0) {
                unblockCommentOrUser(false, pCommentId);
            } else {
                if (pUserId.length() > 0) {
                    unblockCommentOrUser(true, pUserId);
                } else {
                    editBlockedComments();
                    editBlockedUsers();
                }
            }
        }
    }

    /**
     * The ids must be stored before requestComments, which reads them once when it starts.
     */
    public final void onBind(CommentsBodyItem pData) {
        this.mArticleId = pData.getArticleId();

        this.mArticleIssuer = pData.getArticleIssuer();

        mAdapter.setArticleId(mArticleId);
        mAdapter.setArticleIssuer(mArticleIssuer);

        requestComments();
    }

    public final void requestComments() {
        // The fetch runs off the main thread; the result comes back as a posted event and not to
        // this holder directly, and setData drops it if the holder has been rebound to another
        // article.
        // The ids are read before the thread starts, so a rebind cannot mix two articles' ids.
        final String articleIssuer = this.mArticleIssuer;
        final String articleId = this.mArticleId;
        Thread thread = new Thread(() -> {
            CommentsOldResponse resp = CommentsCache.Companion.
                    fetchOldComments(articleIssuer, articleId, 1);
            new IncomingPopularCommentsResult(articleId, false, resp).
                    post();
        });
        thread.start();
    }

    /**
     * Receives a fetched result. A result for a different article returns before any view changes.
     * Every part is hidden and the button re-enabled first, so each branch only turns on what it
     * needs. For example, discuss disabled with three comments shows the title, the list, the
     * separator and a disabled button.
     */
    public final void setData(String pArticleId, String pArticleTitle, boolean pDiscussEnabled,
                              List<Comment> pComments) {
        if (!Objects.equals(pArticleId, mArticleId)) {
            return;
        }

        mArticleTitle = pArticleTitle;

        // A null list and an empty list both count as having no comments.
        boolean hasPopularComments = pComments != null && !pComments.isEmpty();

        mTitleView.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
        mDiscussButton.setVisibility(View.GONE);
        mDiscussButton.setEnabled(true);
        mSeparatorView.setVisibility(View.GONE);

        if (pDiscussEnabled && hasPopularComments) { // all
            mTitleView.setVisibility(View.VISIBLE);
            mList.setVisibility(View.VISIBLE);
            mDiscussButton.setVisibility(View.VISIBLE);
            // new ArrayList copies pComments, so the adapter is not handed the caller's own list.
            mAdapter.setData(new ArrayList<IComment>(pComments));
            mAdapter.setShowAll(pDiscussEnabled);
        } else if (!pDiscussEnabled && hasPopularComments) { // comments visible, button disabled
            mTitleView.setVisibility(View.VISIBLE);
            mList.setVisibility(View.VISIBLE);
            mAdapter.setData(new ArrayList<IComment>(pComments));
            mAdapter.setShowAll(pDiscussEnabled);
            mSeparatorView.setVisibility(View.VISIBLE);
            mDiscussButton.setVisibility(View.VISIBLE);
            mDiscussButton.setEnabled(false);
        } else if (pDiscussEnabled && !hasPopularComments) { // the button is visible
            mAdapter.setData(new ArrayList<IComment>());
            mDiscussButton.setVisibility(View.VISIBLE);
        } else if (!pDiscussEnabled && !hasPopularComments) { // only blank field without buttons
            mAdapter.setData(new ArrayList<IComment>());
            mDiscussButton.setVisibility(View.GONE);
        }

        // The background follows the enabled flag. Only the branch with comments and discuss
        // disabled clears that flag.
        if (mDiscussButton.isEnabled()) {
            mDiscussButton.setBackground(ContextCompatHelper.getDrawable(itemView.getContext(),
                    DrawableIds2.article_comments_button_oval_corners_shape));
        } else {
            mDiscussButton.setBackground(ContextCompatHelper.getDrawable(itemView.getContext(),
                    DrawableIds2.article_comments_disabled_button_oval_corners_shape_w_theme));
        }

        // Empty ids mean no unblock. Complaints are applied again, and for a logged-in user so are
        // the stored block lists, on the freshly set rows.
        editComments("", "");
    }
}
