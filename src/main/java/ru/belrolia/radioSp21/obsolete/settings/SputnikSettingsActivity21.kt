/*
 * Shows one settings screen, chosen by an int extra. start() stores the code in the launching
 * Intent, and onCreate inflates the binding and sets up the toolbar. On a fresh start only,
 * loadSettingsFragment then maps the code to a fragment and a title. After that, updateTitle takes
 * the title from the last fragment in the fragment manager. It runs on every back-stack change and
 * on every setupToolbar call, including after configuration changes. The binding must be assigned
 * before setupToolbar runs, and back and the home button share one path through onBackPressed.
 */
package ru.belrolia.radioSp21.obsolete.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.ActivitySputnikSettings21Binding
import com.FragmentSettingsCookie
import com.FragmentSettingsPrivacyFeedback
import com.SettingsWebPageFragment
import com.WindowInsetsHelper
import ru.belrolia.composable.settings.ui.main.FragmentSettingsMain
import ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport
import ru.belrolia.reader5.settings.font.FragmentSettingsFont
import ru.belrolia.reader5.settings.main.FragmentSettingsPrivacy
import ru.belrolia.reader5.settings.main.FragmentSettingsTerms
import ru.belrolia.radioSp21.obsolete.settings.main.FragmentSettingsAbout
import ru.belrolia.radioSp21.views.boldToolbarTitles
import ru.belrolia.reader.R
import ru.belrolia.reader5.activity.NavigationBaseActivity

class SputnikSettingsActivity21 : NavigationBaseActivity() {

    companion object {

        /**
         * requestCode becomes the "req_code" extra that the requestCode property reads back to
         * pick the screen, e.g. R.id.fontChangeButton opens the font-size fragment.
         */
        fun start(parent: Activity, requestCode: Int) {
            parent.startActivity(
                Intent(
                    parent,
                    SputnikSettingsActivity21::class.java
                ).apply {
                    putExtra("req_code", requestCode)
                }
            )
        }
    }

    /**
     * Assigned in onCreate before setupToolbar reads it; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySputnikSettings21Binding

    override fun onBackPressed() {
        // On API 29 and below, back only navigates normally when an open soft keyboard was hidden;
        // otherwise the activity is finished.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Copied to a local so that the null check smart-casts it for the windowToken access
            // below.
            val currentFocus: View? = currentFocus
            if (currentFocus == null) {
                super.finish()
            } else if (imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)) {
                super.onBackPressed()
            } else {
                super.finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Re-registers the toolbar and reapplies the title, collapsed app bar and bold title styling
     * after the configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySputnikSettings21Binding.inflate(layoutInflater)

        setContentView(binding.root)

        WindowInsetsHelper.applyInsets(binding.root)

        // Must come before the supportActionBar block, because supportActionBar stays null until
        // setSupportActionBar has run inside setupToolbar.
        setupToolbar()
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // On recreation the fragment manager restores the earlier fragment, so loading again is
        // skipped to avoid replacing the restored screen.
        if (savedInstanceState == null) {
            loadSettingsFragment()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Keeps the title in step as fragments are pushed or popped, e.g. returning to
        // FragmentSettingsMain sets settings_title again.
        supportFragmentManager.addOnBackStackChangedListener { updateTitle() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through onBackPressed, so it gets the same keyboard-dependent handling
        // as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Treats the last entry of the fragments list as the current screen; list.last() throws
     * NoSuchElementException when no fragment is attached, so callers must check for emptiness
     * first, as updateTitle does.
     */
    fun getCurrentFragment(): Fragment {
        val list = supportFragmentManager.fragments
        return list.last()
    }

    val requestCode: Int
        get() {
            // A missing extra reads as 0, which selects the main settings screen; any other value
            // must be one of the R.id cases or loadSettingsFragment throws.
            return intent.getIntExtra("req_code", 0)
        }

