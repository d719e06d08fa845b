package com

import android.os.Bundle

/**
 * Extras of a widget launch parked until the splash has loaded the handshake; the splash opens
 * the main screen with them once and then clears them.
 */
object PendingExtras {
    @JvmStatic
    var bundle: Bundle? = null
}
