/*
 * Base bottom-sheet fragment that builds a SuperBottomSheetDialog with the subclass's theme and
 * keeps it in superDialog. When the sheet expands, it resizes the coordinator and makes the root
 * container cancel the dialog on tap. Subclasses supply theme() and getDlgHeight().
 */
package ru.belrolia.reader5.settings.base

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.andrefrsousa.superbottomsheet.LockableBottomSheetBehavior
import com.andrefrsousa.superbottomsheet.SuperBottomSheetDialog
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import ru.ria.ria.R

abstract class DialogExpandableBase : SuperBottomSheetFragment() {

    /**
     * Set only in onCreateDialog, and read by onExpanded, so it stays null until the dialog
     * exists.
     */
    private var superDialog: SuperBottomSheetDialog? = null

    abstract fun theme(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        superDialog =
            SuperBottomSheetDialog(this.context!!, theme(), this).apply { disableInformer() };
        return superDialog as SuperBottomSheetDialog
    }

    override fun getCornerRadius() = this.context!!.resources.getDimension(R.dimen.corner_radius_img_best)

    override fun onExpanded() {
        // Full width and getDlgHeight() tall, pinned to the bottom of its parent.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDlgHeight())
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        superDialog?.coordinator?.layoutParams = params
        // Making the container focusable and clickable lets taps on it reach the listener, which
        // cancels the dialog. The FOCUSABLE constant exists only from API 26.
        superDialog?.rootContainer
            ?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusable = View.FOCUSABLE
                }
                isFocusable = true
                isClickable = true
                setOnClickListener {
                    superDialog?.cancel()
                }
            }
        (behavior as LockableBottomSheetBehavior<*>?)?.setDontLock(true)
    }

    override fun onCollapsed() {
    }

    abstract fun getDlgHeight(): Int

    override fun isSheetAlwaysExpanded() = false
}
