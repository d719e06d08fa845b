/*
 * Shows one poll answer row: a radio image, the answer text, a progress bar and a percentage
 * label, inflated into this vertical LinearLayout. Both constructors run initView, which finds the
 * child views, so bindAnswer relies on them being non-null. bindAnswer takes the poll's total
 * votes and the answer's position and resets the row to zero. When both counts are nonzero, it
 * schedules a PollProgressTask on the app's main handler with a delay staggered by position.
 * pendingProgress keeps that runnable so that a later bind can cancel it before it fires.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.DimenRes
import com.DrawableIds2
import com.FontManager
import com.LayoutResources
import com.PollProgressTask
import com.ResourceIds2
import com.TextSizeCalculator
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.AnswerPoll

class PollAnswerView : LinearLayout {
    private var radioButton: ImageView? = null
    private var titleView: TextView? = null
    private var valueView: TextView? = null
    private var progressBar: ProgressBar? = null

    private var textSize: Float = 0f

    private var pendingProgress: Runnable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    fun initView(ctx: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutResources.poll_answer_view, this, true)

        progressBar = findViewById(ResourceIds2.poll_answer_view_progress_bar)
        radioButton = findViewById(ResourceIds2.poll_answer_view_radio_button)

        titleView = findViewById(ResourceIds2.poll_answer_view_title)
        titleView!!.typeface = FontManager.getInstance().regularTypeface

        valueView = findViewById(ResourceIds2.poll_answer_view_value)
        valueView!!.typeface = FontManager.getInstance().regularTypeface

        textSize = ctx.resources.getDimension(DimenRes.article_html_text_size_body)
    }

    fun bindAnswer(pAnswer: AnswerPoll, totalVotes: Int, index: Int) {
        // A task scheduled by an earlier bind is cancelled, so a reused row does not animate stale
        // values.
        pendingProgress?.let { ReaderApp.getInstance().mainHandler.removeCallbacks(it) }
        pendingProgress = null
        // When the poll or this answer has no votes, nothing is scheduled and the progress bar is
        // hidden.
        if (totalVotes != 0 && pAnswer.votes != 0) {
            val votes: Double = pAnswer.votes.toDouble()
            val task = PollProgressTask(progressBar!!, valueView!!, totalVotes.toDouble(), votes)
            val runnable = object : Runnable {
                override fun run() {
                    pendingProgress = null
                    task.executeOnThreadCustomExecutor(this.javaClass.simpleName, null)
                }
            }
            pendingProgress = runnable
            // The delay grows with position: index 0 starts at once and index 3 after 300 ms, so
            // the rows animate one after another.
            ReaderApp.getInstance().mainHandler.postDelayed(runnable, (index * 100).toLong())
            if (pAnswer.isSelected) {
                radioButton!!.setImageResource(DrawableIds2.radio_button_opros_on)
            } else {
                radioButton!!.setImageResource(DrawableIds2.radio_button_opros)
            }
        } else {
            progressBar!!.visibility = View.GONE
            valueView!!.text = ""
            radioButton!!.setImageResource(DrawableIds2.radio_button_opros)
        }
        // This runs after scheduling but before the task fires, so each bind starts from zero
        // progress and 0.0 %.
        progressBar!!.progress = 0
        valueView!!.text = "0.0 %"
        titleView!!.text = pAnswer.text

        // The font size setting defaults to 100 and is combined with the base dimension read in
        // initView.
        val fontsize = TextSizeCalculator.calculateTextSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), textSize)

        valueView!!.textSize = fontsize
        titleView!!.textSize = fontsize
    }
}
