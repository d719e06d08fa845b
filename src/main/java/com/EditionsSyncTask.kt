/*
 * After a first pick of the edition (EditionActivity), loads the handshake for the edition now
 * stored and keeps it, as the splash's load does. With the flag set the load runs even when a
 * handshake is already held.
 */
package com

class EditionsSyncTask : BackgroundTask<Void?, Void?, Void?>() {

    private var forced = false

    fun setFlag(forced: Boolean) {
        this.forced = forced
    }

    override fun doInBackground(vararg params: Void?): Void? {
        if (!forced && HandshakeManager.hasHandshake()) {
            return null
        }
        SettingsLoader.INSTANCE.loadSettings()
        HandshakeManager.downloadHandshake(EditionLocale.getSelectedEditions())?.let { HandshakeManager.saveHandshake(it) }
        return null
    }
}
