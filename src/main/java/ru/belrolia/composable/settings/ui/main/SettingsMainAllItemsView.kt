/*
 * Builds the scrollable main settings screen as one column: an account block, groups of navigation
 * rows split by dividers, then an about block. Each row's click passes the captured Android
 * context and a SettingsFragmentId to vmMain.openScreen, so the view model handles the navigation.
 * Three rows are conditional. Two depend on flags in vmMain that a one-time launched effect sets,
 * and one checks a source URL directly while composing. Each row carries a test tag, and the
 * column exposes those tags as resource ids.
 */
package ru.belrolia.composable.settings.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import ru.belrolia.reader.R
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import com.SettingsViewModel
import com.HandshakeManager
import com.UserState
import com.ColorResources
import com.DrawableIds2
import com.TestTags
import com.NavState
import androidx.compose.ui.unit.dp
import ru.belrolia.radioSp21.compose.SettingsDivider
import ru.belrolia.radioSp21.compose.views.SettingsViewIconTextRow

/** The gap above a section's first row and below its last, beside the dividers. */
private val settingsSectionPadding = 8.dp

/**
 * The opt-in is needed for testTagsAsResourceId, which is applied to the column below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SettingsMainItemsList(vmMain: SettingsViewModel, vmInfo: UserState, vmAbout: NavState) {
    // Remembered so the scroll position survives recompositions of this list.
    val scrollState = rememberScrollState()
    // Read here during composition because the click lambdas run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // The Unit key makes this run once when the list enters composition, not on every
    // recomposition. A row gated by a flag set here can only appear on a later recomposition.
    LaunchedEffect(Unit) {
        // A non-empty source URL with id 95 enables the recommendations rules item
        val promoUrl = HandshakeManager.getSourceUrl(95)
        // The `== true` comparison treats a null URL the same as an empty one. The flag is only
        // ever set to true here and never reset.
        if (promoUrl?.isNotEmpty() == true) {
            vmMain.recommendationsRules.value = true
        }
        // This is set with no condition, so the auto-update row below is shown once this effect
        // has run.
        vmMain.autoUpdate.value = true
    }

    Column(modifier = Modifier
        .verticalScroll(scrollState)
        .background(colorResource(ColorResources.bg_primary))
        .semantics { testTagsAsResourceId = true }
    ) {
        SettingsMainUserAccount(vmMain, vmInfo)
        SettingsDivider()

        // Top padding goes on the first row of a section and bottom padding on the last, giving
        // the gap next to each divider. The notifications row is alone in its section, so it takes
        // vertical padding.
        SettingsViewIconTextRow(
            text = R.string.settings_text_size_title,
            icon = DrawableIds2.ic_font_change_icon,
            modifier = Modifier
                .padding(top = settingsSectionPadding)
                .semantics {
                    testTag = TestTags.fontChangeButton
                }
        ) {
            vmMain.openScreen(context, SettingsFragmentId.FONT_CHANGE)
        }

        SettingsViewIconTextRow(
            text = R.string.settings_decor_title,
            icon = DrawableIds2.settings_palette,
            modifier = Modifier
                .semantics {
                    testTag = TestTags.decorationButton
                }
                .padding(bottom = settingsSectionPadding)
        ) {
            vmMain.openScreen(context, SettingsFragmentId.DECOR)
        }
        SettingsDivider()

        SettingsViewIconTextRow(
            text = R.string.settings_notifications_title,
            icon = DrawableIds2.ic_news,
            modifier = Modifier
                .semantics {
                    testTag = TestTags.notificationsButton
                }
                .padding(vertical = settingsSectionPadding)
        ) {
            vmMain.openScreen(context, SettingsFragmentId.NOTIFICATIONS)
        }
        SettingsDivider()
        SettingsViewIconTextRow(
            text = R.string.settings_agreement_title,
            icon = DrawableIds2.ic_license,
            modifier = Modifier
                .semantics {
                    testTag = TestTags.useLicenseButton
                }
                .padding(top = settingsSectionPadding)
        ) {
            vmMain.openScreen(context, SettingsFragmentId.AGREEMENT)
        }
        SettingsViewIconTextRow(
            text = R.string.settings_privacy_title,
            icon = DrawableIds2.ic_privacy,
            modifier = Modifier
                .semantics {
                    testTag = TestTags.privacyPolicyButton
                }
        ) {
            vmMain.openScreen(context, SettingsFragmentId.PRIVACY)
        }
        SettingsViewIconTextRow(
            text = R.string.commenting_rules_screen,
            icon = DrawableIds2.commenting_rules_icon,
            modifier = Modifier
                .semantics {
                    testTag = TestTags.commentRulesButton
                }
        ) {
            vmMain.openScreen(context, SettingsFragmentId.RULES)
        }
        // Read during composition, so the row follows the flag's value each time this list
        // recomposes.
        if (vmMain.recommendationsRules.value) {
            SettingsViewIconTextRow(
                text = R.string.settings_recommendations_rules_title,
                icon = DrawableIds2.ad_rules_icon,
                modifier = Modifier
                    .semantics {
                        testTag = TestTags.privacyPolicyAnchorButton
                    }
            ) {
                vmMain.openScreen(context, SettingsFragmentId.PRIVACY_ANCHOR)
            }
        }
        // Checked on every composition rather than in the effect. Only a null URL hides this row,
        // so unlike the check above, an empty URL still shows it.
        if (HandshakeManager.getSourceUrl(110) != null) {
            SettingsViewIconTextRow(
                text = R.string.settings_feedback,
                icon = DrawableIds2.ic_support,
                modifier = Modifier
                    .semantics {
                        testTag = TestTags.feedbackButton
                    }
            ) {
                vmMain.openScreen(context, SettingsFragmentId.SUPPORT)
            }
        }
        // This row ends the section, so it takes the bottom padding before the divider.
        if (vmMain.autoUpdate.value) {
            SettingsViewIconTextRow(
                text = R.string.settings_auto_update_title,
                icon = DrawableIds2.auto_update,
                modifier = Modifier
                    .padding(bottom = settingsSectionPadding)
                    .semantics {
                        testTag = TestTags.autoUpdateButton
                    }
            ) {
                vmMain.openScreen(context, SettingsFragmentId.AUTO_UPDATE)
            }
        }
        SettingsDivider()
        SettingsMainAboutView(vmAbout)
        SettingsDivider()
    }
}
