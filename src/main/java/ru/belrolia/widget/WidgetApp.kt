/*
 * Base application that, once created, publishes itself through a static accessor and holds the
 * preference store, an injected preference provider and a main-thread handler.
 */
package ru.belrolia.widget

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.Prefs
import org.koin.android.ext.android.inject
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider

abstract class WidgetApp : Application() {

companion object {
  val instance: WidgetApp?
    get() = _instance
  private var _instance: WidgetApp? = null
}

val prefsProvider: AppPrefsProvider by inject()

var prefs: Prefs? = null
  private set

open val mainHandler = Handler(Looper.getMainLooper())

override fun onCreate() {
  super.onCreate()

  // Until this line runs, instance returns null.
  _instance = this
  prefs = Prefs(this)
}
}
