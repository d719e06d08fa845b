/*
 * Bottom sheet for a comment whose author is blocked, offering one button that unblocks that
 * author. The caller passes the comment, issuer and article id through show(), which stores them
 * in fields that onViewCreated() and the button's click read later. A click dismisses the sheet
 * and posts a CommentBlockUser event with the author's id. When the comment has no user, nothing
 * is posted.
 */
package ru.belrolia.reader5.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.DimenRes;
import kotlin.jvm.internal.Intrinsics;
import com.LayoutResources;
import com.ResourceIds2;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.CommentBlockUser;
import ru.belrolia.reader5.ui.base.DialogSettingsBase;

public final class ChatCommentsBottomSheetDialogBlockedUser extends DialogSettingsBase {
    public static final String TAG = "ChatCommentsBottomSheetDialog";

    public static final Companion Companion = new Companion(null);

    private String mArticleId;

    private String mArticleIssuer;

    private Comment mComment;

    /**
     * Posts the event with false as its first argument, where the feed sheet's block action posts
     * true. The issuer and article id are checked only when the comment has a user; if either is
     * null at that point, checkNotNull throws NullPointerException.
     */
    private final void unblockUser() {
        dismiss();
        Comment comment = this.mComment;
        Intrinsics.checkNotNull(comment);
        User user = comment.getUser();
        if (user != null) {
            String articleIssuer = this.mArticleIssuer;
            Intrinsics.checkNotNull(articleIssuer);
            String articleId = this.mArticleId;
            Intrinsics.checkNotNull(articleId);
            new CommentBlockUser(false, articleIssuer, articleId, user.getId()).post();
        }
    }

    @Override
    public int getPeekHeight() {
        // The collapsed height is read from a dimension resource and converted to whole pixels.
        return requireContext().getResources().getDimensionPixelSize(DimenRes.comment_dialog_unblock_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        return inflater.inflate(LayoutResources.fragment_chat_comments_dialog_blocked_user, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Recreated by a rotation or a restore, the sheet has lost the comment that show gave it,
        // so it closes; a tap on the comment opens it again.
        if (mComment == null) {
            dismiss();
            return;
        }
        View firstButton = view.findViewById(ResourceIds2.firstButton);
        ((LinearLayout) firstButton).setOnClickListener(clicked -> {
            dismiss();
            unblockUser();
        });
    }

    /**
     * super.show() only queues the fragment transaction, so the fields assigned after it are in
     * place before onViewCreated() runs.
     */
    public final void show(FragmentManager manager, Comment pComment, String pArticleIssuer, String pArticleId,
            String tag) {
        super.show(manager, tag);
        this.mComment = pComment;
        this.mArticleIssuer = pArticleIssuer;
        this.mArticleId = pArticleId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
