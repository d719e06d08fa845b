/*
 * Builds and shows themed AlertDialogs for confirmations and messages. createDialogBuilder and
 * createMessageDialogBuilder set the theme, the text and a positive button that only cancels the
 * dialog. The show methods add a negative button that runs the caller's lambda, then create the
 * dialog, style it on show and display it. onDialogShowInit combines DialogHelper.applyDialogStyle
 * with styleButtonPanel, which reshapes the button row into a centered, equal-width layout, and it
 * ignores any exception that this reshaping throws.
 */
package com

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ButtonBarLayout
import ru.belrolia.reader.R

object DialogUtils {
    /**
     * Shows the article-not-found confirm. The button labelled yes_text runs yesClickListener,
     * while cancel only closes the dialog.
     */
    fun showArticleNotFoundDialog(context: Activity, yesClickListener: () -> Unit) {
        showSimpleConfirm(
            context,
            R.string.article_not_found,
            R.string.one_article_question,
            R.string.yes_text,
            R.string.cancel,
            yesClickListener
        )
    }

    /**
     * Meant for an OnShowListener, when the dialog's window already holds its button panel; di is
     * unused. The try keeps a dialog whose layout lacks the expected views from failing to show,
     * and such a dialog keeps only the base style.
     */
    fun onDialogShowInit(dlg: AlertDialog, di: DialogInterface) {
        DialogHelper.applyDialogStyle(dlg)
        try {
            styleButtonPanel(dlg)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Expects buttonPanel to be a ScrollView whose first child is a ButtonBarLayout. A missing
     * window or view, or a view of another type, throws from the force-unwrap or the casts.
     */
    fun styleButtonPanel(dlg: AlertDialog) {
        val marginPadding =
            dlg.context.resources.getDimensionPixelSize(R.dimen.blue_button_dialog_content_margin)
        val scrollView: View =
            dlg.window!!.findViewById(R.id.buttonPanel)
        scrollView.setPadding(0, 0, 0, marginPadding)
        val buttonBarLayout = (scrollView as ScrollView).getChildAt(0) as ButtonBarLayout
        // With a weight sum of 100 and each button weighted 50, two visible buttons split the row
        // in half. A single button takes half the row and is centered by the gravity.
        buttonBarLayout.weightSum = 100f
        buttonBarLayout.orientation = LinearLayout.HORIZONTAL
        buttonBarLayout.gravity = Gravity.CENTER
        val buttonMargin = dlg.context.resources.getDimensionPixelSize(
            R.dimen.blue_button_dialog_button_margin
        )
        val childCount = buttonBarLayout.childCount
        // A null child is skipped by both branches below.
        for (i in 0..childCount) {
            val child: View? = buttonBarLayout.getChildAt(i);
            // Only buttons with text get the weighted layout. A button with empty text, and any
            // other child, gets weight 0 and wraps its content, so it takes no share of the 100.
            if ((child is AppCompatButton) && (!TextUtils.isEmpty(child.text))) {
                val button = child as AppCompatButton
                button.setPadding(0, 0, 0, 0)
                // A width of 0 lets the weight decide the width.
                val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 50f)
                layoutParams.setMargins(buttonMargin, 0, buttonMargin, 0)
                button.layoutParams = layoutParams
            } else if (child != null) {
                child.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f)
            }
        }
    }

    fun createRoundedDialogBuilder(
        context: Activity,
        title: Int,
        message: String,
        btnReturn: Int
    ): AlertDialog.Builder {
        return createDialogBuilder(
            context,
            title,
            message,
            btnReturn,
            StyleResourceIds.RoundedCornersDialog
        )
    }

