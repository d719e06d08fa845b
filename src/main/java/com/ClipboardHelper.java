/*
 * Clears the primary clip of the given clipboard manager through a static call on a singleton
 * holder.
 */
package com;

import android.content.ClipboardManager;

public final class ClipboardHelper {
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    public static final void clearClipboard(ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }
}
