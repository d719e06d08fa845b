/*
 * Base RecyclerView item decoration that gives subclasses one helper to set all four margins of an
 * item view.
 */
package ru.belrolia.reader5.decorator

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseDecoration : RecyclerView.ItemDecoration() {

    open fun setMargins(
        view: View,
        leftMargin: Int,
        rightMargin: Int,
        topMargin: Int,
        bottomMargin: Int
    ) {
        // The cast throws ClassCastException unless the view's params are
        // RecyclerView.LayoutParams.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.rightMargin = rightMargin
        layoutParams.leftMargin = leftMargin
        layoutParams.bottomMargin = bottomMargin
        layoutParams.topMargin = topMargin
        // Assigning the params back requests a layout, so the new margins take effect.
        view.layoutParams = layoutParams
    }
}
