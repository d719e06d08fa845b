package com

import android.view.View

/**
 * @return The [ViewModelStoreOwner] associated with this [View], or `null`.
 */
fun View.findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? =
    ViewTreeViewModelStoreOwner.get(this)
