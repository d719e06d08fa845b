/*
 * Finds the Fragment that owns this view, returned as type F.
 */
package com

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

inline fun<F : Fragment> View.findFragment() : F {
    return FragmentManager.findFragment(this)
}
