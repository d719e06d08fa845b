/*
 * Brackets a block with TraceCompat begin and end calls, and the finally block ends the section
 * even when the block throws.
 */
package com

import androidx.core.os.TraceCompat

// Runs the block inside a named trace section.
inline fun <T> trace(
        sectionName: String,
        block: () -> T
): T {
    TraceCompat.beginSection(sectionName)

    try {
        return block()
    } finally {
        TraceCompat.endSection()
    }
}
