/*
 * Shows the block of popular comments under an article. onBind stores the article id and issuer,
 * then fetches comments on a new background thread through CommentsCache and posts them as an
 * IncomingPopularCommentsResult event. showComments applies such a result and ignores one whose
 * article id differs from the currently bound one, so a recycled holder does not show another
 * article's comments. The discuss button opens CommentsActivity for the stored article and logs a
 * screen view.
 */
package ru.belrolia.reader4.holder.article;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.StartActivityTask;
import androidx.annotation.NonNull;
import com.CommentsAdapter;
import com.CommentsCache;
import com.BaseViewHolder2;
import com.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.reader.activity.CommentsActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.analytics.AnalyticsEvent;
import ru.belrolia.reader4.analytics.AnalyticsTracker;
import ru.belrolia.reader4.data.article.body.CommentsBodyItem;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsOldResponse;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult;
import ru.belrolia.reader4.util.FontManager;

public class CommentsBodyHolder extends BaseViewHolder2 {
    private ImageView spaceImage;
    private TextView titleView;
    private View separatorLine;
    private RecyclerView commentsList;
    private Button discussButton;
    private View separatorView;

    @NonNull
    private String articleId;
    @NonNull
    private String articleIssuer;

    private CommentsAdapter commentsAdapter;

    public CommentsBodyHolder(View itemView) {
        super(itemView);
        spaceImage = itemView.findViewById(R.id.item_body_space_image_view);
        titleView = itemView.findViewById(R.id.article_comment_title);
        titleView.setTypeface(FontManager.getInstance().getItalic());
        separatorLine = itemView.findViewById(R.id.article_comment_separator_line);
        commentsAdapter = new CommentsAdapter(itemView.getContext());
        commentsList = itemView.findViewById(R.id.article_comment_list);
        commentsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);
        discussButton = itemView.findViewById(R.id.discuss_comment_button);
        discussButton.setTypeface(FontManager.getInstance().getBold());
        discussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays inert until onBind has supplied both a non-empty id and issuer.
                if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(articleIssuer)) {
                    return;
                }
                // The activity is started by posting the task to the app's main handler, with the
                // new-task and clear-top flags and the id and issuer as extras.
                StartActivityTask task = new StartActivityTask.IntentBuilder(CommentsActivity.class).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putStringExtra("ArticleId", articleId).putStringExtra("Issuer", articleIssuer).build();
                (ReaderApp.getInstance()).getMainHandler().post(task);

                // Logs a "ScreenView" event for the "Comments" screen, tagged with the article id,
                // after posting the start task.
                final AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder().setArticleId(articleId).setScreen("Comments");
                AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", builder.build());
            }
        });
        separatorView = itemView.findViewById(R.id.article_comment_separator_view);
    }

    public void onBind(@NonNull CommentsBodyItem commentsBodyItem) {
        articleId = commentsBodyItem.getArticleId();
        articleIssuer = commentsBodyItem.getArticleIssuer();

        // The adapter receives the article id and issuer through these setters on every bind.
        commentsAdapter.setArticleId(articleId);
        commentsAdapter.setArticleIssuer(articleIssuer);

        final String boundId = articleId;
        final String boundIssuer = articleIssuer;
        (new Thread(() -> loadPopularComments(boundIssuer, boundId))).start();

        setupScheme();
    }

    private void loadPopularComments(String issuer, String id) {
        // The cached fetch runs off the main thread. Its result, which may be for an older bind,
        // reaches the UI only through the posted event.
        final CommentsOldResponse prevFetch = CommentsCache.fetchOldComments(issuer, id, 2);
        (new IncomingPopularCommentsResult(id, false, prevFetch)).post();
    }

    @Override
    public void setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.getContext(), mTheme));

        ThemeColors.setBlockSeparatorImage(spaceImage, mTheme);

        commentsAdapter.setTheme(mTheme);

        // Theme 0 selects the _w_theme colours and button shape; every other value selects the
        // _b_theme ones.
        if (mTheme == 0) {
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comment_title_text_w_theme));
            separatorLine.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comment_separator_color_w_theme));
            discussButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.article_comments_button_oval_corners_shape_w_theme));
            discussButton.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comments_button_text_w_theme));
        } else {
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comment_title_text_b_theme));
            separatorLine.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comment_separator_color_b_theme));
            discussButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.article_comments_button_oval_corners_shape_b_theme));
            discussButton.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.article_comments_button_text_b_theme));
        }
    }

    /**
     * Despite its name, commentsCount is a flag. With comments present it chooses between showing
     * the discuss button and showing the bottom separator view.
     */
    public void showComments(@NonNull String articleId, boolean commentsCount, List<Comment> comments) {
        if (!articleId.equals(this.articleId)) return;
        boolean hasComments = comments != null && comments.size() > 0;

        // Everything but the space image is hidden first, so each case below only turns on what it
        // needs.
        spaceImage.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        separatorLine.setVisibility(View.GONE);
        commentsList.setVisibility(View.GONE);
        discussButton.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);

        // Flag true with comments shows the title, line, list and button.
        if (commentsCount && hasComments) {
            titleView.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.setData(new ArrayList<IComment>(comments));
            discussButton.setVisibility(View.VISIBLE);
        } else if (!commentsCount && hasComments) {
            titleView.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.setData(new ArrayList<IComment>(comments));
            separatorView.setVisibility(View.VISIBLE);
        } else if (commentsCount && !hasComments) {
            discussButton.setVisibility(View.VISIBLE);
        }
    }
}
