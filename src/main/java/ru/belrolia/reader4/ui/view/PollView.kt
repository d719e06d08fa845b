/*
 * Shows a poll card: the constructors inflate the poll_view layout into this view and cache its
 * children, then bindPoll fills them from a Poll. An optional cover image is loaded through
 * Universal Image Loader, and the view falls back to the no-cover look when the URL is empty or
 * loading fails. A fixed pool of answer rows is shown or hidden to match the poll's answers. Two
 * click listeners are created once and given the current poll on each bind. Text sizes are
 * rescaled on every bind from the user's font-size preference.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.AnswerClickListener
import com.DeviceUtils
import com.DimenRes
import com.FontManager
import com.FontScaler
import com.LayoutResources
import com.PollBgGroupRunnable
import com.PollResultsClickListener
import com.ResourceIds2
import ru.belrolia.reader5.ui.view.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.body.Poll

class PollView : RelativeLayout {
    private var titleView: TextView? = null
    private var usersCountView: TextView? = null
    private var showResultsView: TextView? = null
    private var backgroundImageView: RoundedImageView? = null
    private var foregroundImageView: View? = null
    private var pollGroupView: View? = null
    private var bgGroupView: FrameLayout? = null
    private var counterGroup: View? = null
    private var answerClickListener: AnswerClickListener? = null
    private var showResultsListener: PollResultsClickListener? = null
    private var bodyTextSize = 0f
    private var titleTextSize = 0f

    /**
     * Twenty-five answer slots; bindPoll only walks these, so answers past the 25th in a poll are
     * never shown.
     */
    private val answerIds = intArrayOf(ResourceIds2.poll_view_answer_0, ResourceIds2.poll_view_answer_1,
            ResourceIds2.poll_view_answer_2, ResourceIds2.poll_view_answer_3, ResourceIds2.poll_view_answer_4,
            ResourceIds2.poll_view_answer_5, ResourceIds2.poll_view_answer_6, ResourceIds2.poll_view_answer_7,
            ResourceIds2.poll_view_answer_8, ResourceIds2.poll_view_answer_9, ResourceIds2.poll_view_answer_10,
            ResourceIds2.poll_view_answer_11, ResourceIds2.poll_view_answer_12, ResourceIds2.poll_view_answer_13,
            ResourceIds2.poll_view_answer_14, ResourceIds2.poll_view_answer_15, ResourceIds2.poll_view_answer_16,
            ResourceIds2.poll_view_answer_17, ResourceIds2.poll_view_answer_18, ResourceIds2.poll_view_answer_19,
            ResourceIds2.poll_view_answer_20, ResourceIds2.poll_view_answer_21, ResourceIds2.poll_view_answer_22,
            ResourceIds2.poll_view_answer_23, ResourceIds2.poll_view_answer_24)

    private val answerCount = answerIds.size
    /**
     * Filled by position in initViews, so answerViews[i] pairs with answerIds[i]; later access
     * uses ?. so a null row is skipped rather than crashing.
     */
    private val answerViews = arrayOfNulls<PollAnswerView>(answerCount)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    /** The path a layout (item_body_poll) inflates the view through. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs once, from the three-argument constructor. The two listeners made here are reused
     * across every bindPoll call, and bindPoll dereferences them with !!, so they must exist
     * before any bind.
     */
    private fun initViews(context: Context) {
        this.gravity = Gravity.CENTER
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(ru.ria.ria.R.layout.poll_view, this, true)
        backgroundImageView = findViewById(ResourceIds2.poll_view_background_image_view)
        foregroundImageView = findViewById(ResourceIds2.poll_view_foreground_image_view)
        bgGroupView = findViewById(ResourceIds2.poll_view_bg_group_view)
        pollGroupView = findViewById(ResourceIds2.poll_view_poll_group_view)
        counterGroup = findViewById(ResourceIds2.poll_view_counter_group)
        titleView = findViewById(ResourceIds2.poll_view_title)
        titleView!!.typeface = FontManager.getInstance().regularTypeface
        showResultsView = findViewById(ResourceIds2.poll_view_show_results)
        showResultsView!!.typeface = FontManager.getInstance().regularTypeface
        showResultsListener = PollResultsClickListener()
        showResultsView!!.setOnClickListener(showResultsListener)
        answerClickListener = AnswerClickListener()
        usersCountView = findViewById(ResourceIds2.poll_view_counter_users)
        usersCountView!!.typeface = FontManager.getInstance().boldTypeface
        for (i in 0 until answerCount) {
            answerViews[i] = findViewById(answerIds[i])
        }
        // Base sizes are read once in pixels; bindPoll scales from these stored values each time,
        // so binding repeatedly never compounds the scaling.
        bodyTextSize = context.resources.getDimension(DimenRes.article_html_text_size_body)
        titleTextSize = context.resources.getDimension(DimenRes.text_size_news_title_right_column_tablet)
    }

    /**
     * May be called again on the same view with another poll, so each branch resets what an
     * earlier bind may have set: visibility, corners, tags and listeners.
     */
    fun bindPoll(pPoll: Poll) {
        answerClickListener!!.setPoll(pPoll)
        showResultsListener!!.setPoll(pPoll)
        // A null or empty cover hides the image and its overlay and resets rounding to 0, so a
        // later bind that has a cover passes the check below and rounds again.
        if (TextUtils.isEmpty(pPoll.coverUrl)) {
            backgroundImageView!!.visibility = View.GONE
            backgroundImageView!!.setCornerRadius(0)
            backgroundImageView!!.setRoundedCorners(0)
            foregroundImageView!!.visibility = View.GONE
        } else {
            if (foregroundImageView!!.visibility != View.VISIBLE) {
                foregroundImageView!!.visibility = View.VISIBLE
            }
            if (backgroundImageView!!.visibility != View.VISIBLE) {
                backgroundImageView!!.visibility = View.VISIBLE
            }
            // A value of 15 marks rounding as already applied; only when it is missing are the
            // corners set with a 10 dp radius.
            if (backgroundImageView!!.roundedCorners != 15) {
                backgroundImageView!!.setRoundedCorners(15)
                backgroundImageView!!.setCornerRadius(DeviceUtils.dpToPx(10))
            }

            ImageLoader.getInstance().displayImage(pPoll.coverUrl, backgroundImageView!!, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, loadedView: View?, pBitmap: Bitmap?) {
                    // The runnable, built from the background group and the poll group, is both
                    // posted to the loaded view's queue and run at once, so it executes twice.
                    val runnable = PollBgGroupRunnable(bgGroupView!!, pollGroupView!!)
                    loadedView!!.post(runnable)
                    runnable.run()
                }

                // Reverts to the same state as the empty-URL branch above, so a failed cover looks
                // like a poll with no cover.
                override fun onLoadingFailed(imageUri: String?, failedView: View?, failReason: FailReason?) {
                    backgroundImageView!!.visibility = View.GONE
                    backgroundImageView!!.setCornerRadius(0)
                    backgroundImageView!!.setRoundedCorners(0)
                    foregroundImageView!!.visibility = View.GONE
                }
            })
        }

        // INVISIBLE rather than GONE keeps the counter's space in the layout, so the card does not
        // shift when counts appear; the button label also switches.
        if (pPoll.totalAnswers == 0) {
            counterGroup!!.visibility = View.INVISIBLE
            showResultsView!!.setText(R.string.quiz_results_tableTitle)
        } else {
            counterGroup!!.visibility = View.VISIBLE
            usersCountView!!.text = pPoll.totalAnswers.toString()
            showResultsView!!.setText(R.string.update)
        }

        titleView!!.text = pPoll.title

        val answersTotalCount = pPoll.totalAnswers
        // The poll counts as answered if any one answer is selected; in that case every row loses
        // its tag and listener, so no row can be clicked.
        var isAnswered = false
        for (answer in pPoll.answers) {
            if (answer.isSelected) {
                isAnswered = true
                break
            }
        }
        // Example: with 3 answers, rows 0–2 are shown and bound, and rows 3–24 are hidden with
        // their tag and listener cleared, so a recycled card keeps no stale ids.
        for (i in 0 until answerCount) {
            if (i < pPoll.answers.size) {
                answerViews[i]?.visibility = View.VISIBLE
                if (isAnswered) {
                    // already answered
                    answerViews[i]?.tag = null
                    answerViews[i]?.setOnClickListener(null)
                } else {
                    // not answered, set tag for click
                    answerViews[i]?.tag = pPoll.answers[i].id
                    answerViews[i]?.setOnClickListener(answerClickListener)
                }
                answerViews[i]?.bindAnswer(pPoll.answers[i], answersTotalCount, i)
            } else {
                answerViews[i]?.visibility = View.GONE
                answerViews[i]?.tag = null
                answerViews[i]?.setOnClickListener(null)
            }
        }
        // The preference is a percentage, and 100 is used when it is unset; both sizes are scaled
        // from the stored base values.
        val fontSizePercentage: Int = ApiEngineHelper.getPreferences().getIntValue("settings_font_size", 100)
        val scaledBodyTextSize = FontScaler.scaledSize(fontSizePercentage, bodyTextSize)
        val newsTitleTextSize = FontScaler.scaledSize(fontSizePercentage, titleTextSize)

        usersCountView!!.setTextSize(scaledBodyTextSize)
        titleView!!.setTextSize(newsTitleTextSize)
        showResultsView!!.setTextSize(scaledBodyTextSize)
    }
}
