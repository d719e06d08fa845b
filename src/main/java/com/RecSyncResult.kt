package com

/**
 * The outcome of a synchronous recommendations request: the parsed body, or why it failed.
 */
sealed class RecSyncResult {
    class RecSyncSuccess(val value: Any?) : RecSyncResult()

    class RecSyncError(val error: Throwable) : RecSyncResult()
}
