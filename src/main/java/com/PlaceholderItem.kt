/*
 * A row of a settings or edition list; the adapter picks the row's view from its type.
 */
package com

interface PlaceholderItem {
    val type: Int
}
