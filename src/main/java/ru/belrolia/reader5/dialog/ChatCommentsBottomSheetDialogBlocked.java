/*
 * Bottom sheet shown for a comment that is already blocked, with a single action that lifts the
 * block. The unblock action reads the comment and article ids stored by the five-argument show. It
 * posts the same CommentBlockContent event type used for blocking, with its flag false.
 */
package ru.belrolia.reader5.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.DimenRes;
import com.LayoutResources;
import com.ResourceIds2;

import java.util.Objects;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.event.CommentBlockContent;
import ru.belrolia.reader5.ui.base.DialogSettingsBase;

public final class ChatCommentsBottomSheetDialogBlocked  extends DialogSettingsBase {
    public final static String TAG = "ChatCommentsBottomSheetDialog";
    private  String mArticleId;
    private  String mArticleIssuer;
    private  Comment mComment;

    @Override
    public int getPeekHeight() {
        // Peek height comes from a separate dimension sized for the one-button layout.
        return requireContext().getResources().
                getDimensionPixelSize(DimenRes.comment_dialog_unblock_height);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(LayoutResources.fragment_chat_comments_dialog_blocked,
                container, false);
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
        // The id must name a LinearLayout in the blocked layout, or the cast throws
        // ClassCastException.
        View vw = view.findViewById(ResourceIds2.firstButton);
        ((LinearLayout) vw).setOnClickListener(v -> {
            ChatCommentsBottomSheetDialogBlocked.this.dismiss();
            unblockComment();
        });
    }

    /**
     * Only entry point that fills the fields; the inherited two-argument show leaves them null,
     * and the sheet then closes itself on view creation.
     */
    public final void show(@NonNull FragmentManager manager, @NonNull Comment pComment,
                     @NonNull String pArticleIssuer, @NonNull String pArticleId, @Nullable String tag) {
        super.show(manager, tag);
        this.mComment = pComment;
        this.mArticleIssuer = pArticleIssuer;
        this.mArticleId = pArticleId;
    }

    /**
     * Passing false reverses a block made with the same event type and true; no user check is
     * made, only the comment id is needed.
     */
    private void unblockComment(){
        ChatCommentsBottomSheetDialogBlocked.this.dismiss();
        new CommentBlockContent(
                false,
                Objects.requireNonNull(mArticleIssuer),
                Objects.requireNonNull(mArticleId),
                mComment.getId()).post();
    }
}
