/*
 * Handles the first registration step. Four text streams feed a combined check that enables the
 * sign-up button, and a press-and-hold icon reveals the password. The sign-up click saves the
 * entered data to prefs and then asks the user view model to register, and
 * FragmentSettingsRegisterFinal later shows the saved user_email. Subscriptions go into the base
 * class's compositeDisposable, while the click and touch handlers read the fields directly rather
 * than the stream values.
 */
package ru.belrolia.reader5.settings.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.rxkotlin.Observables

import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.isPassValid
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.setupLinkClickHandler
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegEditText
import ru.belrolia.reader5.ui.view.RegTextView

class FragmentSettingsRegisterStep1 : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_scr_register_step_1, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstNameListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editName)).skipInitialValue()
        val secondNameListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editSecondName)).skipInitialValue()
        val emailListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editEmail)).skipInitialValue()
        val passwordListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassword)).skipInitialValue()
        // combineLatest emits only after each of the four skipInitialValue streams has seen at
        // least one edit, so the button keeps its layout state until every field has been touched.
        // For example, after typing a name, a surname and an email, the button stays unchanged
        // until the password field is edited too.
        val combineLatestListener = Observables.combineLatest(firstNameListener,
                                                              secondNameListener,
                                                              emailListener,
                                                              passwordListener) { firstName, secondName, email, password ->
            firstName.isNotEmpty() && secondName.isNotEmpty() && isValidEmail(email) && isPassValid(password)
        }.distinctUntilChanged().subscribe({
            enableRegisterButton(it)
        }, {
            enableRegisterButton(false)
        })
        compositeDisposable?.add(combineLatestListener)

        val agreementView = requireView().findViewById<RegTextView>(R.id.agreementConfirm)
        val confirmTextView = requireView().findViewById<RegTextView>(R.id.commentsConfirmation)
        setupLinkClickHandler(agreementView, confirmTextView, ru.ria.ria.R.string.settings_register_agreement)

        val passVisibilityView = requireView().findViewById<ReaderImageView>(R.id.passVisibility)
        // Returning true consumes every touch event, so the password shows as plain text only
        // while the icon is pressed. ACTION_CANCEL is handled like a release, so the password is
        // hidden again if the gesture is taken away.
        passVisibilityView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireView().findViewById<RegEditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requireView().findViewById<RegEditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }
            true
        }
        // Unlike the streams above, this one keeps the initial value, so the icon's visibility is
        // set at once from the field's starting text and then follows every later change.
        val passListener = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassword)).subscribe({
            enablePassVisibilityButton(it.isNotEmpty())
        }, {
            enablePassVisibilityButton(false)
        })
        compositeDisposable?.add(passListener)


        requireView().findViewById<MediumTextView>(R.id.signUpButton).setOnClickListener {
            ScreenUtils.hideKeyboard(it)
            // Names, email and password are all written to prefs before the request, so they are
            // stored whether or not userSignUp succeeds.
            prefs()["first_user_name"] = requireView().findViewById<RegEditText>(R.id.editName).text.toString()
            prefs()["second_user_name"] = requireView().findViewById<RegEditText>(R.id.editSecondName).text.toString()
            val email = requireView().findViewById<RegEditText>(R.id.editEmail).text.toString()
            val password = requireView().findViewById<RegEditText>(R.id.editPassword).text.toString()
            prefs()["user_pass"] = password
            prefs()["user_email"] = email
            userViewModel().userSignUp(email, password)
        }
    }

    private fun enableRegisterButton(enable: Boolean) {
        requireView().findViewById<MediumTextView>(R.id.signUpButton).isEnabled = enable
    }

    private fun enablePassVisibilityButton(enable: Boolean) {
        requireView().findViewById<ReaderImageView>(R.id.passVisibility).changeVisibility(enable)
    }
}
