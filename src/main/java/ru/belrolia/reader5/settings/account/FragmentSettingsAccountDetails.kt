/*
 * Drives the account-details settings screen. Once the view exists, it wires click handlers for
 * the avatar, the social buttons, account delete and exit, and the profile-edit and password
 * screens. It also observes the profile LiveData so the social-button visibility is rebuilt on
 * every profile change. Disconnecting goes through showAccountDisconnectDlg, which titles its
 * message with getSocialTitle and on confirmation calls disconnectSocial with the tapped view. A
 * scroll listener toggles the toolbar shadow, using mNeedShowToolbarShadow so visibility changes
 * only when crossing the top.
 */
package ru.belrolia.reader5.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.facebook.login.LoginManager

import ru.ria.ria.R
import ru.belrolia.reader5.data.search.getStringList
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.setTypefaceInDialog
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.passchange.FragmentSettingsPassChange
import ru.belrolia.reader5.settings.update.FragmentSettingsInfoUpdate
import ru.belrolia.reader5.ui.utils.addFragment
import ru.belrolia.reader5.util.isGoogleServicesAvailble
import ru.belrolia.reader5.util.showBestDlg
import ru.belrolia.reader5.util.getDlgBuilder
import ru.belrolia.utils.social.GoogleAuthSdkWrapper
import ru.belrolia.riadata.settings.consts.ProviderId

class FragmentSettingsAccountDetails : BaseSettingsFragment() {

    /**
     * True while the toolbar shadow is shown, so onScrollChanged touches the shadow view only when
     * scrollY crosses zero, not on every scroll event.
     */
    private var mNeedShowToolbarShadow = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_scr_account_details, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        containerCredentials.setOnClickListener {
        }

        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime. The
        // emitted profile is ignored; the buttons are rebuilt from the providers list stored in
        // prefs.
        userViewModel().getProfileLive().observe(viewLifecycleOwner) {
            setupUserSocialAccounts()
        }
        avatarImageView.isFocusable = true
        avatarImageView.isClickable = true
        avatarImageView.setOnClickListener {
            DialogChoosePhotoAvatar().show(parentFragmentManager, DialogChoosePhotoAvatar.TAG)
        }

        setupProfile()

        fbButton.setOnClickListener {
            showAccountDisconnectDlg(this::disconnectSocial, it)
        }
        clButton.setOnClickListener {
            showAccountDisconnectDlg(this::disconnectSocial, it)
        }
        vkButton.setOnClickListener {
            showAccountDisconnectDlg(this::disconnectSocial, it)
        }

        // Without Google services the google button gets no click listener, so it never opens the
        // disconnect dialog.
        if (isGoogleServicesAvailble()) {
            googleButton.setOnClickListener {
                showAccountDisconnectDlg(this::disconnectSocial, it)
            }
        }

        deleteAccountButton.setOnClickListener {
            showBestDlg(
                requireActivity(),
                R.string.settings_social_account_dlg_delete_title,
                R.string.settings_social_account_dlg_delete_content,
                R.string.settings_social_account_dlg_delete,
                R.string.settings_social_account_dlg_cancel,
                this::doAccountDelete
            )
        }

        userInfoUpdateButton.setOnClickListener {
            activity?.let {
                it.addFragment(R.id.settings, FragmentSettingsInfoUpdate())
            }
        }
        passChangeButton.setOnClickListener {
            activity?.let {
                it.addFragment(R.id.settings, FragmentSettingsPassChange())
            }
        }
        exitAccountButton.setOnClickListener {
            showBestDlg(
                requireActivity(),
                R.string.settings_social_account_dlg_exit_title,
                R.string.settings_social_account_dlg_exit_content,
                R.string.settings_social_account_dlg_exit_yes,
                R.string.settings_social_account_dlg_cancel,
                this::doAccountExit
            )
        }

