package com

import android.view.View

object NodeViewUtils {
    @JvmStatic
    fun getModifierView(modifierNode: ModifierNode): View {
        // A detached node is reported before requireOwner is attempted.
        if (!modifierNode.node.isAttached) {
            IllegalStateReporter.report("Cannot get View because the Modifier node is not currently attached.")
        }
        // The owner of the layout node is the hosting Android view
        return modifierNode.layoutNode.requireOwner() as View
    }
}
