/*
 * Runs a block on a Closeable and always closes it afterwards; when apiVersionIsAtLeast passes,
 * closing goes through closeFinally, so a close failure is added as suppressed to the block's
 * exception.
 */
package com

import java.io.Closeable

// Runs the block on the resource and closes it afterwards, whether or not the block throws
@InlineOnly
private inline fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    var closed = false
    try {
        return block(this)
    } catch (e: Throwable) {
        // Setting this flag stops the finally block from closing the resource a second time.
        closed = true
        if (apiVersionIsAtLeast(1, 1, 0)) {
            this.closeFinally(e)
        } else {
            // Here a close failure is dropped so that the block's exception is the one rethrown.
            try {
                this?.close()
            } catch (closeException: Throwable) {
            }
        }
        throw e
    } finally {
        if (!closed) {
            if (apiVersionIsAtLeast(1, 1, 0)) {
                this.closeFinally(null)
            } else {
                this?.close()
            }
        }
    }
}

// A failure while closing is attached to the given cause as a suppressed exception
@SinceKotlin(version = "1.1")
@PublishedForInline
fun Closeable?.closeFinally(cause: Throwable?) {
    if (this != null) {
        if (cause == null) {
            close()
        } else {
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}
