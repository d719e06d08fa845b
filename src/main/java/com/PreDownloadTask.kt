/*
 * Checks on a background thread that the network is reachable before a feed loads its next page,
 * then hands the answer to the callback on the main thread.
 */
package com

import ru.belrolia.reader4.util.network.NetworkHelper

class PreDownloadTask(private val callback: Callback) : BackgroundTask<Void, Void, Boolean>() {

    fun interface Callback {
        fun onResult(result: Boolean)
    }

    override fun doInBackground(vararg params: Void?): Boolean = NetworkHelper.isInternetAvailable()

    override fun onPostExecute(result: Boolean) {
        callback.onResult(result)
    }
}
