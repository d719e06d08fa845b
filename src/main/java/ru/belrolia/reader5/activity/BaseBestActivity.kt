/*
 * Base AppCompat activity that subclasses extend for shared setup. It fixes the font scale at 1
 * and applies night mode before creation and on every resume. It may lock the orientation, and it
 * tracks whether the activity is between onResume and onPause. postAria marks an opened article
 * through the API and starts an Aria task for it.
 */
package ru.belrolia.reader5.activity

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.AriaSyncThread as AriaStartTask
import com.DisplayUtils
import com.applyNightMode
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.reader5.util.OrientationChecker

open class BaseBestActivity : AppCompatActivity() {
    /**
     * True only between onResume and onPause; other code reads it through isResumedState().
     */
    private var isResumedState = false

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // Ignore the system font scale
        val overrideConf = Configuration(context?.resources?.configuration)
        overrideConf.fontScale = 1f
        applyOverrideConfiguration(overrideConf)
    }

    override fun finish() {
        try {
            super.finish()
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Returns the AssetManager of this activity's Resources, which carry the override
     * configuration set in attachBaseContext.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    fun isResumedState(): Boolean {
        return isResumedState
    }

    open fun isRotated(): Boolean {
        return !DisplayUtils.isPortrait()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is applied before super.onCreate so the first layout inflation already uses
        // it.
        applyNightMode(this)
        super.onCreate(savedInstanceState)
        // The orientation lock is tried only when isRotated() is false, which by default means
        // portrait; subclasses can override isRotated.
        if (!isRotated()) {
            OrientationChecker.lockIfNeed(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, so code running during the pause already sees
        // false.
        isResumedState = false
        super.onPause()
    }

    override fun onResume() {
        applyNightMode(this)
        super.onResume()
        isResumedState = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Отправка данных Aria.
     *
     * @param full Статья, данные Aria которой нужно отправить.
     */
    fun postAria(full: ArticleFull?) {
        // A null article is ignored.
        if (full == null) { return }
        // Отправить данные о просмотре в API
        if (!TextUtils.isEmpty(full.id)){
            // The opened mark is sent only when the id is non-empty. The Aria task below still
            // starts without an id if ariaModel is present.
            ApiEngineHelper.getInstance().setArticleAsOpened(ReaderApp.getInstance(), full.id)
        }
        val ariaInfo = full.ariaModel
        if (ariaInfo != null) {
            val start = AriaStartTask(ariaInfo)
            start.start()
        }
    }
}
