package com

import android.content.Context
import ru.ria.ria.R

/** A text with links, shown as HTML. */
interface HyperTextState {
    val html: String
}

/** The note under the sign-in and sign-up buttons, linking the user agreement (source 80) and the commenting rules (source 370). */
class UserAgreementViewModel(context: Context) : HyperTextState {
    override val html: String = context.getString(
        R.string.settings_agreement_and_rules_html,
        HandshakeManager.getSourceUrl(80).orEmpty(),
        HandshakeManager.getSourceUrl(370).orEmpty()
    )
}
