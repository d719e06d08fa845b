/*
 * Keeps a screen's root clear of the system bars when the window draws edge to edge: the bars'
 * insets become the root's padding, re-applied whenever the insets change.
 */
package com

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object EdgeToEdgeHelper {
    @JvmStatic
    fun applyRootInsets(root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, 0, bars.right, bars.bottom)
            insets
        }
    }
}

/** Moves a top bar (the article screen's toolbar) below the status bar when drawing edge to edge. */
fun View.applyEdgeToEdge() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
        insets
    }
}