        // The listener sits on the scroll view's tree observer, so it fires on any scroll change
        // and onScrollChanged reads the current scrollY itself.
        scrollView!!.viewTreeObserver.addOnScrollChangedListener {
            onScrollChanged()
        }
    }

    /**
     * Reads the connected provider names from the prefs key "providers". With four connected the
     * add button is hidden; otherwise it opens the connect dialog.
     */
    private fun setupUserSocialAccounts() {
        fbButton.visibility = View.VISIBLE
        // The cast requires getStringList to return an ArrayList. Every stored name must match a
        // ProviderId constant exactly, since valueOf below throws IllegalArgumentException for
        // anything else.
        val list = prefs().getStringList("providers", arrayListOf<String>()) as ArrayList<String>
        if (list.size == 4) { // todo вынести число в константу!
            accAddButton.visibility = View.GONE
        } else {
            accAddButton.visibility = View.VISIBLE
            accAddButton.setOnClickListener {
                DialogConnectSocialNetwork().show(parentFragmentManager, DialogConnectSocialNetwork.TAG)
            }
        }

        // Starts with all four providers and removes each stored one, so the leftovers are the
        // unconnected providers whose buttons get hidden. Example: stored [vkontakte, google]
        // shows vk, shows google only if services exist, and hides facebook and odnoklassniki. A
        // duplicate entry is harmless because removing an absent element does nothing.
        var providers = mutableListOf(
            ProviderId.facebook,
            ProviderId.vkontakte,
            ProviderId.odnoklassniki,
            ProviderId.google
        )

        list.forEach {
            val provider = ProviderId.valueOf(it)
            providers.remove(provider)
            when (provider) {
                ProviderId.facebook -> {
                    fbButton.visibility = View.VISIBLE
                }
                ProviderId.vkontakte -> {
                    vkButton.visibility = View.VISIBLE
                }
                ProviderId.google -> {
                    // A connected google account stays hidden when Google services are
                    // unavailable, matching the missing click listener.
                    if (isGoogleServicesAvailble()) {
                        googleButton.visibility = View.VISIBLE
                    }
                }
                ProviderId.odnoklassniki -> {
                    clButton.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        providers.forEach { provider ->
            when (provider) {
                ProviderId.facebook -> {
                    fbButton.visibility = View.GONE
                }
                ProviderId.vkontakte -> {
                    vkButton.visibility = View.GONE
                }
                ProviderId.odnoklassniki -> {
                    clButton.visibility = View.GONE
                }
                ProviderId.google -> {
                    googleButton.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Receives the tapped button from the confirmation dialog and maps its id to a ProviderId; any
     * other id throws.
     */
    private fun disconnectSocial(view: View) {

        val provider = when (view.id) {
            googleButton.id -> ProviderId.google
            fbButton.id -> {
                LoginManager.getInstance().logOut()
                ProviderId.facebook
            }
            clButton.id -> ProviderId.odnoklassniki
            vkButton.id -> ProviderId.vkontakte
            else -> throw java.lang.Exception("Unknown provider!")
        }

        // Google also signs out of the local Google SDK session before the view model is told to
        // drop the provider.
        if (provider == ProviderId.google) {
            GoogleAuthSdkWrapper.signOut2(requireActivity())
        }

        userViewModel().disconnectProvider(provider)
    }

    /**
     * Uses the same id-to-provider mapping as disconnectSocial but returns the localized network
     * name shown in the dialog message; an unknown id throws.
     */
    private fun getSocialTitle(view: View) : String {
        val strId = when (view.id) {
            fbButton.id -> {
                R.string.settings_login_fb
            }
            clButton.id -> {
                R.string.settings_login_class
            }
            vkButton.id -> {
                R.string.settings_login_vk
            }
            googleButton.id -> {
                R.string.settings_login_google
            }
            else -> throw Exception("What's the fuck? no social network for ${view.id}!!!")
        }
        return getString(strId)
    }

    /**
     * In both delete and exit, the saved email is blanked before the view model call.
     */
    private fun doAccountDelete() {
        prefs().set("user_email", "")
        userViewModel().accountDelete()
    }

    private fun doAccountExit() {
        prefs().set("user_email", "")
        userViewModel().accountExit()
    }

    /**
     * d is the action run on confirmation, and view is passed through so that action can identify
     * the provider. The message is the disconnect text, a space, the network name and a question
     * mark. The confirming action is on the negative button, while the builder's own button
     * carries the cancel text.
     */
    private fun showAccountDisconnectDlg(d: (v : View) -> (Unit), view: View) {
        val fullMsg = getString(R.string.settings_social_account_dlg_disconnect_content) + " " + getSocialTitle(view) + "?"
        val dlg = getDlgBuilder(requireActivity(), R.string.settings_social_account_dlg_disconnect_title, fullMsg, R.string.settings_social_account_dlg_cancel)
            .setNegativeButton(R.string.settings_social_account_dlg_disconnect) { _, _ ->
                d(view)
            }.create()
        // The typeface is applied in the show listener because the dialog's views are only created
        // once it is shown.
        dlg.setOnShowListener {
            dlg.setTypefaceInDialog()
        }
        dlg.show()
    }

    /**
     * Example: scrolling from 0 to 40 shows the shadow once, and further scrolling changes nothing
     * until scrollY drops back to 0, which hides it. scrollView is read through let, so a null
     * view does nothing.
     */
    private fun onScrollChanged() {
        scrollView?.let {view ->
            val scrollY = view.scrollY
            if (scrollY > 0 && !mNeedShowToolbarShadow) {
                mNeedShowToolbarShadow = true
                toolbarShadow.visibility = View.VISIBLE
            } else if (scrollY <= 0 && mNeedShowToolbarShadow) {
                mNeedShowToolbarShadow = false
                toolbarShadow.visibility = View.GONE
            }
        }
    }

    // The screen's views, looked up in the inflated layout.
    private val containerCredentials: View get() = requireView().findViewById(R.id.containerCredentials)
    private val avatarImageView: View get() = requireView().findViewById(R.id.avatarImageView)
    private val fbButton: View get() = requireView().findViewById(R.id.fbButton)
    private val clButton: View get() = requireView().findViewById(R.id.clButton)
    private val vkButton: View get() = requireView().findViewById(R.id.vkButton)
    private val googleButton: View get() = requireView().findViewById(R.id.googleButton)
    private val accAddButton: View get() = requireView().findViewById(R.id.accAddButton)
    private val deleteAccountButton: View get() = requireView().findViewById(R.id.deleteAccountButton)
    private val userInfoUpdateButton: View get() = requireView().findViewById(R.id.userInfoUpdateButton)
    private val passChangeButton: View get() = requireView().findViewById(R.id.passChangeButton)
    private val exitAccountButton: View get() = requireView().findViewById(R.id.exitAccountButton)
    private val scrollView: ScrollView? get() = view?.findViewById(R.id.scrollView)
    private val toolbarShadow: View get() = requireView().findViewById(R.id.toolbarShadow)
}
