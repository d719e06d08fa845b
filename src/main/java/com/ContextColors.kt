package com

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * The colour a colour resource id resolves to in this context's theme.
 */
fun Context.getColorRes(id: Int): Int = ContextCompat.getColor(this, id)
