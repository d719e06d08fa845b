/*
 * Builds a password change form with old and new password fields, a save button, a press-to-reveal
 * icon per field and a toolbar shadow that follows scrolling. onViewCreated wires everything. Rx
 * text-change streams drive the save button, the field errors and the reveal icons. These
 * subscriptions go into the base fragment's composite disposable. Saving hands both texts to the
 * user view model. The only state kept here is whether the shadow is shown.
 */
package ru.belrolia.reader5.settings.passchange

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.Observables
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.base.BaseSettingsFragment
import ru.belrolia.reader5.settings.hideError
import ru.belrolia.reader5.settings.isPassValid
import ru.belrolia.reader5.settings.showError
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegEditText

class FragmentSettingsPassChange : BaseSettingsFragment() {

    /**
     * Lets the scroll listener change the shadow's visibility only when crossing between top and
     * scrolled, not on every scroll event.
     */
    private var mNeedShowToolbarShadow = false

    private var mScrollChangedListener: OnScrollChangedListener? = null

    override fun onDestroyView() {
        // The view has already left the window here, so its own observer no longer holds the
        // listener: it is taken off the window's observer.
        mScrollChangedListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        mScrollChangedListener = null
        super.onDestroyView()
    }

    private fun enablePassNewVisibilityButton(enabled: Boolean) {
        requireView().findViewById<ReaderImageView>(R.id.passNewVisibility).changeVisibility(enabled)
    }

    private fun enablePassOldVisibilityButton(enabled: Boolean) {
        requireView().findViewById<ReaderImageView>(R.id.passOldVisibility).changeVisibility(enabled)
    }

    /**
     * Runs on every combined emission. A field that is non-empty yet fails isPassValid gets the
     * format error, with enabled passed to showError. Any other field has its error hidden.
     * Example: old empty and new invalid gives a disabled button, an error on new and none on old.
     */
    private fun enableSaveButton(enabled: Boolean) {
        requireView().findViewById<MediumTextView>(R.id.savePassButton).setEnabled(enabled)

        if (!TextUtils.isEmpty(requireView().findViewById<RegEditText>(R.id.editPassNew).text) && !isPassValid(requireView().findViewById<RegEditText>(R.id.editPassNew).text)) {
            requireView().findViewById<TextInputLayout>(R.id.passNewInputLayout).showError(enabled, ru.ria.ria.R.string.error_wrong_pass_format)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.passNewInputLayout).hideError()
        }

        if (!TextUtils.isEmpty(requireView().findViewById<RegEditText>(R.id.editPassOld).text) && !isPassValid(requireView().findViewById<RegEditText>(R.id.editPassOld).text)) {
            requireView().findViewById<TextInputLayout>(R.id.passOldInputLayout).showError(enabled, ru.ria.ria.R.string.error_wrong_pass_format)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.passOldInputLayout).hideError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(ru.ria.ria.R.layout.fragment_settings_scr_pass_change, group, false)
    }

    @SuppressLint("RxSubscribeOnError", "ClickableViewAccessibility", "RxSubscribeOnError")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        requireView().findViewById<ReaderImageView>(R.id.passOldVisibility).setOnTouchListener { _, event ->
            when (event.action) {
                // The old password shows only while the icon is pressed: DOWN switches to
                // visible-password input, and UP restores masked text. Returning true consumes the
                // touch.
                MotionEvent.ACTION_DOWN -> requireView().findViewById<RegEditText>(R.id.editPassOld).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requireView().findViewById<RegEditText>(R.id.editPassOld).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            true
        }
        requireView().findViewById<ReaderImageView>(R.id.passNewVisibility).setOnTouchListener { _, event ->
            when (event.action) {
                // Same press-to-reveal handling as for the old password, applied to the new one.
                MotionEvent.ACTION_DOWN -> requireView().findViewById<RegEditText>(R.id.editPassNew).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requireView().findViewById<RegEditText>(R.id.editPassNew).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            true
        }

        // Taken once here and captured by the save click listener below.
        val userModel = userViewModel()

        // pass checker subscription
        val passCheckDisposable = Observables.combineLatest(
                RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassNew)),
                RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassOld)),
                { pass1, pass2 -> isPassValid(pass1) && isPassValid(pass2) }
        ).subscribe({ v -> enableSaveButton(v) }
                , { enableSaveButton(false) })
        // combineLatest emits only after both fields have emitted. textChanges emits the current
        // text on subscribe, so the button state is set immediately. The ?. call skips adding when
        // no composite is returned.
        compositeDisposable?.add(passCheckDisposable)

        // password input visibility controller
        val passNewDisposable = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassNew)).subscribe({ enablePassNewVisibilityButton(it.isNotEmpty()) } ,{ enablePassNewVisibilityButton(false) })
        // Each reveal icon appears only while its own field has text. A stream error hides it.
        compositeDisposable?.add(passNewDisposable)

        val passOldDisposable = RxTextView.textChanges(requireView().findViewById<RegEditText>(R.id.editPassOld)).subscribe({ enablePassOldVisibilityButton(it.isNotEmpty()) }, { enablePassOldVisibilityButton(false) })
        compositeDisposable?.add(passOldDisposable)

        // The button's enabled state comes only from the combined validity stream above.
        requireView().findViewById<MediumTextView>(R.id.savePassButton).setOnClickListener {
            ScreenUtils.hideKeyboard(it)
            // Passes the old password first, then the new one. How the result is shown is left to
            // the user view model.
            userModel.userUpdatePass(requireView().findViewById<RegEditText>(R.id.editPassOld).text.toString(), requireView().findViewById<RegEditText>(R.id.editPassNew).text.toString())
        }

        // Shows the shadow once content scrolls below the top and hides it on return. Example:
        // scrolling 0 to 40 makes it VISIBLE and sets the flag. Moving on to 80 changes nothing.
        // Returning to 0 sets GONE.
        requireView().findViewById<ScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener(OnScrollChangedListener {
            if (requireView().findViewById<ScrollView>(R.id.scrollView) != null) {
                val scrollY = requireView().findViewById<ScrollView>(R.id.scrollView)!!.scrollY
                // Checking the flag keeps setVisibility from being called again while the state is
                // unchanged.
                if (scrollY > 0 && !mNeedShowToolbarShadow) {
                    mNeedShowToolbarShadow = true
                    requireView().findViewById<ReaderImageView>(R.id.toolbarShadow)!!.setVisibility(View.VISIBLE)
                } else if (scrollY <= 0 && mNeedShowToolbarShadow) {
                    // Reset so the next scroll away from the top shows the shadow again.
                    mNeedShowToolbarShadow = false
                    requireView().findViewById<ReaderImageView>(R.id.toolbarShadow)!!.setVisibility(View.GONE)
                }
            }
        }.also { mScrollChangedListener = it })
    }
}
