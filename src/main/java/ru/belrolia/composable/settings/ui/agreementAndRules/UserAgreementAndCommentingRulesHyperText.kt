/*
 * Shows the user agreement and commenting rules as HTML inside Compose by hosting a classic
 * TextView through AndroidView. The public entry composable hands off to rootView, which puts
 * HtmlText, fed with the view model's html string, in a horizontally padded, centered column.
 */
package ru.belrolia.composable.settings.ui.agreementAndRules

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.UserAgreementViewModel
import ru.ria.ria.R

@Composable
@Suppress("DEPRECATION")
fun HtmlText(modifier: Modifier = Modifier, html: String) {
    // factory builds the TextView once, while update runs again on recomposition, so a new html
    // value replaces the text without recreating the view.
    AndroidView(
        factory = { context -> TextView(context).apply {
            // The movement method is what makes the link spans produced by fromHtml respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            linksClickable = true
        } },
        modifier = modifier,
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    )
}

@Composable
internal fun UserAgreementAndCommentingRulesHyperTextView(vm: UserAgreementViewModel, id: Int) {
    rootView(id, vm)
}

@Composable
private fun rootView(id: Int, vm: UserAgreementViewModel) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.settings_horizontal_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Full width with wrapped height lets the text break lines at the column width and grow to
        // its full height.
        HtmlText(Modifier.fillMaxWidth().wrapContentHeight(), vm.html)
    }
}
