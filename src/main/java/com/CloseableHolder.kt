package com

/**
 * A body or feed row that holds something to let go of (a player, a web view, an ad): the adapter
 * that made it calls close when the list goes away.
 */
interface CloseableHolder {
    fun close()
}
