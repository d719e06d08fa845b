/*
 * Holds a menu entry's label, optional icon and click listener; the second constructor leaves icon
 * null.
 */
package com

import android.view.View
import androidx.annotation.DrawableRes

data class MenuItem @MethodMarker constructor (
    val text: String,
    @DrawableRes
    val icon: Int? = null,
    val onClickListener: View.OnClickListener
) {

    @MethodMarker
    constructor(
        text: String,
        onClickListener: View.OnClickListener
    ) : this(text, null, onClickListener)

}
