/*
 * Shows a bottom-sheet menu of actions for one chat comment. The first button resends a
 * comment that failed to send, or replies to any other comment. The second button deletes the
 * user's own comment or files a complaint against someone else's; on someone else's comment three
 * more rows block the user, report the user and hide the comment. Callers must open it through the
 * custom show overload, because onViewCreated and both click handlers dereference mComment with
 * !!. Results are not returned to the caller: each action posts an event object, and deleting an
 * already-sent comment also starts a DeleteCommentTask.
 */
package ru.belrolia.reader5.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.DeleteCommentTask
import com.DisplayUtils
import com.AuthStore

import ru.ria.ria.R
import ru.belrolia.reader.R as ReaderR
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.event.CommentBlockContent
import ru.belrolia.reader4.event.CommentBlockUser
import ru.belrolia.reader4.event.CommentComplain
import ru.belrolia.reader4.event.CommentUserComplain
import ru.belrolia.reader4.event.comments.DeleteCommentResult
import ru.belrolia.reader4.event.comments.ReplyCommentResult
import ru.belrolia.reader4.event.comments.ResendCommentResult
import ru.belrolia.reader4.event.comments.ShowHideProgressCommentsList
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.base.DialogSettingsBase
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegTextView

class ChatCommentsBottomSheetDialog : DialogSettingsBase() {

    private var mComment: Comment? = null

    private var mArticleIssuer: String? = null

    private var mArticleId: String? = null

