/*
 * Maps each SettingsFragmentId to the fragment that shows it and to the string resource of its
 * title. Both are when expressions with no else branch, so Kotlin requires every id in each, and
 * an id added to one must be added to the other. Some ids share a screen. DECOR and AUTO_UPDATE
 * build the same decor fragment with a different flag. PRIVACY_ANCHOR and RULES build
 * SettingsWebPageFragment with different source numbers, which travel in the fragment's arguments.
 */
package com

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.belrolia.composable.settings.ui.account.FragmentSettingsAccountDetailed
import ru.belrolia.composable.settings.ui.decor.FragmentSettingsDecor
import ru.belrolia.composable.settings.ui.login.FragmentSettingsLogin
import ru.belrolia.composable.settings.ui.main.FragmentSettingsMain
import ru.belrolia.composable.settings.ui.recovery.FragmentSettingsRecoverPassword
import ru.belrolia.composable.settings.ui.register.FragmentSettingsRegistration
import ru.belrolia.composable.settings.ui.update.FragmentSettingsUpdatePassword
import ru.belrolia.composable.settings.ui.update.FragmentSettingsUpdateUserInfo
import ru.belrolia.radioSp21.settings.notifications.FragmentSettingsNotifications
import ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport
import ru.belrolia.reader5.settings.font.FragmentSettingsFont
import ru.belrolia.reader5.settings.main.FragmentSettingsPrivacy
import ru.belrolia.reader5.settings.main.FragmentSettingsTerms
import ru.belrolia.reader5.settings.main.FragmentSettingsWebViewBase
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.ria.ria.R

/** The screen and the title that SettingsActivityComposable shows for each SettingsFragmentId. */
object SettingsFragments {
    /**
     * Each call builds a new fragment instance, so the caller owns it and can add it to its own
     * fragment manager.
     */
    fun create(id: SettingsFragmentId): Fragment = when (id) {
        SettingsFragmentId.REQUEST_SIGN_IN -> FragmentSettingsLogin()
        SettingsFragmentId.REQUEST_SIGN_UP -> FragmentSettingsRegistration()
        SettingsFragmentId.USER_ACCOUNT -> FragmentSettingsAccountDetailed()
        SettingsFragmentId.FONT_CHANGE -> FragmentSettingsFont()
        SettingsFragmentId.SUPPORT -> FragmentSettingsTechSupport()
        // One screen serves two ids; the autoUpdate flag decides which of its two modes it opens
        // in.
        SettingsFragmentId.DECOR -> FragmentSettingsDecor.create(autoUpdate = false)
        SettingsFragmentId.AUTO_UPDATE -> FragmentSettingsDecor.create(autoUpdate = true)
        SettingsFragmentId.NOTIFICATIONS -> FragmentSettingsNotifications()
        SettingsFragmentId.AGREEMENT -> FragmentSettingsTerms()
        SettingsFragmentId.PRIVACY -> FragmentSettingsPrivacy()
        // The number is stored in the fragment's arguments and read back by typeUrlSource when the
        // base class loads its page.
        SettingsFragmentId.PRIVACY_ANCHOR -> SettingsWebPageFragment.create(95)
        SettingsFragmentId.RULES -> SettingsWebPageFragment.create(370)
        SettingsFragmentId.PASS_RECOVER -> FragmentSettingsRecoverPassword()
        SettingsFragmentId.PASS_CHANGE -> FragmentSettingsUpdatePassword()
        SettingsFragmentId.USER_INFO_UPDATE -> FragmentSettingsUpdateUserInfo()
        // NONE is the fallback id and opens the main settings hub.
        SettingsFragmentId.NONE -> FragmentSettingsMain()
    }

    /**
     * Returns a string resource id, not text; the caller resolves it. NONE pairs with the hub's
     * own title, as in create.
     */
    fun getTitle(id: SettingsFragmentId): Int = when (id) {
        SettingsFragmentId.REQUEST_SIGN_IN -> R.string.settings_login_title
        SettingsFragmentId.REQUEST_SIGN_UP -> R.string.settings_register_title
        SettingsFragmentId.USER_ACCOUNT -> R.string.settings_personal_office
        SettingsFragmentId.FONT_CHANGE -> R.string.settings_text_size_title
        SettingsFragmentId.SUPPORT -> R.string.settings_feedback
        SettingsFragmentId.DECOR -> R.string.settings_decor_title
        SettingsFragmentId.AUTO_UPDATE -> R.string.settings_auto_update_title
        SettingsFragmentId.NOTIFICATIONS -> R.string.settings_notifications_title
        SettingsFragmentId.AGREEMENT -> R.string.settings_agreement_title
        SettingsFragmentId.PRIVACY -> R.string.settings_privacy_title
        SettingsFragmentId.PRIVACY_ANCHOR -> R.string.settings_recommendations_rules_title
        SettingsFragmentId.RULES -> R.string.commenting_rules_screen
        SettingsFragmentId.PASS_RECOVER -> R.string.settings_recover_title
        SettingsFragmentId.PASS_CHANGE -> R.string.settings_password_change_title
        SettingsFragmentId.USER_INFO_UPDATE -> R.string.settings_social_account_info_update
        SettingsFragmentId.NONE -> R.string.settings_title
    }
}

/** The web page of the handshake source given in its arguments (commenting rules, recommendation rules). */
class SettingsWebPageFragment : FragmentSettingsWebViewBase() {
    /**
     * requireArguments throws IllegalStateException if the fragment was built without create. A
     * bundle without the key yields 0 from getInt.
     */
    override fun typeUrlSource(): Int = requireArguments().getInt(SOURCE)

    companion object {
        private const val SOURCE = "source"
        // The source goes into arguments rather than a constructor parameter because the system
        // re-creates fragments with the empty constructor and restores only their arguments.
        fun create(source: Int) = SettingsWebPageFragment().apply { arguments = bundleOf(SOURCE to source) }
    }
}
