/*
 * Application subclass that, on creation, publishes itself through a static accessor and builds
 * the preference repository used elsewhere.
 */
package ru.belrolia.widget

import android.os.Handler
import android.os.Looper
import com.BaseApplication
import com.LogUtils
import com.WidgetRepository

public open class WidgetApplication : BaseApplication() {

  var prefs: WidgetRepository? = null
  open val mainHandler = Handler(Looper.getMainLooper())

  override fun onCreate() {
    super.onCreate()


    instance = this
    prefs = WidgetRepository(this)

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
