/*
 * A comment-list row that, when tapped, loads the next page of comments on a background thread and
 * reports the result through posted events. The constructor builds the click listener once, and
 * bindItem stores the current item in the inherited boundComment, which the listener reads only at
 * click time. A tap always posts three events in order: show progress, the result (possibly null
 * comments), then hide progress.
 */
package ru.belrolia.reader4.holder.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import com.CommentsCache;
import com.BaseViewHolder;

import java.util.ArrayList;

import ru.ria.ria.R;
import com.HandshakeManager;
import ru.belrolia.reader4.data.comment.CommentsResult;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.data.comment.NextPageComment;
import ru.belrolia.reader4.event.comments.IncomeCommentsResult;
import ru.belrolia.reader4.event.comments.ShowHideProgressCommentsList;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader4.util.FontManager;

public class LoadMoreCommentViewHolder extends BaseViewHolder {
    private final TextView loadMoreTextView;
    private final View.OnClickListener loadMoreClickListener;
    private final View bottomLineView;
    /** The page marker the row was last bound to; a click loads the page after it. */
    protected IComment boundComment;
    /** Set to restyle the row on its next bind even when the same marker comes again. */
    protected boolean needsBind;

    public LoadMoreCommentViewHolder(View itemView) {
        super(itemView);
        loadMoreTextView
                = (TextView) itemView.findViewById(R.id.item_comment_load_more_text_view);
        loadMoreTextView.setTypeface(FontManager.getInstance().getExtraBold());

        // The label is set once here and never changed by binding, so every load-more row shows
        // the same text.
        loadMoreTextView.setText(itemView.getContext().getString(R.string.pull_to_refresh_start_loading_label));

        loadMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads boundComment at click time, so the most recently bound item is used; if it
                // is not a NextPageComment the fetch is skipped, but the result and progress
                // events are still posted.
                NextPageComment nextPageComment = (boundComment instanceof NextPageComment)
                        ? (NextPageComment) boundComment : null;

                new ShowHideProgressCommentsList(true).post();

                // Final copy so the anonymous Runnable below can capture the page item.
                final NextPageComment nextPage = nextPageComment;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();

                        ArrayList<IComment> comments = null;

                        // Stays false, and comments stays null, when the fetch is skipped;
                        // listeners then receive an empty result.
                        Boolean isCommentingOpen = false;

                        String source = HandshakeManager.getSourceUrl(50);

                        // Fetches only when a source URL is configured and the bound item is a
                        // next-page marker; issuer, article id and the marker itself are passed
                        // through.
                        if (!TextUtils.isEmpty(source) && (nextPage != null)) {

                            CommentsResult commentsResult = CommentsCache.fetchComments(nextPage.getIssuer(),
                                    nextPage.getArticle_id(), nextPage);

                            isCommentingOpen = commentsResult.getCommentingOpen();
                            comments = commentsResult.getComments();
                        }

                        // Only a successful fetch calls waitUntilElapsed, with the time the work
                        // began and 1000 ms; a skipped fetch posts its events straight away.
                        if (comments != null) {
                            DateFormatter.getInstance().waitUntilElapsed(currentTime, 1000L);
                        }

                        // The result is posted before progress is hidden, and both are posted from
                        // this worker thread, not the UI thread.
                        new IncomeCommentsResult(true, isCommentingOpen, comments).post();
                        new ShowHideProgressCommentsList(false).post();
                    }
                }).start();
            }
        };
        itemView.setOnClickListener(loadMoreClickListener);

        bottomLineView = itemView.findViewById(R.id.item_comment_load_more_bottom_line);
    }

    private void setupScheme() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.background_other));
        loadMoreTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.font));
        bottomLineView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.stroke));
    }

    public void bindItem(@NonNull IComment comment, int adapterPosition) {
        // Only restyles when a different item arrives or the needsBind flag is set;
        // needsBind is not cleared here.
        if (!comment.equals(boundComment) || needsBind) {
            boundComment = comment;
            setupScheme();
        }

    }
}
