/*
 * Outcome of a synchronous request to the recommender: the parsed body, or the error that stopped
 * the request.
 */
package com

sealed class RecSyncResult {
    class RecSyncSuccess(val value: Any?) : RecSyncResult()
    class RecSyncError(val error: Throwable) : RecSyncResult()
}
