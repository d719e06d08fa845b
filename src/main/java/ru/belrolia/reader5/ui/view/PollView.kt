/*
 * Shows a poll card with an optional cover image, a title, a vote counter, a column of
 * PollAnswerView rows and a confirm button. init inflates the layout, finds the children and
 * creates the results and answer listeners. onBind gives the Poll to both listeners, lays out the
 * cover, counter and title, and then binds one row per answer. Rows are kept in answers and reused
 * across binds, so the list only grows and any surplus rows are hidden. Tapping a row while
 * nothing is answered marks it, clears the others and reveals the button, whose click calls
 * confirmAnswer on the answer listener.
 */
package ru.belrolia.reader5.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ContextCompatHelper
import com.DeviceUtils
import com.DrawableIds2
import com.LayoutResources
import com.PollBgGroupRunnable
import com.PollResultsClickListener
import com.ResourceIds2
import com.StyleResourceIds
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader5.listener.PollAnswerResultOnClickListener
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class PollView : RelativeLayout {
    private var answersContainer: LinearLayout? = null

    /**
     * Kept after init because onBind uses it again to inflate answer rows.
     */
    var inflater: LayoutInflater? = null

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Rows created so far, in the same order they were added to answersContainer; row i shows the
     * i-th answer of the bound poll.
     */
    private val answers: MutableList<PollAnswerView?> = ArrayList()
    private var mBgGroupView: FrameLayout? = null
    private var mPollViewGroup: View? = null
    private var mCounterGroupView: View? = null
    private var mCounterView: TextView? = null
    private var mTitleView: TextView? = null
    private var mBgImage: RoundedImageView? = null
    private var mForegroundBgImage: View? = null
    private var getResultListener: PollResultsClickListener? = null
    private var mAnswerOnClickListener: PollAnswerResultOnClickListener? = null
    private var buttonPollAnswer: TextView? = null

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        init(context)
    }

    private fun init(ctx: Context) {
        gravity = Gravity.CENTER
        inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater!!.inflate(LayoutResources.best_poll_view, this, true)
        answersContainer = findViewById(ResourceIds2.pollAnswersLayoutContainer)
        mBgImage = findViewById(ResourceIds2.poll_view_background_image_view)
        mForegroundBgImage = findViewById(ResourceIds2.poll_view_foreground_image_view)
        mBgGroupView = findViewById(ResourceIds2.poll_view_bg_group_view)
        mPollViewGroup = findViewById(ResourceIds2.poll_view_poll_group_view)
        mCounterGroupView = findViewById(ResourceIds2.poll_view_counter_group)
        mTitleView = findViewById(ResourceIds2.poll_view_title)
        buttonPollAnswer = findViewById(ResourceIds2.poll_view_show_results)
        getResultListener = PollResultsClickListener()
        mCounterGroupView!!.setOnClickListener(getResultListener)
        // The lambda reads mAnswerOnClickListener only at click time, so assigning it on the
        // following line is soon enough.
        buttonPollAnswer!!.setOnClickListener {
            mAnswerOnClickListener!!.confirmAnswer()
        }
        mAnswerOnClickListener = PollAnswerResultOnClickListener()
        mCounterView = findViewById(ResourceIds2.poll_view_counter_users)
        setBackground(ContextCompatHelper.getDrawable(ctx, DrawableIds2.background_other_frame_stroke_rounded))
    }

    @SuppressLint("SetTextI18n")
    fun onBind(pPoll: Poll) {
        // Both listeners get the poll first, so row clicks and the counter click act on the poll
        // now shown.
        mAnswerOnClickListener!!.setPoll(pPoll)
        getResultListener!!.bind(pPoll)
        // Without a cover URL, the image and its overlay are hidden and the rounding is reset to
        // 0; mBgGroupView keeps whatever visibility an earlier bind gave it.
        if (TextUtils.isEmpty(pPoll.coverUrl)) {
            mBgImage!!.visibility = View.GONE
            mBgImage!!.setCornerRadius(0)
            mBgImage!!.roundedCorners = 0
            mForegroundBgImage!!.visibility = View.GONE
        } else {
            // Visibility and rounding are set only when they differ; checking roundedCorners
            // against 15 means the 10 dp radius is applied once until a bind without a cover
            // resets it to 0.
            if (mForegroundBgImage!!.visibility != View.VISIBLE) {
                mForegroundBgImage!!.visibility = View.VISIBLE
            }
            if (mBgImage!!.visibility != View.VISIBLE) {
                mBgImage!!.visibility = View.VISIBLE
            }
            if (mBgImage!!.roundedCorners != 15) {
                mBgImage!!.roundedCorners = 15
                mBgImage!!.setCornerRadius(DeviceUtils.dpToPx(10))
            }
            if (TextUtils.isEmpty(pPoll.coverUrl)) {
                mBgGroupView!!.visibility = View.GONE
            } else {
                mBgGroupView!!.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(pPoll.coverUrl, mBgImage!!,
                    object : SimpleImageLoadingListener() {
                        override fun onLoadingComplete(
                            s: String?, view: View?, bitmap: Bitmap?
                        ) {
                            // The runnable is run at once and is also posted to the image view, so
                            // it runs a second time from that view's message queue.
                            val ne = PollBgGroupRunnable(mBgGroupView!!, mPollViewGroup!!)
                            view!!.post(ne)
                            ne.run()
                        }

                        // On failure the image and overlay return to the state of a poll without a
                        // cover, while mBgGroupView stays visible as set before loading.
                        override fun onLoadingFailed(s: String?, view: View?, reason: FailReason?) {
                            mBgImage!!.visibility = View.GONE
                            mBgImage!!.setCornerRadius(0)
                            mBgImage!!.roundedCorners = 0
                            mForegroundBgImage!!.visibility = View.GONE
                        }
                    })
            }
        }
        // With zero votes the counter shows the results-table title; otherwise it shows the votes
        // label, a space and the total, e.g. the label followed by " 42" for 42 votes.
        if (pPoll.totalAnswers == 0) {
            mCounterView!!.text = resources.getString(R.string.quiz_results_tableTitle)
        } else {
            mCounterView!!.text =
                resources.getString(R.string.poll_votes) + " " + pPoll.totalAnswers.toString()
        }
        if (TextUtils.isEmpty(pPoll.title)) {
            mTitleView!!.visibility = View.GONE
        } else {
            mTitleView!!.visibility = View.VISIBLE
            mTitleView!!.text = pPoll.title
        }
        val totalAnswers = pPoll.totalAnswers
        // True as soon as any answer is already selected; such a poll gets rows without tags or
        // click listeners, so it can't be answered again.
        var isAnswered = false
        for (answerPoll in pPoll.answers) {
            if (answerPoll.isSelected) {
                isAnswered = true
                break
            }
        }

        // Hidden on every bind and shown again only by a row tap.
        buttonPollAnswer?.visibility = View.GONE

        // Answer rows are inflated only when the poll has more answers than existing rows. Later
        // binds reuse them and add rows for any extra answers.
        if (answers.size < pPoll.answers.size) {
            // drop yields only the answers past the existing rows, e.g. 3 rows and 5 answers
            // inflate 2 more; the cast throws if the inflated layout's root is not a
            // PollAnswerView.
            for (poll in pPoll.answers.drop(answers.size)) {
                val pollAnswerView =
                    inflater!!.inflate(LayoutResources.best_poll_answer, null, false)
                answersContainer!!.addView(pollAnswerView)
                answers.add(pollAnswerView as PollAnswerView)
            }
        }
        for (i in 0 until answers.size) {
            val pollAnswerView = answers[i]
            if (pollAnswerView != null) {
                if (i < pPoll.answers.size) {
                    pollAnswerView.visibility = View.VISIBLE
                    if (isAnswered) {
                        pollAnswerView.tag = null
                        pollAnswerView.setOnClickListener(null)
                    } else {
                        // The answer id goes into the row's tag before the row itself is passed to
                        // mAnswerOnClickListener.onClick.
                        pollAnswerView.tag = pPoll.answers[i].id
                        // The order matters: every row is unselected first and then this row is
                        // selected, so exactly one row appears chosen when the answer listener
                        // runs.
                        pollAnswerView.setOnClickListener {
                            buttonPollAnswer?.visibility = View.VISIBLE
                            clearSelection()
                            pollAnswerView.setAnswerSelected(true)
                            mAnswerOnClickListener!!.onClick(it!!)
                        }
                    }
                    // For rows with votes, the onBind that follows resets the icon to that
                    // answer's own isSelected, and for rows without votes to unchosen, so this
                    // value stays only until then.
                    pollAnswerView.setAnswerSelected(isAnswered)
                    pollAnswerView.onBind(pPoll.answers[i], totalAnswers, i)
                } else {
                    // Rows left from a longer earlier poll are hidden and lose their tag and
                    // listener, so they can't be tapped.
                    pollAnswerView.visibility = View.GONE
                    pollAnswerView.tag = null
                    pollAnswerView.setOnClickListener(null)
                }
            }
        }
        mTitleView!!.applyScaledFont(StyleResourceIds.header_2)
        mCounterView!!.applyScaledFont(StyleResourceIds.footnote)
        buttonPollAnswer!!.applyScaledFont(StyleResourceIds.ReplyBtnStyle)

    }

    /**
     * Resets the icon and bar drawable on every row, hidden ones included.
     */
    private fun clearSelection() {
        for (answerView in answers) {
            answerView?.setAnswerSelected(false)
        }
    }
}
