/*
 * Records a self-update attempt for the URL, then passes the activity and URL to Updater.update.
 */
package ru.belrolia.reader5.activity

import ru.belrolia.reader5.util.update.UpdateHelperKt
import ru.belrolia.reader5.util.update.Updater

internal suspend fun selfUpdate(activity: SplashActivity, url: String) {
    UpdateHelperKt.addSelfUpdateAttempt(url)
    Updater.update(activity, url)
}