    /**
     * Every dialog built here has a no-op dismiss listener and a positive button that cancels the
     * dialog, so the dialog's OnCancelListener, if one is set, runs when that button is pressed.
     */
    fun createDialogBuilder(
        context: Activity,
        title: Int,
        message: String,
        btnReturn: Int,
        dialogTheme: Int
    ): AlertDialog.Builder {
        return AlertDialog.Builder(context, dialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface) {
                    // Left blank intentionally

                }
            })
            .setPositiveButton(btnReturn,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                    }

                })
    }

    /**
     * Same as createDialogBuilder, but the dialog has no title.
     */
    fun createMessageDialogBuilder(
        context: Activity,
        message: String,
        btnReturn: Int,
        dialogTheme: Int
    ): AlertDialog.Builder {
        return AlertDialog.Builder(context, dialogTheme)
            .setMessage(message)
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface) {
                    // Left blank intentionally
                }
            })
            .setPositiveButton(btnReturn,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.cancel()
                    }

                })
    }

    fun showYesNoDialog(
        context: Activity,
        title: Int,
        message: Int,
        btnCancel: Int,
        btnAccept: Int,
        yesClickListener: () -> Unit,
        noClickListener: () -> Unit,
        onCancelListener: DialogInterface.OnCancelListener,
        canceledOnTouchOutside: Boolean
    ) {
        val mesage = context.getString(message)
        val builder = createDialogBuilder(
            context, title, mesage, btnAccept,
            if (DeviceUtils.isTablet()) StyleResourceIds.BlueButtonRoundedCornersDialog else StyleResourceIds.TabletBlueButtonRoundedCornersDialog
        )
            .setNegativeButton(
                btnCancel,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        yesClickListener.invoke()
                    }

                })
            .setPositiveButton(
                btnAccept,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        noClickListener.invoke()
                    }
                })
        val dialog = builder.create()
        // Runs at show time, when the dialog's window contains the button panel that
        // styleButtonPanel looks up.
        dialog.setOnShowListener { di -> onDialogShowInit(dialog, di) }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // A cancel by back press, or by an outside touch when that is allowed, reaches
        // onCancelListener; neither button callback here calls cancel.
        dialog.setOnCancelListener(onCancelListener)
        dialog.show()
    }

    fun showTagConfirmation(
        context: Activity,
        tagName: String,
        isFollowed: Boolean,
        yesClickListener: () -> Unit
    ) {
        // isFollowed picks the add wording and button, and otherwise the remove wording; the tag
        // name is formatted into the message.
        val btnRes: Int = if (isFollowed)
            R.string.add_tag_question_action_button_text
        else
            R.string.remove_tag_question_action_button_text
        val message: String = if (isFollowed)
            context.getString(R.string.add_tag_question, tagName)
        else
            context.getString(R.string.remove_tag_question, tagName)
        // btnRes goes into the cancelBtnRes slot, which labels the button that runs
        // yesClickListener. R.string.cancel labels the positive button, which only cancels.
        showConfirmDialog(
            context,
            message,
            btnRes,
            R.string.cancel,
            yesClickListener
        )
    }

    fun showSimpleConfirm(
        context: Activity,
        title: Int,
        message: Int,
        btnRes: Int,
        cancelBtnRes: Int,
        yesClickListener: () -> Unit
    ) {
        val mesage = context.getString(message)
        // The positive button, labelled cancelBtnRes, only cancels; the negative one, labelled
        // btnRes, runs yesClickListener. Unlike showYesNoDialog, only
        // DialogHelper.applyDialogStyle runs on show, without styleButtonPanel.
        val builder = createRoundedDialogBuilder(
            context, title, mesage, cancelBtnRes,
        ).setNegativeButton(
            btnRes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    yesClickListener.invoke()
                }
            })
        val dialog = builder.create()
        dialog.setOnShowListener { DialogHelper.applyDialogStyle(dialog) }
        dialog.show()
    }

    fun showConfirmDialog(
        context: Activity,
        message: String,
        cancelBtnRes: Int,
        submitBtnRes: Int,
        yesClickListener: () -> Unit
    ) {
        // submitBtnRes labels the positive button, which just cancels, and cancelBtnRes labels the
        // negative one, which runs yesClickListener. The dialog has no title.
        val builder = createMessageDialogBuilder(
            context, message, submitBtnRes, StyleResourceIds.RoundedCornersDialog
        ).setNegativeButton(
            cancelBtnRes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    yesClickListener.invoke()
                }
            })
        val dialog = builder.create()
        dialog.setOnShowListener { DialogHelper.applyDialogStyle(dialog) }
        dialog.show()
    }
}
