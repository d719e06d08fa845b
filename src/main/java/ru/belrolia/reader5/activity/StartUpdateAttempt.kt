/*
 * Forwards the URL to userUpdateAttempt, which records it and opens it.
 */
package ru.belrolia.reader5.activity

internal fun startUpdateAttempt(activity: SplashActivity, url: String) = activity.userUpdateAttempt(url)
