/*
 * Since Back does nothing, the dialog has to be dismissed from code or its own views.
 */
package com

import android.app.Dialog
import android.content.Context

/**
 * Dialog that ignores the Back key.
 */
class CloseableDialog(
    context: Context,
) : Dialog(context) {

    override fun onBackPressed() {
        // Intentional no-op.
    }

}
