/*
 * Builds and shows rounded-corner AlertDialogs whose texts come from string resources, with a
 * confirm callback tied to one button. getDlgBuilder and getDlgBuilderNoTitle create a builder
 * whose positive button only cancels the dialog. The show functions then add a negative button
 * that runs the caller's callback, create the dialog, apply the app typeface once it is shown, and
 * show it. showBlueButtonDlg also picks a phone or tablet style and reflows the button row through
 * fixButtonsLayout.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.ButtonBarLayout
import com.DisplayUtils
import ru.ria.ria.R
import com.DialogHelper

fun getDlgBuilder(
    context: Activity,
    title: Int,
    content: String,
    btntext: Int
): AlertDialog.Builder {
    return getDlgBuilder(context, title, content, btntext, R.style.RoundedCornersDialog)
}

fun getDlgBuilder(
    context: Activity, title: Int, content: String,
    btntext: Int, @StyleRes style: Int
): AlertDialog.Builder {
    // The positive button only cancels the dialog and the dismiss listener is empty, so callers
    // add their own actions on top.
    val builder = AlertDialog.Builder(context, style)
        .setTitle(title)
        .setMessage(content)
        .setOnDismissListener {
        }
        .setPositiveButton(
            btntext
        ) { dialog1, id -> dialog1.cancel() }
    return builder
}

fun getDlgBuilderNoTitle(
    context: Activity, content: String,
    btntext: Int, @StyleRes style: Int
): AlertDialog.Builder {
    val builder = AlertDialog.Builder(context, style)
        .setMessage(content)
        .setOnDismissListener {
        }
        .setPositiveButton(
            btntext
        ) { dialog1, id -> dialog1.cancel() }
    return builder
}


/**
 * The positiveBtn label goes on the positive slot, which only cancels. yesClickListener runs from
 * the negative slot, labelled negativeBtn.
 */
fun showBestDlgWithoutTitle(
    context: Activity, content: String,
    negativeBtn: Int, positiveBtn: Int,
    yesClickListener: () -> Unit
) {
    val positBtn = positiveBtn
    val negativeTxt = negativeBtn
    val builder = getDlgBuilderNoTitle(context, content, positBtn, R.style.RoundedCornersDialog)
    builder.setNegativeButton(negativeTxt) { dialog, id ->
        yesClickListener.invoke()
    }
    val dialog = builder.create()
    dialog.setOnShowListener { DialogHelper.applyDialogStyle(dialog) }
    dialog.show()
}

fun showAddRemoveTagDialog(
    context: Activity, tagName: String, isAdding: Boolean, yesClickListener: () -> Unit
) {
    // The arguments are passed crosswise. The add or remove action label becomes negativeBtn, so
    // it sits on the button that runs yesClickListener. The cancel label becomes positiveBtn,
    // which only closes the dialog.
    val positBtn =
        if (isAdding) R.string.add_tag_question_action_button_text else R.string.remove_tag_question_action_button_text
    val content: String =
        if (isAdding)       context.getString(R.string.add_tag_question, tagName)
        else                context.getString(R.string.remove_tag_question, tagName)
    val negativeTxt = R.string.settings_social_account_dlg_cancel
    showBestDlgWithoutTitle(context, content, positBtn, negativeTxt, yesClickListener)
}

fun showBestDlg(
    context: Activity, title: Int, contentRes: Int,
    negativeBtn: Int, positiveBtn: Int,
    yesClickListener: () -> Unit)
{
    val content = context.getString(contentRes)
    val positBtn = positiveBtn
    val negativeTxt = negativeBtn

    val builder = getDlgBuilder(
        context, title, content,
        positBtn
    )
    builder.setNegativeButton(negativeTxt) { dialog, id -> yesClickListener.invoke() }
    val dialog = builder.create()
    dialog.setOnShowListener { DialogHelper.applyDialogStyle(dialog) }
    dialog.show()
}

