/*
 * Shows a placeholder made of an image, a header and a description, and lets a click listener
 * trigger a reload. init inflates try_reload_view, keeps references to the centre container and
 * the three content views, and applies the scaled header and paragraph fonts.
 * changeDisplayedValues swaps the content from resource ids, and displayCommentsEmpty is one
 * preset of it. setTryReloadClickListener wires the same listener to both the whole view and the
 * centre container.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import ru.ria.ria.R
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.quiz.getDrawable

class TryToReloadView : RelativeLayout {
    private var centerContainerView: View? = null
    private var tryReloadImageView: ReaderImageView? = null
    private var tryReloadHeader: MediumTextView? = null
    private var tryReloadDescr: RegTextView? = null
    private var tryToReloadClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    /**
     * Every constructor passes through here, so the fields are filled before any other method can
     * run.
     */
    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.try_reload_view, this, true)
        centerContainerView = view.findViewById(R.id.try_to_reload_center_container)
        tryReloadImageView = view.findViewById(R.id.reloadImageView)
        tryReloadHeader = view.findViewById(R.id.updateHeader)
        tryReloadDescr = view.findViewById(R.id.goesWrongHeader)
        // The fonts are applied through views looked up again by the same ids, which are the views
        // the fields already hold.
        val tryReloadHeader = view.findViewById<MediumTextView>(R.id.updateHeader)
        val tryReloadDescr = view.findViewById<RegTextView>(R.id.goesWrongHeader)
        tryReloadHeader.applyScaledFont(R.style.header_1_m)
        tryReloadDescr.applyScaledFont(R.style.paragraph_1_r)
    }

    /**
     * All three resource ids must be valid, because getString and getDrawable resolve them
     * immediately. The centre container is made non-clickable when setNotClickable is true.
     */
    fun changeDisplayedValues(imageResId: Int, headerResId: Int, descrResId: Int, setNotClickable: Boolean) {
        // Setting an OnClickListener makes a view clickable again. If setTryReloadClickListener
        // runs after this call, the container accepts clicks once more, so call order decides the
        // final state.
        if (setNotClickable) centerContainerView?.isClickable = false
        tryReloadImageView?.setImageDrawable(getDrawable(context, imageResId))
        tryReloadHeader?.text = context.getString(headerResId)
        tryReloadDescr?.text = context.getString(descrResId)
    }

    /**
     * Fills the view with the empty-comments image and texts.
     */
    fun displayCommentsEmpty() {
        changeDisplayedValues(
            R.drawable.ic_placeholder_message,
            R.string.comments_empty_header,
            R.string.comments_empty_description,
            true
        )
    }

    /**
     * Both the view and its centre container get the listener, so a tap on either one triggers it.
     * Passing null removes it from both.
     */
    fun setTryReloadClickListener(tryToReloadClickListener: OnClickListener?) {
        this.tryToReloadClickListener = tryToReloadClickListener
        setOnClickListener(tryToReloadClickListener)
        centerContainerView?.setOnClickListener(this.tryToReloadClickListener)
    }
}
