/*
 * Forwards a visibility change for the virtual child identified by id to the Android
 * AutofillManager, through a shared singleton instance.
 */
package com;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillNotifier {
    public static final AutofillNotifier instance = new AutofillNotifier();

    public final void notifyVisibilityChanged(View view, AutofillManager autofillManager, int id, boolean visible) {
        autofillManager.notifyViewVisibilityChanged(view, id, visible);
    }
}
