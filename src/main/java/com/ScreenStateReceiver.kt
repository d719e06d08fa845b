/*
 * Receives broadcast intents and branches on the screen-off and screen-on actions, and any other
 * action matches neither check.
 */
package com

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
        }
    }
}
