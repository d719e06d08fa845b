/*
 * Extension that HTML-escapes a string through Android's TextUtils.htmlEncode.
 */
package com

import android.text.TextUtils

fun String.htmlEncode(): String {
    return TextUtils.htmlEncode(this)
}
