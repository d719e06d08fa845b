/*
 * Lets the user edit their first name, second name and email, prefilled from the preference keys
 * first_user_name, second_user_name and user_email. The three text fields feed one combined
 * validity stream that enables the save button and shows or hides the email format error. That
 * subscription goes into compositeDisposable. Saving compares each field with its stored value and
 * passes only the changed ones to userUpdateInfo, while a scroll listener toggles the toolbar
 * shadow.
 */
package ru.belrolia.reader5.settings.update

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.Function3
import android.widget.EditText
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputLayout
import ru.ria.ria.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.hideError
import ru.belrolia.reader5.settings.isValidEmail
import ru.belrolia.reader5.settings.isValidName
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils

class FragmentSettingsInfoUpdate : BaseSettingsFragment() {

    /**
     * Remembers whether the shadow is shown, so visibility changes only when scrollY crosses zero
     * rather than on every scroll event.
     */
    private var mNeedShowToolbarShadow = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_scr_info_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editName.setText(prefs().getString("first_user_name", ""))
        editEmail.setText(prefs().getString("user_email", ""))
        editSecondName.setText(prefs().getString("second_user_name", ""))

        val s1 = RxTextView.textChanges(editName)
        val s2 = RxTextView.textChanges(editSecondName)
        val s3 = RxTextView.textChanges(editEmail)
        // combineLatest waits until all three fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is set at once from the prefilled values.
        // The result is true only when both names pass isValidName and the email passes
        // isValidEmail.
        val rr1 = Observable.combineLatest(s1, s2, s3, Function3<CharSequence, CharSequence, CharSequence, Boolean> { o1, o2, o3 -> isValidName(o1) && isValidName(o2) && isValidEmail(o3) })
                .subscribe({ b -> enableSaveButton(b) }, { e -> enableSaveButton(false) })

        compositeDisposable?.add(rr1)


        savePassButton.setOnClickListener {
            ScreenUtils.hideKeyboard(it)

            // Only changed fields are sent, unchanged ones are passed as null
            val userName1 = if (editName.text.toString() != prefs().getString("first_user_name", ""))
                editName.text.toString()
            else
                null

            val userName2 = if (editSecondName.text.toString() != prefs().getString("second_user_name", ""))
                editSecondName.text.toString()
            else
                null

            // With only the first name edited, this sends (newName, null, null).
            val userEmail = if (editEmail.text.toString() != prefs().getString("user_email", ""))
                editEmail.text.toString()
            else
                null
            userViewModel().userUpdateInfo(userName1, userName2, userEmail)
        }

        // The scroll view's own listener goes with the view, so none is left behind on the
        // window's tree observer when the fragment's view is destroyed.
        scrollView!!.setOnScrollChangeListener { _, _, _, _, _ ->
            // Synthetic view lookups return null once the fragment's view is gone, so late scroll
            // callbacks stop here.
            if (scrollView == null) return@setOnScrollChangeListener
            val scrollY = scrollView!!.scrollY
            if (scrollY > 0 && !mNeedShowToolbarShadow) {
                mNeedShowToolbarShadow = true
                toolbarShadow.visibility = View.VISIBLE
            } else if (scrollY <= 0 && mNeedShowToolbarShadow) {
                mNeedShowToolbarShadow = false
                toolbarShadow.visibility = View.GONE
            }
        }


    }

    private fun enableSaveButton(b: Boolean) {
        savePassButton.isEnabled = b
        // The error appears only for non-empty malformed text. An empty field clears it even
        // though the button may stay disabled.
        if (!TextUtils.isEmpty(editEmail.text) && !isValidEmail(editEmail.text))
            emailInputLayout.showError(b, R.string.error_wrong_email_format)
        else
            emailInputLayout.hideError()
    }


    // The screen's views, looked up in the inflated layout.
    private val editName: EditText get() = requireView().findViewById(R.id.editName)
    private val editSecondName: EditText get() = requireView().findViewById(R.id.editSecondName)
    private val editEmail: EditText get() = requireView().findViewById(R.id.editEmail)
    private val emailInputLayout: TextInputLayout get() = requireView().findViewById(R.id.emailInputLayout)
    private val savePassButton: View get() = requireView().findViewById(R.id.savePassButton)
    private val scrollView: ScrollView? get() = view?.findViewById(R.id.scrollView)
    private val toolbarShadow: View get() = requireView().findViewById(R.id.toolbarShadow)
}
