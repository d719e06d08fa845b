/*
 * Base for bottom sheets that open at a fixed height. Subclasses supply the theme and dlgHeight.
 * onCreateDialog keeps the created dialog so that onExpanded can later reach its views. On
 * expansion, the sheet is given that height at the bottom, the surrounding area becomes clickable,
 * and the behavior is locked.
 */
package ru.belrolia.reader5.ui.base

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.DimenRes
import com.andrefrsousa.superbottomsheet.LockableBottomSheetBehavior
import com.andrefrsousa.superbottomsheet.SuperBottomSheetDialog
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment

abstract class DialogExpandableBase : SuperBottomSheetFragment() {
    private var superDialog: SuperBottomSheetDialog? = null
    /**
     * Read in onExpanded, so it must be set before the sheet expands.
     */
    var isClosedByClickingOutside: Boolean = true

    abstract fun theme(): Int

    override fun onCollapsed() {}

    /**
     * Needs an attached context, otherwise the `!!` throws.
     */
    override fun getCornerRadius(): Float =  this.context!!.resources.getDimension(DimenRes.corner_radius_img_best)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        superDialog = SuperBottomSheetDialog(this.context!!, theme(), this)
        superDialog!!.disableInformer()
        return superDialog as SuperBottomSheetDialog
    }

    abstract val dlgHeight: Int

    override fun onExpanded() {
        // dlgHeight is used as a pixel height for the layout params.
        val paramsLayout = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dlgHeight)
        paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        superDialog?.run {
            coordinator?.apply {
                layoutParams = paramsLayout
            }

            // The area around the sheet takes clicks so it can close the dialog
            rootContainer?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The focusable constant exists only from API 26. isFocusable below covers
                    // older versions.
                    this.focusable = View.FOCUSABLE
                }
                isFocusable = true
                isClickable = true
                if (isClosedByClickingOutside) {
                    setOnClickListener { superDialog?.cancel() }
                }
            }
        }

        // The cast assumes the library supplies a LockableBottomSheetBehavior. Locking keeps the
        // expanded sheet from being dragged.
        getBehavior()?.apply {
            (this as LockableBottomSheetBehavior<*>).setLocked(true)
        }
    }

    override fun isSheetAlwaysExpanded(): Boolean = false
}
