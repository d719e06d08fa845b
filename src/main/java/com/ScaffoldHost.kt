/*
 * The Compose host of a screen's sheets and menus (the sign-in menu of the article and comment
 * screens, the settings pages): a Material scaffold whose body is the given content, so that
 * snackbars and sheets inside it have a scaffold to attach to.
 */
package com

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScaffoldHost(content: @Composable () -> Unit) {
    Scaffold { padding ->
        Box(Modifier.padding(padding)) {
            content()
        }
    }
}
