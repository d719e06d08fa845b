/*
 * Bottom sheet of actions on one of the user's own chat comments. The first button resends a
 * comment whose send failed, or starts a reply to it. The second button deletes the comment, which
 * takes two taps. Results go out as posted events, and a server delete runs through
 * DeleteCommentTask. The comment and article id must be passed through show. They are set just
 * after the fragment transaction is started, and the view is created later.
 */
package ru.belrolia.reader5.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.AuthStore
import com.DeleteCommentTask
import com.DeviceUtils
import com.DimenRes
import com.DrawableIds2
import com.LayoutResources
import com.ResourceIds2

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.event.comments.DeleteCommentResult
import ru.belrolia.reader4.event.comments.ReplyCommentResult
import ru.belrolia.reader4.event.comments.ResendCommentResult
import ru.belrolia.reader4.event.comments.ShowHideProgressCommentsList
import ru.belrolia.reader5.ui.base.DialogSettingsBase

class ChatCommentsBottomSheetDialogOwn : DialogSettingsBase() {

    companion object {
        const val TAG = "ChatCommentsBottomSheetDialog"
    }

    /**
     * These are held only in memory, not in fragment arguments.
     */
    private var mComment: Comment? = null
    private var mArticleIssuer: String? = null
    private var mArticleId: String? = null

    /**
     * The sheet's peek height comes from a dimension resource.
     */
    override fun getPeekHeight() =
        requireContext().resources.getDimensionPixelSize(DimenRes.bottom_dialog_comments_own_height)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is not used; the inflated own-comment layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            LayoutResources.fragment_chat_comments_dialog_own,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by a rotation or a restore, the sheet has lost the comment that show gave it,
        // so it closes; a tap on the comment opens it again.
        if (mComment == null) return dismiss()

        val textView: TextView = view.findViewById(ResourceIds2.firstTextView)
        // A comment in SEND_ERROR state gets resend text and icon; any other state gets reply
        // text.
        if (mComment!!.state == CommentState.SEND_ERROR) {
            textView.text = resources.getText(R.string.chat_resend_text)
            val imageView: ImageView = view.findViewById(ResourceIds2.firstImageView)
            imageView.setImageResource(DrawableIds2.ic_chat_sending_redo)
        } else {
            textView.text = resources.getText(R.string.comments_reply_text)
        }

        val firstButton: LinearLayout = view.findViewById(ResourceIds2.firstButton)
        // The state is read again at click time to choose between a resend, which carries only the
        // body, and a reply, which carries the whole comment.
        firstButton.setOnClickListener {
            if (mComment!!.state == CommentState.SEND_ERROR) {
                ResendCommentResult(mComment!!.body).post()
            } else {
                ReplyCommentResult(mComment).post()
            }
            dismiss()
        }

        val secondButton: LinearLayout = view.findViewById(ResourceIds2.secondButton)
        secondButton.setOnClickListener {
            deleteComment()
        }
    }

    private fun deleteComment() {
        // Without a non-empty token the tap does nothing and the sheet stays open.
        val session = AuthStore.getToken() ?: return

        if (session.isEmpty()) {
            return
        }

        val imageView: ImageView = requireView().findViewById(ResourceIds2.secondImageView)

        // The icon's visibility acts as the confirmation flag. On the first tap the icon is hidden
        // and the text asks for confirmation. A second tap finds the icon GONE and deletes the
        // comment.
        if (imageView.visibility == View.VISIBLE) {
            imageView.visibility = View.GONE
            val textView: TextView = requireView().findViewById(ResourceIds2.secondTextView)
            textView.text = resources.getString(R.string.comment_delete_confirm)
            val textViewParams = textView.layoutParams as LinearLayout.LayoutParams
            // A 25 dp left margin takes the hidden icon's place, and the top and bottom margins
            // are kept.
            textViewParams.setMargins(
                DeviceUtils.dpToPx(25), textViewParams.topMargin,
                0, textViewParams.bottomMargin
            )
            textView.layoutParams = textViewParams
        } else {
            dismiss()

            // A comment that failed to send is removed by posting a DeleteCommentResult directly,
            // with no server task.
            if (mComment!!.state == CommentState.SEND_ERROR) {
                DeleteCommentResult(
                    true,
                    mComment!!.id,
                    mComment!!.body,
                    0,
                    ""
                ).post()
                dismiss()
            } else {
                // Shows the list progress before the server delete, which requires the article
                // id and body to be non-null.
                ShowHideProgressCommentsList(true).post()
                DeleteCommentTask(
                    session, mArticleId!!,
                    mComment!!.id, mComment!!.body!!
                ).executeOnThreadCustomExecutor("")
            }
        }
    }

    fun show(
        manager: FragmentManager,
        pComment: Comment,
        pArticleIssuer: String,
        pArticleId: String,
        tag: String?
    ) {
        // The fields are assigned after the transaction is started but before onViewCreated runs,
        // so the view sees them.
        super.show(manager, tag)

        mComment = pComment
        mArticleIssuer = pArticleIssuer
        mArticleId = pArticleId
    }
}
