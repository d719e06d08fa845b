/*
 * Keeps one shared composable that draws an empty Text in a reassignable JVM field, which its
 * getter returns as it currently stands.
 */
package ru.belrolia.radioSp21.compose.edittext

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    object TextEditBaseKt {
        // Composable that shows an empty text
        @JvmField
        var emptyText: @Composable () -> Unit = {
            Text("")
        }

        fun getEmptyText() = emptyText
    }
}
