package com

/** The test tags of the settings hub's rows, exposed as resource ids for UI automation. */
object TestTags {
    const val fontChangeButton = "fontChangeButton"
    const val decorationButton = "decorationButton"
    const val notificationsButton = "notificationsButton"
    const val useLicenseButton = "useLicenseButton"
    const val privacyPolicyButton = "privacyPolicyButton"
    const val commentRulesButton = "commentRulesButton"
    const val privacyPolicyAnchorButton = "privacyPolicyAnchorButton"
    const val feedbackButton = "feedbackButton"
    const val autoUpdateButton = "autoUpdateButton"
    const val accountTextView = "accountTextView"
}
