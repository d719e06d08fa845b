/*
 * Shows one poll answer as a row with a title, a radio-style icon, a progress bar and a percentage
 * label, inflated into a vertical, centered layout by init, which every constructor calls. onBind
 * resets the row. When the answer has votes, it posts a delayed runnable on the app's main handler
 * that starts a PollProgressTask with the poll total and this answer's votes. The delay grows with
 * the row index, so rows start one after another. The pending runnable is kept so that the next
 * bind can cancel it. Both setAnswerSelected and onBind switch the icon and the progress bar's
 * drawable together.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ContextCompatHelper
import com.DrawableIds2
import com.LayoutResources
import com.PollProgressTask
import com.ResourceIds2
import com.StyleResourceIds
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.AnswerPoll
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class PollAnswerView : LinearLayout {
    private var mProgressBarView: ProgressBar? = null
    private var mTitleView: TextView? = null
    private var mPercentPercentView: TextView? = null
    private var mRadioButton: ImageView? = null
    /**
     * Taken once in init from the freshly inflated bar, so an unselected row can go back to it
     * after the selected drawable was set.
     */
    private var mDefaultProgressDrawable: Drawable? = null
    /**
     * Holds the delayed start posted by onBind until it runs; it is cleared when it runs or when
     * the next onBind cancels it.
     */
    private var mPendingProgress: Runnable? = null

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    /**
     * Called both from onBind and from PollView through setAnswerSelected; it needs init to have
     * run, since the views are dereferenced with !!.
     */
    private fun setRadioButtonIcon(isSelect: Boolean) {
        if (isSelect) {
            mRadioButton!!.setImageResource(DrawableIds2.ic_choosed)
        } else {
            mRadioButton!!.setImageResource(DrawableIds2.ic_select)
        }
        // The progress drawable follows the selection: selected style or the inflated default.
        mProgressBarView!!.progressDrawable = if (isSelect)
            ContextCompatHelper.getDrawable(context, DrawableIds2.progress_bar_drawable_selected)
        else mDefaultProgressDrawable
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        init(context)
    }

    /**
     * Inflates the row layout attached to this view and then looks up the children; because every
     * constructor calls it, the fields are set before onBind or setAnswerSelected dereference
     * them.
     */
    internal fun init(ctx: Context) {
        orientation = VERTICAL
        this.gravity = Gravity.CENTER
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutResources.best_poll_answer_view, this, true)
        mProgressBarView = findViewById(ResourceIds2.poll_answer_view_progress_bar)
        mDefaultProgressDrawable = mProgressBarView!!.progressDrawable
        mRadioButton = findViewById(ResourceIds2.poll_answer_view_radio_button)
        mTitleView = findViewById(ResourceIds2.poll_answer_view_title)
        mPercentPercentView = findViewById(ResourceIds2.poll_answer_view_value)
    }

    fun onBind(pAnswer: AnswerPoll, totalAnswers: Int, index: Int) {
        // Cancels a start still waiting from an earlier bind, so a reused row does not run a task
        // built for its previous answer.
        mPendingProgress?.let { ReaderApp.getInstance().mainHandler.removeCallbacks(it) }
        mPendingProgress = null
        // With no votes in the poll or for this answer, the bar and label are hidden and the icon
        // is forced to unchosen, overriding any earlier setAnswerSelected call from the parent.
        if (totalAnswers == 0 || pAnswer.votes == 0) {
            mProgressBarView!!.visibility = View.GONE

            mPercentPercentView!!.text = ""
            mPercentPercentView!!.visibility = View.GONE
            mRadioButton!!.setImageResource(DrawableIds2.ic_select)
        } else {
            // The task takes the total and the votes as Doubles.
            val le = PollProgressTask(
                mProgressBarView!!, mPercentPercentView!!, totalAnswers.toDouble(), pAnswer.votes.toDouble()
            )
            // Clears the field before starting the task, so a later onBind does not try to cancel
            // a runnable that has already run.
            val runner = object : Runnable {
                override fun run() {
                    mPendingProgress = null
                    le.executeOnThreadCustomExecutor(javaClass.simpleName, null)
                }
            }
            mPendingProgress = runner
            mPercentPercentView!!.visibility = View.VISIBLE
            // The delay is index times 100 ms, e.g. index 2 starts 200 ms after binding and index
            // 0 is posted with no delay.
            ReaderApp.getInstance().mainHandler.postDelayed(runner, (index * 100).toLong())
            setRadioButtonIcon(pAnswer.isSelected)
        }

        // Runs on both branches, so the bar and label start from zero before the delayed task
        // begins; in the empty branch this replaces the blank label text with "0.0 %" while the
        // label stays hidden.
        mProgressBarView!!.progress = 0
        mPercentPercentView!!.text = "0.0 %"
        mTitleView!!.text = pAnswer.text
        mTitleView!!.applyScaledFont(StyleResourceIds.body_2)
        mPercentPercentView!!.applyScaledFont(StyleResourceIds.body_2)

    }

    /**
     * Changes only the icon and the bar drawable; the selected flag on the bound AnswerPoll is
     * left as it is.
     */
    fun setAnswerSelected(isSelect: Boolean) {
        setRadioButtonIcon(isSelect)
    }
}
