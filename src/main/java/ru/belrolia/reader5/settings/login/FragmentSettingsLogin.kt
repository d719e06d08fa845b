/*
 * Builds the login screen: email and password fields, a password-recovery link, social sign-in
 * buttons and a toolbar shadow that follows scrolling. The social buttons go through
 * FaceBookSdkWrapper, OkSdkWrapper, VkSdkWrapper and, only when Google services are available,
 * GoogleAuthSdkWrapper. Two Rx subscriptions watch the fields and are added to
 * compositeDisposable. One enables the login button and shows format errors, and the other shows
 * the password-visibility icon only when a password has been typed. Email login stores the entered
 * credentials in preferences and calls userViewModel().userAuth. Social logins return through the
 * AccessTokenListener callbacks, which record the provider in the companion and call the token
 * overload of userAuth.
 */
package ru.belrolia.reader5.settings.login

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.AccessTokenListener
import com.facebook.login.widget.LoginButton
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.Observables
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.account.social.FaceBookSdkWrapper
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper
import ru.belrolia.reader5.settings.account.social.VkSdkWrapper
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.recover.FragmentSettingsRecover
import ru.belrolia.reader5.settings.hideError
import ru.belrolia.reader5.settings.isPassValid
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.setupLinkClickHandler
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.utils.addFragment
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegEditText
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.reader5.util.isGoogleServicesAvailble
import ru.belrolia.utils.social.GoogleAuthSdkWrapper
import ru.belrolia.riadata.settings.consts.ProviderId

/**
 * Implements AccessTokenListener so that each social SDK wrapper it is handed to can report a
 * token or an error back to this fragment.
 */
class FragmentSettingsLogin : BaseSettingsFragment(), AccessTokenListener {

    /**
     * Tracks whether the toolbar shadow is shown, so the scroll listener changes its visibility
     * only when scrollY crosses zero, not on every scroll event.
     */
    private var mNeedShowToolbarShadow = false

