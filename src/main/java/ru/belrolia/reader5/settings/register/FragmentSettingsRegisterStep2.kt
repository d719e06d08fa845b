/*
 * Builds the second registration screen, where the user enters an email and a password and signs
 * up. It shows an agreement text whose link comes from HandshakeManager. While the user holds an
 * icon, the password is shown in plain view. Two Rx subscriptions on the text fields set whether
 * that icon is visible and whether the sign-up button is enabled, and both are added to the
 * inherited compositeDisposable. A sign-up tap writes both values to prefs and then passes them to
 * userViewModel().userSignUp.
 */
package ru.belrolia.reader5.settings.register

import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.Observables
import android.widget.EditText
import android.widget.TextView
import ru.ria.ria.R
import com.HandshakeManager
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.isPassValid
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.util.IntentHelper

class FragmentSettingsRegisterStep2 : BaseSettingsFragment() {


    /**
     * The icon is shown only while the password field has text, as driven by the subscription set
     * up in onViewCreated.
     */
    private fun enablePassVisibilityButton(enable: Boolean) {
        passVisibility.changeVisibility(enable)
    }

    private fun enableRegisterButton(enable: Boolean) {
        signUpButton.isEnabled = enable
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_settings_scr_register_step_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `!!` throws a NullPointerException, and so fails view creation, if HandshakeManager
        // returns no URL.
        val agreementLink = HandshakeManager.getSourceUrl(90)!!
        // The string resource is a format pattern that takes the link as its argument, and
        // Html.fromHtml renders the markup that results.
        view.agreementConfirmation.text = Html.fromHtml(
                String.format(
                        getString(R.string.settings_register_agreement),
                        agreementLink
                )
        )
        view.agreementConfirmation.setOnClickListener {
            IntentHelper.startBrowserIntent(view.context, agreementLink)
        }


        // Press and hold: ACTION_DOWN shows the text and ACTION_UP hides it again. ACTION_CANCEL
        // also hides it, so an interrupted gesture cannot leave the password visible. Returning
        // true consumes the event, so this view gets the rest of the gesture.
        view.passVisibility.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.editPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            true
        }

        // skipInitialValue drops the current text, so combineLatest emits only after both fields
        // have been edited. Until then the button keeps its layout state. distinctUntilChanged
        // passes only changes, for example false, false, true becomes false, true. An error
        // disables the button.
        val registerButtonDisposable = Observables.combineLatest(
                RxTextView.textChanges(view.editEmail).skipInitialValue(),
                RxTextView.textChanges(view.editPassword).skipInitialValue()
        ) { email, password ->
            isValidEmail(email) && isPassValid(password)
        }.distinctUntilChanged().subscribe(
                {
                    enableRegisterButton(it)
                },
                {
                    enableRegisterButton(false)
                }
        )
        // The safe call skips tracking when compositeDisposable is null.
        compositeDisposable?.add(registerButtonDisposable)

        // There is no skipInitialValue here, so the icon's visibility is set at once from the
        // current text; an empty field hides it.
        val passVisibilityDisposable = RxTextView.textChanges(view.editPassword).subscribe(
                {
                    enablePassVisibilityButton(it.isNotEmpty())
                },
                {
                    enablePassVisibilityButton(false)
                }
        )
        compositeDisposable?.add(passVisibilityDisposable)

        // Both fields are read at click time and stored under "user_pass" and "user_email" before
        // userSignUp is called.
        view.signUpButton.setOnClickListener {
            ScreenUtils.hideKeyboard(it)
            val email = view.editEmail.text.toString()
            val password = view.editPassword.text.toString()
            prefs().set("user_pass", password)
            prefs().set("user_email", email)
            userViewModel().userSignUp(email, password)
        }
    }


    /**
     * These go through requireView, which throws IllegalStateException if they are used while the
     * fragment has no view.
     */
    private val passVisibility: View get() = requireView().passVisibility
    private val signUpButton: View get() = requireView().signUpButton
}

// The screen's views, looked up in the inflated layout.
private val View.agreementConfirmation: TextView get() = findViewById(R.id.agreementConfirmation)
private val View.passVisibility: View get() = findViewById(R.id.passVisibility)
private val View.editEmail: EditText get() = findViewById(R.id.editEmail)
private val View.editPassword: EditText get() = findViewById(R.id.editPassword)
private val View.signUpButton: View get() = findViewById(R.id.signUpButton)
