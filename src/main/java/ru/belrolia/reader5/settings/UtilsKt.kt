/*
 * Supports the settings forms: it shows or clears error text on input layouts, checks e-mail, name
 * and password input, fills two confirmation texts with HTML built around URLs from
 * HandshakeManager and opens those URLs on tap, and tells radio media apart by title. The checks
 * return plain booleans that fit showError's isValid flag.
 */
package ru.belrolia.reader5.settings

import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import ru.ria.ria.R
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader5.settings.account.getStringById
import ru.belrolia.reader5.util.IntentHelper
import ru.belrolia.reader5.util.fromHtml

internal fun TextInputLayout.showError(isValid: Boolean, @StringRes errorRes: Int) {
  if (!isValid) {
    // The text comes from the application instance, so no view context is needed.
    error = ReaderApp.getInstance().getString(errorRes)
    isErrorEnabled = true
  } else {
    hideError()
  }
}

internal fun TextInputLayout.hideError() {
  isErrorEnabled = false
  error = ""
}

internal fun setupLinkClickHandler(agreementConfirmation: TextView, commentsConfirmation: TextView, @StringRes text: Int) {
  val ctx = agreementConfirmation.context
  // Both URLs are fetched once and captured by the click listeners below; the !! throws if either
  // is null.
  val mSourceUrl = HandshakeManager.getSourceUrl(90)!!
  val mSourceCommentsUrl = HandshakeManager.getSourceUrl(370)!!
  val s = String.format(ctx.getString(text), mSourceUrl)
  val htmlString = fromHtml(s)
  val t = String.format(ctx.getString(R.string.settings_register_comments), mSourceCommentsUrl)
  val commentsString = fromHtml(t)

  agreementConfirmation.text = htmlString
  commentsConfirmation.text = commentsString

  // A tap anywhere on the view opens the URL, not only a tap on a link span inside the styled
  // text.
  agreementConfirmation.setOnClickListener { v ->
    val context = v.context

    IntentHelper.startBrowserIntent(context, mSourceUrl)
  }
  commentsConfirmation.setOnClickListener { v ->
    IntentHelper.startBrowserIntent(v.context, mSourceCommentsUrl)
  }
}

fun isValidEmail(target: CharSequence?): Boolean {
  return if (TextUtils.isEmpty(target)) {
    false
  } else {
    android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
  }
}


fun isValidName(target: CharSequence?): Boolean {
  return !TextUtils.isEmpty(target)
}

fun isPassValid(target: CharSequence?): Boolean {
  return if (TextUtils.isEmpty(target)) {
    false
  } else {
    // A seven-character password fails and an eight-character one passes.
    target!!.length >= 8
  }
}

internal fun getRadioTitle(): String =
        getStringById(ru.ria.ria.R.string.text_value_radio_notification)

internal fun isRadioMedia(media: Media): Boolean =
        media.title == getRadioTitle()
