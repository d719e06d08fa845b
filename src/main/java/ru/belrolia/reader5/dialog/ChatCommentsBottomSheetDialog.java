/*
 * Bottom sheet of actions for one chat comment: reply, complain about the author, block the
 * author, complain about the comment and block the comment. The caller must open it through the
 * five-argument show, which stores the comment and the article's issuer and id that every action
 * uses. Each button leads to an event object that is posted, and each action closes the sheet. The
 * two block actions first show a confirmation AlertDialog and post only when its block button is
 * pressed.
 */
package ru.belrolia.reader5.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ColorResources;
import com.ContextCompatHelper;
import com.DimenRes;
import com.LayoutResources;
import com.ResourceIds2;
import androidx.annotation.StyleRes;

import java.util.Objects;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.CommentBlockContent;
import ru.belrolia.reader4.event.CommentBlockUser;
import ru.belrolia.reader4.event.CommentComplain;
import ru.belrolia.reader4.event.CommentUserComplain;
import ru.belrolia.reader4.event.comments.ReplyCommentResult;
import ru.belrolia.reader5.ui.base.DialogSettingsBase;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class ChatCommentsBottomSheetDialog  extends DialogSettingsBase {
    /**
     * Fragment tag string; ChatCommentsBottomSheetDialogBlocked declares the same value.
     */
    public final static String TAG = "ChatCommentsBottomSheetDialog";
    private  String mArticleId;
    private  String mArticleIssuer;
    private  Comment mComment;

    @Override
    public int getPeekHeight() {
        return requireContext().getResources().
                getDimensionPixelSize(DimenRes.comment_dialog_5line_height);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container, as a fragment's view must be; the fragment
        // manager attaches it.
        return inflater.inflate(LayoutResources.fragment_chat_comments_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by a rotation or a restore, the sheet has lost the comment that show gave it,
        // so it closes; a tap on the comment opens it again.
        if (mComment == null) {
            dismiss();
            return;
        }
        // Each button id must point at a LinearLayout in the inflated layout, or the cast throws
        // ClassCastException; the order is reply, complain about user, block user, complain about
        // comment, block comment.
        View vw = view.findViewById(ResourceIds2.firstButton);
        ((LinearLayout) vw).setOnClickListener(v -> {
            // Reply passes the whole comment in the event rather than its ids, then closes the
            // sheet.
            new ReplyCommentResult(mComment).post();
            this.dismiss();});
        vw = view.findViewById(ResourceIds2.secondButton);
        ((LinearLayout) vw).setOnClickListener(v -> complainUser());
        vw = view.findViewById(ResourceIds2.thirdButton);
        ((LinearLayout) vw).setOnClickListener(v -> blockUserDlg());
        vw = view.findViewById(ResourceIds2.fourthButton);
        ((LinearLayout) vw).setOnClickListener(v -> complainComment());
        vw = view.findViewById(ResourceIds2.fifthButton);
        ((LinearLayout) vw).setOnClickListener(v -> blockContentDlg());
    }

    /**
     * Fields are set after super.show, which only schedules the fragment transaction, so they are
     * in place before any button can be pressed. State is not saved in arguments, so a sheet
     * recreated without them closes in onViewCreated.
     */
    public final void show(@NonNull FragmentManager manager, @NonNull Comment pComment,
                     @NonNull String pArticleIssuer, @NonNull String pArticleId, @Nullable String tag) {
        super.show(manager, tag);
        this.mComment = pComment;
        this.mArticleIssuer = pArticleIssuer;
        this.mArticleId = pArticleId;
    }

    /**
     * Builds the confirmation with a themed context: the dark or light AppCompat dialog style,
     * chosen from the global dark-mode flag at the time of the tap.
     */
    private void blockUserDlg(){
        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                GlobalInjectionsKt.isDarkMode() ? StyleRes.Base_V7_Theme_AppCompat_Dialog :
                        StyleRes.Base_V7_Theme_AppCompat_Light_Dialog));

        builder.setTitle(getResources().getString(R.string.comments_block_user_dialog_title))
                .setMessage(getResources().getString(R.string.comments_block_user_dialog_text))
                .setPositiveButton(getResources().getString(R.string.cancel),null)
                .setNegativeButton(getResources().getString(R.string.comments_block_user_dialog_block),null);

        alertDialog = builder.create();
        // Buttons exist only after show, so getButton returns null before this call and the
        // styling below must follow it.
        alertDialog.show();
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompatHelper.getColor(requireContext(),
                ColorResources.tint_primary));
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompatHelper.getColor(requireContext(),
                ColorResources.tint_primary));
        // setTextSize with one argument takes scaled pixels, so 17 here means 17sp.
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextSize(17);
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextSize(17);
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(false);
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(false);
        // Setting a listener on the button itself replaces AlertDialog's built-in click handling,
        // which would otherwise close the dialog, so the listener closes it explicitly before
        // blocking.
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(v->{
            alertDialog.dismiss();
            blockUser();});

    }

    private void blockUser(){
        ChatCommentsBottomSheetDialog.this.dismiss();
        // The sheet object is still held after dismiss, so its fields remain readable here; a
        // comment with no user posts nothing and the block is skipped.
        User user = mComment.getUser();
        if ( user != null)
            new CommentBlockUser(
                    true,
                    Objects.requireNonNull(mArticleIssuer),
                    Objects.requireNonNull(mArticleId),
                    user.getId()).post();
    }

    private void blockContentDlg(){
        AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                GlobalInjectionsKt.isDarkMode() ? StyleRes.Base_V7_Theme_AppCompat_Dialog :
                        StyleRes.Base_V7_Theme_AppCompat_Light_Dialog));

        builder.setTitle(getResources().getString(R.string.comments_block_content_menu_text) + "?")
                .setMessage(getResources().getString(R.string.comments_block_content_dialog_text))
                .setPositiveButton(getResources().getString(R.string.cancel),null)
                .setNegativeButton(getResources().getString(R.string.comments_block_user_dialog_block),null);

        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompatHelper.getColor(requireContext(),
                ColorResources.tint_primary));
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompatHelper.getColor(requireContext(),
                ColorResources.tint_primary));
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextSize(17);
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextSize(17);
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(false);
        alertDialog.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(false);
        alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(v->{
            alertDialog.dismiss();
            blockContent();});
    }

    private void blockContent(){
        ChatCommentsBottomSheetDialog.this.dismiss();
        // The comment's own id identifies the blocked content, yet the event is posted only when
        // the comment has a user; a userless comment is left unblocked without notice.
        if ( mComment.getUser() != null)
            new CommentBlockContent(
                    true,
                    Objects.requireNonNull(mArticleIssuer),
                    Objects.requireNonNull(mArticleId),
                    mComment.getId()).post();
    }

    private void complainUser(){
        ChatCommentsBottomSheetDialog.this.dismiss();
        // Unlike blockUser, a comment without a user or a user without an id makes requireNonNull
        // throw NullPointerException here instead of skipping.
        new CommentUserComplain(
                Objects.requireNonNull(Objects.requireNonNull(mComment.getUser()).getId()),
                Objects.requireNonNull(mArticleIssuer),
                Objects.requireNonNull(mArticleId),
                mComment.getId()).post();
    }
    private void complainComment(){
        ChatCommentsBottomSheetDialog.this.dismiss();
        // Needs no user: the comment id with the article issuer and id is enough to identify the
        // complaint target.
        new CommentComplain(
                Objects.requireNonNull(mArticleIssuer),
                Objects.requireNonNull(mArticleId),
                mComment.getId()).post();
    }
}
