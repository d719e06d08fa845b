/*
 * Application subclass that, on creation, publishes itself through a static accessor and builds
 * the preference repository used elsewhere.
 */
package ru.belrolia.widget

import android.os.Handler
import android.os.Looper
import android.app.Application
import com.LogUtils
import com.Prefs

public open class WidgetApplication : Application() {

  var prefs: Prefs? = null
  open val mainHandler = Handler(Looper.getMainLooper())

  override fun onCreate() {
    super.onCreate()


    instance = this
    prefs = Prefs(this)

    // Logging stays disabled
    LogUtils.setEnabled(false)


  }

  companion object {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private var instance: WidgetApplication? = null

    fun getInstance(): WidgetApplication? {
      return instance
    }
  }
}