    /**
     * Uses a dimension resource in pixels; context!! means this must only be read while the dialog
     * is attached.
     */
    override fun getPeekHeight(): Int =
        context!!.resources.getDimensionPixelSize(R.dimen.comment_dialog_5line_height)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_chat_comments_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by a rotation or a restore, the sheet has lost the comment that show gave it
        // (a Comment can't go into the saved state: its reactions may hold database rows that
        // don't serialize), so it closes; a tap on the comment opens it again.
        if (mComment == null) return dismiss()
        // This stored nickname decides ownership below, both when labelling the second button and
        // again when it is tapped.
        val currentUserName = prefs().getString("user_name", "") as String
        // Only SEND_ERROR comments get the resend label and redo icon; any other state shows the
        // reply label and keeps the layout's own first icon.
        if (mComment!!.state === CommentState.SEND_ERROR) {
            requireView().findViewById<RegTextView>(ReaderR.id.firstTextView).text = resources.getText(R.string.chat_resend_text)
            requireView().findViewById<ReaderImageView>(ReaderR.id.firstImageView).setImageResource(R.drawable.ic_chat_sending_redo)
        } else {
            requireView().findViewById<RegTextView>(ReaderR.id.firstTextView).text = resources.getText(R.string.comments_reply_text)
        }
        if (mComment!!.user!!.nickname == currentUserName) {
            requireView().findViewById<RegTextView>(ReaderR.id.secondTextView).text = resources.getText(R.string.comments_delete_menu_text)
            requireView().findViewById<ReaderImageView>(ReaderR.id.secondImageView).setImageResource(R.drawable.ic_chat_bottom_sheet_delete)
        } else {
            requireView().findViewById<RegTextView>(ReaderR.id.secondTextView).text = resources.getText(R.string.comments_complain_menu_text)
        }
        // The state is checked again at click time, so a failed comment posts its body for
        // resending, while any other comment is posted whole as the reply target.
        requireView().findViewById<LinearLayout>(ReaderR.id.firstButton).setOnClickListener {
            if (mComment!!.state === CommentState.SEND_ERROR) {
                ResendCommentResult(mComment!!.body).post()
            } else {
                ReplyCommentResult(mComment).post()
            }
            dismiss()
        }
        // Unlike the first button, this one does not always dismiss: the first delete tap keeps
        // the sheet open to ask for confirmation.
        requireView().findViewById<LinearLayout>(ReaderR.id.secondButton).setOnClickListener {
            if (mComment!!.user!!.nickname == currentUserName) {
                deleteComment()
            } else {
                complainComment()
            }
        }
        bindBlockRows(view, mComment!!.user!!.nickname == currentUserName)
    }

    /**
     * The rows the older sheet (ChatCommentsBottomSheetDialog.java) adds for someone else's
     * comment: block the user, report the user, hide the comment; both blocks ask first, with
     * Block on the negative button. An own comment hides them.
     */
    private fun bindBlockRows(view: View, own: Boolean) {
        val rows = intArrayOf(ReaderR.id.thirdButton, ReaderR.id.fourthButton, ReaderR.id.fifthButton)
        if (own) {
            rows.forEach { view.findViewById<View>(it).visibility = View.GONE }
            return
        }
        view.findViewById<View>(ReaderR.id.thirdButton).setOnClickListener {
            confirmBlock(getString(R.string.comments_block_user_dialog_title), getString(R.string.comments_block_user_dialog_text)) {
                mComment!!.user?.let { CommentBlockUser(true, mArticleIssuer!!, mArticleId!!, it.id).post() }
            }
        }
        view.findViewById<View>(ReaderR.id.fourthButton).setOnClickListener {
            dismiss()
            CommentUserComplain(mComment!!.user!!.id!!, mArticleIssuer!!, mArticleId!!, mComment!!.id).post()
        }
        view.findViewById<View>(ReaderR.id.fifthButton).setOnClickListener {
            confirmBlock(getString(R.string.comments_block_content_menu_text) + "?", getString(R.string.comments_block_content_dialog_text)) {
                if (mComment!!.user != null) CommentBlockContent(true, mArticleIssuer!!, mArticleId!!, mComment!!.id).post()
            }
        }
    }

    private fun confirmBlock(title: String, text: String, block: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.cancel, null)
            .setNegativeButton(R.string.comments_block_user_dialog_block) { _, _ ->
                dismiss()
                block()
            }
            .show()
    }

    private fun complainComment() {
        dismiss()
        CommentComplain(mArticleIssuer!!, mArticleId!!, mComment!!.id).post()
    }

    // First tap asks for confirmation, second tap deletes the comment
    private fun deleteComment() {
        // Without a non-empty token the tap does nothing, so a user who is not signed in cannot
        // delete.
        val userToken = AuthStore.getToken()
        if (userToken != null && userToken.length != 0) {
            // The delete row's icon visibility doubles as the confirmation flag. The first tap
            // hides the icon and turns the delete row's text into the confirmation prompt, shifted
            // 25 dp from the left. A second tap then finds the icon GONE and takes the else branch.
            if (requireView().findViewById<ReaderImageView>(ReaderR.id.secondImageView).visibility == View.VISIBLE) {
                requireView().findViewById<ReaderImageView>(ReaderR.id.secondImageView).visibility = View.GONE
                requireView().findViewById<RegTextView>(ReaderR.id.secondTextView).text = resources.getString(R.string.comment_delete_confirm)
                val layoutParams = requireView().findViewById<RegTextView>(ReaderR.id.secondTextView).layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(DisplayUtils.dpToPx(requireContext(), 25f).toInt(), layoutParams.topMargin, 0, layoutParams.bottomMargin)
                requireView().findViewById<RegTextView>(ReaderR.id.secondTextView).layoutParams = layoutParams
            } else {
                dismiss()
                // A comment that never reached the server is removed through a local
                // DeleteCommentResult event, with no network call.
                if (mComment!!.state === CommentState.SEND_ERROR) {
                    DeleteCommentResult(true, mComment!!.id, mComment!!.body, 0, "").post()
                    dismiss()
                } else {
                    // Shows the list's progress indicator before running the server delete; this
                    // needs mArticleId and the comment body to be non-null.
                    ShowHideProgressCommentsList(true).post()
                    DeleteCommentTask(userToken, mArticleId!!, mComment!!.id, mComment!!.body!!).executeOnThreadCustomExecutor("")
                }
            }
        }
    }

    /**
     * The fields are assigned after super.show, yet before onViewCreated uses them, because the
     * fragment's view is created only once the show transaction is committed later.
     */
    fun show(manager: FragmentManager, pComment: Comment, pArticleIssuer: String, pArticleId: String, tag: String?) {
        super.show(manager, tag)
        mComment = pComment
        mArticleIssuer = pArticleIssuer
        mArticleId = pArticleId
    }

    companion object {
        val TAG: String = "ChatCommentsBottomSheetDialog"
    }
}
