/*
 * Declares showing a text toolbar menu for a range with per-action callbacks, hiding it, and
 * reporting its current status.
 */
package com;

import androidx.compose.ui.platform.TextToolbarStatus;
import androidx.compose.ui.text.TextRange;

public interface TextToolbarController {
   void showMenu(TextRange rect, Callback2 onCopyRequested, Callback2 onPasteRequested, Callback2 onCutRequested, Callback2 onSelectAllRequested, Callback2 onAutofillRequested);

   void hide();

   TextToolbarStatus getStatus();
}