    /**
     * Every branch assigns titleID together with its fragment, so titleID is definitely set before
     * setTitle. The feedback-native and support-menu codes open the same tech-support screen.
     */
    fun loadSettingsFragment() {
        val titleID: Int
        val fragment: Fragment =
            when (requestCode) {
                0 -> {
                    titleID = R.string.more
                    FragmentSettingsMain()
                }
                // The two web-page branches differ only in the number passed to create and in
                // their titles; updateTitle later tells them apart by requestCode.
                R.id.settingsImpressumButton -> {
                    titleID = R.string.settings_impressum_title
                    SettingsWebPageFragment.create(170)
                }
                R.id.settingsFeedbackNativeButton -> {
                    titleID = R.string.settings_feedback
                    FragmentSettingsTechSupport()
                }
                R.id.fontChangeButton -> {
                    titleID = R.string.settings_text_size_title
                    FragmentSettingsFont()
                }
                R.id.settingsSupportMenuButton -> {
                    titleID = R.string.settings_feedback
                    FragmentSettingsTechSupport()
                }
                R.id.settingsAboutMenuButton -> {
                    titleID = R.string.settings_about_title
                    FragmentSettingsAbout()
                }
                R.id.settingsAgreementMenuButton -> {
                    titleID = R.string.settings_agreement_title
                    FragmentSettingsTerms()
                }
                R.id.settingsRulesMenuButton -> {
                    titleID = R.string.commenting_rules_screen
                    SettingsWebPageFragment.create(370)
                }
                R.id.settingsPrivacyButton -> {
                    titleID = R.string.settings_privacy_title
                    FragmentSettingsPrivacy()
                }
                R.id.settingsCookieButton -> {
                    titleID = R.string.gdpr_cookie_policy
                    FragmentSettingsCookie()
                }
                R.id.settingsFeedbackButton -> {
                    titleID = R.string.privacy_feedback_title
                    FragmentSettingsPrivacyFeedback()
                }
                else -> throw Exception("fix it ${requestCode} !!!")
            }
        // The fragment goes into the R.id.settings container first, then the title chosen
        // alongside it is applied.
        replaceFragment(R.id.settings, fragment)
        setTitle(titleID)

    }

    fun setupToolbar() {

        // Runs on each call, so a configuration change re-attaches the toolbar as the action bar
        // before the title and app-bar state are reapplied.
        setSupportActionBar(binding.toolbarLayout.spToolBar)
        updateTitle()
        // Collapses the app bar with animation.
        binding.toolbarLayout.appBarLayout.setExpanded(false, true)

        binding.toolbarLayout.spToolBar.apply {
            this.boldToolbarTitles()
        }

    }

    fun updateTitle() {
        val list = supportFragmentManager.fragments
        // Returns early while no fragment is attached yet, e.g. during the setupToolbar call in
        // onCreate that precedes loadSettingsFragment.
        if (list.isNullOrEmpty()) {
            return
        }
        val currentFragment: Fragment = getCurrentFragment()
        // Fragments not listed here keep whatever title was last set.
        when (currentFragment) {
            is SettingsWebPageFragment -> {
                // Because one fragment type serves two screens, requestCode selects the title; any
                // other code leaves the current title unchanged.
                when (requestCode) {
                    R.id.settingsImpressumButton -> setTitle(R.string.settings_impressum_title)
                    R.id.settingsRulesMenuButton -> setTitle(R.string.commenting_rules_screen)
                }
            }

            is FragmentSettingsTechSupport -> {
                setTitle(R.string.settings_feedback)
            }

            is FragmentSettingsFont -> {
                setTitle(R.string.settings_text_size_title)
            }

            is FragmentSettingsTerms -> {
                setTitle(R.string.settings_agreement_title)
            }

            is FragmentSettingsAbout -> {
                setTitle(R.string.settings_about_title)
            }

            is FragmentSettingsMain -> {
                setTitle(R.string.settings_title)
            }

            is FragmentSettingsPrivacy -> {
                setTitle(R.string.settings_privacy_title)
            }

            is FragmentSettingsCookie -> {
                setTitle(R.string.gdpr_cookie_policy)
            }

            is FragmentSettingsPrivacyFeedback -> {
                setTitle(R.string.gdpr_feedback)
            }
        }
    }

}