fun showReloadDialog(
    context: Activity, yesClickListener: () -> Unit
) {
    // As in the tag dialog, yes_text lands on the negative slot that triggers the callback, and
    // the cancel text lands on the positive slot.
    showBestDlg(context, R.string.article_not_found, R.string.one_article_question, R.string.yes_text, R.string.settings_social_account_dlg_cancel, yesClickListener)
}

fun showBlueButtonDlg(
    context: Activity,
    title: Int,
    contentRes: Int,
    negativeBtn: Int,
    positiveBtn: Int,
    yesClickListener: () -> Unit,
    noClickListener: () -> Unit,
    onCancelListener: DialogInterface.OnCancelListener
) {
    val content = context.getString(contentRes)
    val positBtn = positiveBtn
    val negativeTxt = negativeBtn
    // Phones get the blue-button style; every other device gets the tablet variant.
    val style: Int =
        if (DisplayUtils.isPhone()) {
            R.style.BlueButtonRoundedCornersDialog
        } else {
            R.style.TabletBlueButtonRoundedCornersDialog
        }

    val builder = getDlgBuilder(
        context, title, content,
        positBtn, style
    )
    // Calling setPositiveButton again replaces the cancel action set by getDlgBuilder. The
    // positive button then runs noClickListener and does not raise onCancelListener.
    builder.setNegativeButton(
        negativeTxt
    ) { dialog, id -> yesClickListener.invoke() }
        .setPositiveButton(
            positBtn
        ) { dialog, id -> noClickListener.invoke() }
    val dialog = builder.create()
    dialog.setOnShowListener {
        DialogHelper.applyDialogStyle(dialog)
        // fixButtonsLayout casts dialog views to specific types. If the layout differs, the
        // exception is swallowed and the default button layout stays.
        try {
            fixButtonsLayout(dialog)
        } catch (ex: Exception) {
            // do nothing
        }
    }
    // Tapping outside or pressing back cancels the dialog, which calls onCancelListener rather
    // than either click callback.
    dialog.setCanceledOnTouchOutside(true)
    dialog.setOnCancelListener(onCancelListener)
    dialog.show()
}

// Lays the dialog buttons out in one centered row with equal widths.
fun fixButtonsLayout(dlg: AlertDialog) {
    val margin =
        dlg.context.resources.getDimensionPixelSize(R.dimen.blue_button_dialog_content_margin)
    // buttonPanel is the AlertDialog's button container, and the bottom padding adds space below
    // the buttons.
    val buttonsContainer = dlg.window!!.findViewById<View>(R.id.buttonPanel)
    buttonsContainer.setPadding(0, 0, 0, margin)
    val scrollView = buttonsContainer as ScrollView
    val buttonsLayout = scrollView.getChildAt(0) as ButtonBarLayout
    // With weightSum 100 and each visible button weighted 50 at zero width, two buttons split the
    // row evenly after their margins.
    buttonsLayout.weightSum = 100f
    buttonsLayout.orientation = LinearLayout.HORIZONTAL
    buttonsLayout.gravity = Gravity.CENTER
    val leftRightMargin = dlg.context.resources
        .getDimensionPixelSize(R.dimen.blue_button_dialog_button_margin)
    val childCount = buttonsLayout.childCount
    // The range includes childCount itself, where getChildAt returns null, and the null check
    // below skips that step.
    for (i in 0..childCount) {
        val child = buttonsLayout.getChildAt(i)
        // Only buttons with text are stretched. Buttons with empty text and other children, such
        // as spacers, get weight 0 and wrap their content.
        if (child is AppCompatButton && !TextUtils.isEmpty(child.text)) {
            child.setPadding(0, 0, 0, 0)
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 50f)
            params.setMargins(leftRightMargin, 0, leftRightMargin, 0)
            child.layoutParams = params
        } else if (child != null) {
            child.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f
            )
        }
    }
}
