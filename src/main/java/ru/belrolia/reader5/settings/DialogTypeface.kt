/*
 * Puts the app's fonts on a shown AlertDialog: medium for the title and the buttons, regular for
 * the message. Called from the dialog's show listener, once its views exist.
 */
package ru.belrolia.reader5.settings

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.belrolia.reader5.util.medium
import ru.belrolia.reader5.util.regular

fun setTypefaceInDialog(dialog: AlertDialog) {
    dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.typeface = medium()
    dialog.findViewById<TextView>(android.R.id.message)?.typeface = regular()
    for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
        dialog.getButton(which)?.typeface = medium()
    }
}

@JvmName("setTypefaceInShownDialog")
fun AlertDialog.setTypefaceInDialog() = setTypefaceInDialog(this)
