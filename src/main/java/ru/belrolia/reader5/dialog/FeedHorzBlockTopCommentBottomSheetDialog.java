/*
 * Bottom sheet of four moderation actions on a comment shown in a horizontal feed block: complain
 * about the author, block the author, complain about the comment and block the comment. show()
 * stores the comment, issuer and article id, and onViewCreated() wires the four rows to the
 * actions in that order. Both complaints run at once. Both blocks first open a themed confirmation
 * AlertDialog whose confirming button calls the action. Every action dismisses the sheet, then
 * posts one event carrying the issuer, the article id and a comment or user id.
 */
package ru.belrolia.reader5.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.ColorResources;
import com.ContextCompatHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.DimenRes;
import kotlin.jvm.internal.Intrinsics;
import com.LayoutResources;
import com.ResourceIds2;
import com.StyleResourceIds;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.CommentBlockContent;
import ru.belrolia.reader4.event.CommentBlockUser;
import ru.belrolia.reader4.event.CommentComplain;
import ru.belrolia.reader4.event.CommentUserComplain;
import ru.belrolia.reader5.ui.base.DialogSettingsBase;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class FeedHorzBlockTopCommentBottomSheetDialog extends DialogSettingsBase {

    public static final String TAG = "FeedHorBlockTopCommentBottomSheetDialog";

    public static final Companion Companion = new Companion(null);

    private String mArticleId;

    private String mArticleIssuer;

    private Comment mComment;

    /**
     * Requires the issuer, article id and comment to be set. If any is null, checkNotNull throws
     * NullPointerException after the sheet has already been dismissed.
     */
    private final void complainComment() {
        dismiss();
        String articleIssuer = this.mArticleIssuer;
        Intrinsics.checkNotNull(articleIssuer);
        String articleId = this.mArticleId;
        Intrinsics.checkNotNull(articleId);
        Comment comment = this.mComment;
        Intrinsics.checkNotNull(comment);
        new CommentComplain(articleIssuer, articleId, comment.getId()).post();
    }

    /**
     * Unlike blockUser(), this throws when the comment has no user or the user has no id, instead
     * of skipping. The event gets both the author's id and the comment's id.
     */
    private final void complainUser() {
        dismiss();
        Comment comment = this.mComment;
        Intrinsics.checkNotNull(comment);
        User user = comment.getUser();
        Intrinsics.checkNotNull(user);
        String userId = user.getId();
        Intrinsics.checkNotNull(userId);
        String articleIssuer = this.mArticleIssuer;
        Intrinsics.checkNotNull(articleIssuer);
        String articleId = this.mArticleId;
        Intrinsics.checkNotNull(articleId);
        Comment comment2 = this.mComment;
        Intrinsics.checkNotNull(comment2);
        new CommentUserComplain(userId, articleIssuer, articleId, comment2.getId()).post();
    }

    /**
     * Posts only when the comment has an author, though the event carries the comment's id rather
     * than the author's. The true flag marks a block.
     */
    private final void blockContent() {
        dismiss();
        Comment comment = this.mComment;
        Intrinsics.checkNotNull(comment);
        if (comment.getUser() != null) {
            String articleIssuer = this.mArticleIssuer;
            Intrinsics.checkNotNull(articleIssuer);
            String articleId = this.mArticleId;
            Intrinsics.checkNotNull(articleId);
            Comment comment2 = this.mComment;
            Intrinsics.checkNotNull(comment2);
            new CommentBlockContent(true, articleIssuer, articleId, comment2.getId()).post();
        }
    }

    /**
     * The true flag marks a block; the unblock sheet posts the same event with false. Nothing is
     * posted for a comment without a user.
     */
    private final void blockUser() {
        dismiss();
        Comment comment = this.mComment;
        Intrinsics.checkNotNull(comment);
        User user = comment.getUser();
        if (user != null) {
            String articleIssuer = this.mArticleIssuer;
            Intrinsics.checkNotNull(articleIssuer);
            String articleId = this.mArticleId;
            Intrinsics.checkNotNull(articleId);
            new CommentBlockUser(true, articleIssuer, articleId, user.getId()).post();
        }
    }

    private final void blockContentDlg() {
        // The dialog theme follows dark mode, and the title is the menu text with a question mark
        // appended. Both buttons get null listeners here, so the real handler can be attached
        // after show().
        AlertDialog create = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), GlobalInjectionsKt.isDarkMode() ? StyleResourceIds.Base_V7_Theme_AppCompat_Dialog : StyleResourceIds.Base_V7_Theme_AppCompat_Light_Dialog)).setTitle(getResources().getString(R.string.comments_block_content_menu_text) + "?").setMessage(getResources().getString(R.string.comments_block_content_dialog_text)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.comments_block_user_dialog_block), null).create();
        create.show();
        // getButton() yields the buttons only once the dialog has been shown, hence the styling
        // after show(). The float text size of 17 is in scaled pixels.
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompatHelper.getColor(requireContext(), ColorResources.tint_primary));
        create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompatHelper.getColor(requireContext(), ColorResources.tint_primary));
        create.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17.0f);
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17.0f);
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        create.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        // the negative button confirms the block
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            create.dismiss();
            blockContent();
        });
    }

    private final void blockUserDlg() {
        // Follows the same confirmation pattern as blockContentDlg(), with the user-blocking title
        // and text. Confirming leads to blockUser(), which also closes the sheet.
        AlertDialog create = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), GlobalInjectionsKt.isDarkMode() ? StyleResourceIds.Base_V7_Theme_AppCompat_Dialog : StyleResourceIds.Base_V7_Theme_AppCompat_Light_Dialog)).setTitle(getResources().getString(R.string.comments_block_user_dialog_title)).setMessage(getResources().getString(R.string.comments_block_user_dialog_text)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.comments_block_user_dialog_block), null).create();
        create.show();
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompatHelper.getColor(requireContext(), ColorResources.tint_primary));
        create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompatHelper.getColor(requireContext(), ColorResources.tint_primary));
        create.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17.0f);
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17.0f);
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        create.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        // the negative button confirms the block
        create.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            create.dismiss();
            blockUser();
        });
    }

    @Override
    public int getPeekHeight() {
        // The peek height is read from a dimension resource and converted to pixels.
        return requireContext().getResources().getDimensionPixelSize(DimenRes.comment_dialog_4line_height);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(LayoutResources.fragment_feed_horz_block_top_comment_dialog,
                viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each row is cast to LinearLayout, so the layout must use that type for all four ids. In
        // order, the rows map to complain about user, block user, complain about comment and block
        // comment.
        View firstButton = view.findViewById(ResourceIds2.firstButton);
        ((LinearLayout) firstButton).setOnClickListener(clicked -> complainUser());
        View secondButton = view.findViewById(ResourceIds2.secondButton);
        ((LinearLayout) secondButton).setOnClickListener(clicked -> blockUserDlg());
        View thirdButton = view.findViewById(ResourceIds2.thirdButton);
        ((LinearLayout) thirdButton).setOnClickListener(clicked -> complainComment());
        View fourthButton = view.findViewById(ResourceIds2.fourthButton);
        ((LinearLayout) fourthButton).setOnClickListener(clicked -> blockContentDlg());
    }

    public final void show(FragmentManager manager, Comment pComment, String pArticleIssuer, String pArticleId,
            String tag) {
        // super.show() only queues the transaction, so the fields set after it exist before any
        // row can be clicked.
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
