/*
 * Gives every SuperBottomSheetFragment subclass a resource corner radius and a PeekHeightUtils
 * peek height; both calls need an attached context.
 */
package ru.belrolia.reader5.fragment.dialog

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.PeekHeightUtils
import ru.ria.ria.R

abstract class BottomSheetBase : SuperBottomSheetFragment() {

    override fun getCornerRadius(): Float {
        return context!!.resources.getDimension(R.dimen.corner_radius_img_best)
    }

    override fun getPeekHeight(): Int {
       return PeekHeightUtils.peekHeight(context!!)
    }
}