    /**
     * Holds the registered scroll listener so that onDestroyView can remove that same instance.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_scr_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLinkClickHandler(
            requireView().findViewById<RegTextView>(R.id.agreementConfirm),
            requireView().findViewById<RegTextView>(R.id.commentsConfirmation),
            ru.ria.ria.R.string.settings_login_agreement
        )
        // Opens the recovery screen in the settings container. If the fragment is detached,
        // activity is null and the click does nothing.
        requireView().findViewById<RegTextView>(R.id.passRecoverBtn).setOnClickListener {
            activity?.addFragment(ru.ria.ria.R.id.settings, FragmentSettingsRecover(), true)
        }
        // Shows the password as plain text while the icon is pressed
        requireView().findViewById<ReaderImageView>(R.id.passVisibility).setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // ACTION_DOWN switches to the visible-password variation. ACTION_UP and
                // ACTION_CANCEL both restore the masked one, so a gesture that is cancelled also
                // hides the password again.
                MotionEvent.ACTION_DOWN ->
                    requireView().findViewById<RegEditText>(R.id.editPassword).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    requireView().findViewById<RegEditText>(R.id.editPassword).inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Returning true consumes the touch, so this view keeps getting the rest of the
            // gesture, including the UP or CANCEL that masks the text.
            true
        }

        // The visible fbButton only forwards its click to the Facebook LoginButton. That button's
        // callback is registered here with this fragment as the listener, before any click can
        // happen.
        FaceBookSdkWrapper.registerCallBack(requireView().findViewById<LoginButton>(R.id.fbLoginButton), this)
        requireView().findViewById<RegTextView>(R.id.fbButton).setOnClickListener {
            requireView().findViewById<LoginButton>(R.id.fbLoginButton).performClick()
        }

        requireView().findViewById<RegTextView>(R.id.clButton).setOnClickListener {
            // it.context is cast to Activity, so the button must be inflated with an Activity
            // context or the click throws ClassCastException.
            OkSdkWrapper.onLoginClicked(it.context as Activity, this)
        }

        requireView().findViewById<RegTextView>(R.id.vkButton).setOnClickListener {
            VkSdkWrapper.onLoginClicked(it.context, this)
        }

        // Without Google services the whole Google container is hidden and no click listener is
        // set on its button.
        if (isGoogleServicesAvailble()) {
            requireView().findViewById<RelativeLayout>(R.id.googleButtonContainer).visibility = View.VISIBLE
            requireView().findViewById<RegTextView>(R.id.googleButton).setOnClickListener {
                GoogleAuthSdkWrapper.signIn(requireActivity(), this)
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.googleButtonContainer).visibility = View.GONE
        }

        // RxTextView.textChanges emits the current text on subscribe, so both subscriptions set
        // the button and icon states for the initial, usually empty, fields at once.
        createInputValidationSubscription().also { compositeDisposable?.add(it) }
        createInputPassSubscription().also { compositeDisposable?.add(it) }

        requireView().findViewById<MediumTextView>(R.id.loginButton)
            .setOnClickListener {
                // The credentials are written to preferences under user_pass and user_email before
                // userAuth is called, so they are stored whatever the result.
                ScreenUtils.hideKeyboard(it)
                val email = requireView().findViewById<RegEditText>(R.id.editEmail).text.toString()
                val pass = requireView().findViewById<RegEditText>(R.id.editPassword).text.toString()
                prefs()["user_pass"] = pass
                prefs()["user_email"] = email
                userViewModel().userAuth(email, pass)
            }
        // Shows the shadow once the scroll view leaves the top and hides it when scrollY is back
        // at 0 or below. For example, scrolling 0 → 40 → 80 → 0 changes visibility only at 40 and
        // at 0.
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            requireView().findViewById<ScrollView>(R.id.scrollView)?.let { scrollView ->
                val scrollY = scrollView.scrollY
                if (scrollY > 0 && !mNeedShowToolbarShadow) {
                    mNeedShowToolbarShadow = true
                    requireView().findViewById<ReaderImageView>(R.id.toolbarShadow)!!.visibility = View.VISIBLE
                } else if (scrollY <= 0 && mNeedShowToolbarShadow) {
                    mNeedShowToolbarShadow = false
                    requireView().findViewById<ReaderImageView>(R.id.toolbarShadow)!!.visibility = View.GONE
                }
            }
        }
        scrollChangedListener = scrollListener
        requireView().findViewById<ScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDestroyView() {
        // The view has already left the window here, so its own observer no longer holds the
        // listener: it is taken off the window's observer.
        scrollChangedListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        super.onDestroyView()
    }

    /**
     * combineLatest emits only after both fields have emitted once, then again on every change to
     * either field. It yields true only when the email passes isValidEmail and the password passes
     * isPassValid, so a valid email with an empty password gives false. An error in the stream
     * disables the button.
     */
    private fun createInputValidationSubscription() =
        Observables.combineLatest(
            RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editEmail)),
            RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassword))
        ) { a, b -> isValidEmail(a) && isPassValid(b) }
            .subscribe({
                enableLoginButton(it)
            }, {
                enableLoginButton(false)
            })

    /**
     * Shows the visibility icon only while the password field holds at least one character.
     */
    private fun createInputPassSubscription() =
        RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassword)).subscribe({
            enablePassVisibilityButton(it.isNotEmpty())
        }, {
            enablePassVisibilityButton(false)
        })

    /**
     * When enable is true, both field errors are cleared. When it is false, each field is checked
     * on its own and shows an error only if it is non-empty and fails its check, so empty fields
     * stay free of errors. For example, email "ab" with an empty password shows the email error,
     * clears the password error and disables the button.
     */
    private fun enableLoginButton(enable: Boolean) {
        if (enable) {
            requireView().findViewById<TextInputLayout>(R.id.passInputLayout).hideError()
            requireView().findViewById<TextInputLayout>(R.id.emailInputLayout).hideError()
        } else {
            if (!TextUtils.isEmpty(requireView().findViewById<RegEditText>(R.id.editEmail).text)
                && !isValidEmail(requireView().findViewById<RegEditText>(R.id.editEmail).text)
            ) {
                requireView().findViewById<TextInputLayout>(R.id.emailInputLayout)
                    .showError(enable, ru.ria.ria.R.string.error_wrong_email_format)
            } else {
                requireView().findViewById<TextInputLayout>(R.id.emailInputLayout).hideError()
            }

            if (!TextUtils.isEmpty(requireView().findViewById<RegEditText>(R.id.editPassword).text)
                && !isPassValid(requireView().findViewById<RegEditText>(R.id.editPassword).text)
            ) {
                requireView().findViewById<TextInputLayout>(R.id.passInputLayout)
                    .showError(
                        enable,
                        ru.ria.ria.R.string.error_wrong_pass_format
                    )
            } else {
                requireView().findViewById<TextInputLayout>(R.id.passInputLayout).hideError()
            }
        }

        requireView().findViewById<MediumTextView>(R.id.loginButton).isEnabled = enable
    }

    private fun enablePassVisibilityButton(enable: Boolean) {
        requireView().findViewById<ReaderImageView>(R.id.passVisibility).changeVisibility(enable)
    }

    /**
     * Stores the provider in the companion, then starts token authentication with the same
     * provider and token.
     */
    override fun onAccessTokenReady(providerId: ProviderId, accessToken: String) {
        Companion.providerId = providerId
        userViewModel().userAuth(providerId, accessToken)
    }

    /**
     * The host activity is cast to UserProfileApiProvider, so the cast throws if the host does not
     * implement it or if the fragment is detached and activity is null.
     */
    override fun onError(providerId: ProviderId, err: String) {
        (activity as UserProfileApiProvider).showErrMessage(err)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all instances and outlasts each
         * fragment. It stays null until the first token arrives.
         */
        var providerId: ProviderId? = null
    }

}
