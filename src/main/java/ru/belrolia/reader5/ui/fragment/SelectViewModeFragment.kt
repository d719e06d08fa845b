/*
 * Lets the user choose between list and card layouts, saving the choice through `setListModeUi`
 * and marking it with checkbox images. The listener comes from the host activity if the activity
 * implements `ISelectingUiListener`, and is cleared when the view is destroyed. On a first run,
 * set by a boolean argument, a title and a bottom button appear. The button stays disabled until a
 * mode is saved. Otherwise, tapping a mode saves it and at once reports back to the activity
 * through `onCloseSelecting`.
 */
package ru.belrolia.reader5.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.BaseFragment
import com.google.android.material.button.MaterialButton
import ru.ria.ria.R
import ru.belrolia.reader5.listener.ISelectingUiListener
import ru.belrolia.reader5.listener.UiModeSelectingButtonOnClickListener
import ru.belrolia.reader5.settings.isListUiMode
import ru.belrolia.reader5.settings.isUiModeSelected
import ru.belrolia.reader5.settings.setListModeUi
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.util.regular

class SelectViewModeFragment : BaseFragment() {

    private var selectingListener: ISelectingUiListener? = null
    private var isFirstTime: Boolean = false
    private var isStateChanged: Boolean = false
    private var bottomButton: MaterialButton? = null
    private var cardStateImage: AppCompatImageView? = null
    private var listStateImage: AppCompatImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        pInflater: LayoutInflater,
        pContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the activity doesn't implement the interface, the listener stays null and every
        // callback is skipped.
        if(activity is ISelectingUiListener){
            selectingListener = activity as ISelectingUiListener
        }
        // A missing argument bundle or key counts as not the first time.
        isFirstTime = arguments?.getBoolean(BUNDLE_KEY_IS_THE_FIRST_TIME, false) ?: false
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.fragment_select_view_mode, pContainer, false)

        cardStateImage = rootView.findViewById(ru.belrolia.reader.R.id.fragmentSelectViewCardSelectorView)
        listStateImage = rootView.findViewById(ru.belrolia.reader.R.id.fragmentSelectViewListSelectorView)

        // `bottomButton` is only looked up here, so outside the first run it stays null and the
        // button updates in `stateUpdated` do nothing.
        if(isFirstTime){
            bottomButton = rootView.findViewById(ru.belrolia.reader.R.id.fragmentSelectViewButton)
            bottomButton?.let {
                it.setOnClickListener(UiModeSelectingButtonOnClickListener(selectingListener))
                it.typeface = regular()
                it.visibility = View.VISIBLE
            }
            rootView.findViewById<MediumTextView?>(ru.belrolia.reader.R.id.fragmentSelectViewTitleTextView)?.let {
                it.visibility = View.VISIBLE
            }
        }
        rootView.findViewById<LinearLayout?>(ru.belrolia.reader.R.id.fragmentSelectViewListViewGroup)?.let {
            it.setOnClickListener {
                onClickMode(true)
            }
        }
        rootView.findViewById<LinearLayout?>(ru.belrolia.reader.R.id.fragmentSelectViewCardViewGroup)?.let {
            it.setOnClickListener {
                onClickMode(false)
            }
        }
        stateUpdated()
        return rootView
    }

    /**
     * True selects the list mode and false the card mode; the saved setting is updated before the
     * images are redrawn.
     */
    private fun onClickMode(default: Boolean) {
        // Set before the callback and never reset, so every close reported from here carries true.
        isStateChanged = true
        setListModeUi(default)
        stateUpdated()
        // On a first run, closing is left to the bottom button's listener.
        if (!isFirstTime) {
            selectingListener?.onCloseSelecting(isStateChanged)
        }
    }

    /**
     * Three outcomes: list mode saved checks the list image, card mode saved checks the card
     * image, and no saved mode clears both and disables the button. `isListUiMode` is only
     * consulted when `isUiModeSelected` returns true.
     */
    private fun stateUpdated() {
        val isUnknown = isUiModeSelected
        val isList = if (isUnknown) isListUiMode else null
        if (isList == true) {
            bottomButton?.isEnabled = true
            cardStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox)
            listStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox_on)
        } else if (isList == false) {
            bottomButton?.isEnabled = true
            cardStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox_on)
            listStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox)
        } else {
            bottomButton?.isEnabled = false
            cardStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox)
            listStateImage?.setImageResource(R.drawable.ic_big_custom_checkbox)
        }
    }

    override fun onDestroyView() {
        // builds a debug message that is not used further
        "onDestroyView():" + this
        // Dropped so the fragment holds no reference to the activity after its view is gone.
        selectingListener = null
        super.onDestroyView()
    }

    public override fun onResume() {
        super.onResume()
    }

    companion object {

        /**
         * Argument key read in `onCreateView` to choose the first-run layout.
         */
        const val BUNDLE_KEY_IS_THE_FIRST_TIME = "first"

    }
}
