/*
 * Compose modifier node that supplies its text field as the node's semantics text through
 * SemanticsHelper.
 */
package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.semantics.SemanticsModifier;

public final class TextSemanticsModifier extends Modifier.Node implements SemanticsModifier {
    public String text;

    public TextSemanticsModifier(String text) {
        this.text = text;
    }

    @Override
    public void applySemantics(SemanticsPropertyReceiver semanticsScope) {
        SemanticsHelper.setText(semanticsScope, this.text);
    }

    /**
     * Only replaces the field and triggers no update itself; the new text appears the next time
     * applySemantics runs.
     */
    public final void setText(String str) {
        this.text = str;
    }
}
