/*
 * Base fragment for settings screens. It applies the activity's night mode on create and on
 * resume. It tracks whether it sits between onResume and onPause, and it owns a
 * CompositeDisposable that is created in onCreate and handed to ʾ in onDestroy. Subclasses call
 * the setup helpers once their view exists. The switch helpers bind a SwitchCompat to a stored
 * setting. setupProfile fills the account views first from cache, then from the UserViewModel that
 * the host activity supplies.
 */
package ru.belrolia.reader5.settings.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import com.applyNightMode
import com.isDarkMode
import com.jakewharton.processphoenix.ProcessPhoenix
import com.setDarkMode
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.BestSettingsActivity
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.account.setupBaseUserInfoFromCache
import ru.belrolia.reader5.settings.account.setupBaseUserInfoFromServer
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.radioSp21.views.ProgressViewBest

open class BaseSettingsFragment : Fragment() {

    /**
     * Public and nullable, so it is null until onCreate has run.
     */
    var compositeDisposable: CompositeDisposable? = null
    /**
     * True only from the end of onResume until the start of onPause, and only this class can
     * change it.
     */
    var isResumedState = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the night mode is already in place while the fragment is
        // being created.
        applyNightMode(requireActivity())
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
    }

    override fun onPause() {
        isResumedState = false
        super.onPause()
    }

    override fun onResume() {
        applyNightMode(requireActivity())
        super.onResume()
        isResumedState = true
    }

    fun runSettingsActivity(type: Int) {
        BestSettingsActivity.runBestSettingsActivity(requireActivity(), type)
    }

    fun setupDarkModeSwitch(switchView: SwitchCompat) {
        // The initial state is set before the listener is attached, so restoring it does not
        // trigger a mode change.
        switchView.isChecked = isDarkMode(switchView.context)
        switchView.setOnCheckedChangeListener { _, isChecked ->
            setDarkMode(switchView.context, isChecked)
            applyNightMode(requireContext())
            // Below API 28 the progress view is shown and the app process is restarted
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                view!!.findViewById<RelativeLayout>(R.id.settingsProgressView)
                    ?.visibility =
                    View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.settingsProgressView)
                    ?.findViewById<ProgressViewBest>(R.id.settingsProgress)
                    ?.show()
                ProcessPhoenix.triggerRebirth(switchView.context)
            }
        }
    }

    fun setupLoadingImageSwitch(switchView: SwitchCompat) {
        // The switch starts from isLoadingImage(), and each toggle writes the app_loading_image
        // preference.
        switchView.isChecked = isLoadingImage()
        switchView.setOnCheckedChangeListener { _, isChecked ->
            prefs().set("app_loading_image", isChecked)
        }
    }

    fun setupProfile() {
        with(view!!) {
            // The details button is wired here only when the cache helper returns true. The server
            // callback below wires it on every emission regardless.
            if (setupBaseUserInfoFromCache(
                    findViewById(R.id.initialsTextView),
                    findViewById(R.id.userFirstLastName),
                    findViewById(R.id.userEmail),
                    findViewById(R.id.avatarImageView)
                )
            ) {
                findViewById<View>(R.id.accountDetailsBtn)?.setOnClickListener {
                    onDetailsClicked()
                }
            }
        }
        // The fetch starts before observing. The observer is bound to this fragment's lifecycle
        // and rewrites the same views each time the profile LiveData emits.
        userViewModel().fetchUserProfile()
        userViewModel().getProfileLive().observe(this@BaseSettingsFragment) {
            with(view!!) {
                setupBaseUserInfoFromServer(
                    it,
                    findViewById(R.id.initialsTextView),
                    findViewById(R.id.userFirstLastName),
                    findViewById(R.id.userEmail),
                    findViewById(R.id.avatarImageView)
                )
                findViewById<View>(R.id.accountDetailsBtn)?.setOnClickListener {
                    onDetailsClicked()
                }
            }
        }
    }

    /**
     * The host activity must implement UserProfileApiProvider, otherwise this cast throws.
     */
    fun userViewModel(): UserViewModel = (activity as UserProfileApiProvider).userViewModel()

    /**
     * Empty hook, called when the account details button is clicked; subclasses override it.
     */
    open fun onDetailsClicked() {
    }
}
