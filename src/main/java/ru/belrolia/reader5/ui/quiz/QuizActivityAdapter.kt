/*
 * Drives a single quiz screen by building a fresh Android view for each stage of a QuizState and
 * handing it to an OnDataChangeListener. Construction stores the quiz and a new QuizState in
 * companion fields, which every instance shares, and precomputes the answer-image size. Calling
 * update(), tapping an answer or tapping the next-question button calls notifyDataChanged. That
 * reads quizViewState, which inflates either a question view or a results view depending on the
 * stage. The results view records the score and fills a shared layout with the rating text, a
 * comment, a cover image, a restart button and sharing.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.ScreenUtils2
import com.nostra13.universalimageloader.core.ImageLoader
import java.lang.ref.WeakReference
import net.cachapa.expandablelayout.ExpandableLayout
import ru.ria.ria.R
import ru.belrolia.reader.R as ReaderR
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.setQuizResult
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader5.util.imageloader.DataImageKey
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.util.medium

/**
 * Builds quiz views on demand and pushes them to mListener; it keeps no view across stages except
 * references into the current question view.
 */
class QuizActivityAdapter(pContext: Context, aArticle: Quiz, val articleUrl: String?, private val mListener: OnDataChangeListener?) {
    /**
     * Held weakly so the adapter does not keep the caller's Context alive.
     */
    private var mWeakContext: WeakReference<Context>? = null
    private val mInflater: LayoutInflater
    private var questionTextView: TextView? = null
    private var quizQuestionBg: RelativeLayout? = null
    private val defaultTypefaceBody: Float
    private val mMainHandler: Handler
    private val mOnAnswerSelected: View.OnClickListener
    var mOnNextQuestionButtonOnClickListener: View.OnClickListener
    private var answersList: QuizRadioGroup? = null
    private val quizBgMinHeight: Int
    private lateinit var questionBgImage: ImageView
    private lateinit var questionForegroundImage: ImageView
    /**
     * Reset to false each time a question view is built.
     */
    private var loadingDecodeFailedWorkaroundTried: Boolean = false
    private var imageTopMargin: Int = 0
    private var imgHorMargin: Int = 0
    private val sizeBody: Float
    /**
     * Size key for answer images, computed once in init and passed to every answer button.
     */
    private lateinit var keyAnswerImg: DataImageKey

    /**
     * Reads the companion state, so it reflects whichever adapter was constructed last.
     */
    internal fun article(): Quiz {
        return mState!!.article()!!
    }

    init {
        defaultTypefaceBody = pContext.resources.getDimension(R.dimen.article_quote_text_size_body)
        mMainHandler = Handler(ReaderApp.getInstance().mainLooper)
        // Ignores taps unless the stage is QUESTION, so a second tap after answering changes
        // nothing until the next question starts.
        mOnAnswerSelected = View.OnClickListener { v ->
            if (mState!!.stage() === QuizState.Stage.QUESTION) {
                // The tapped row's tag holds the index of its answer within the current question.
                val aAnswerIdx = v.tag as Int
                mState!!.handleUserAnswer(aAnswerIdx)
                val radio = v.findViewById<View>(ReaderR.id.radioBtn) as RadioButton
                // handleUserAnswer has already moved the stage to CORRECT_ANSWER or WRONG_ANSWER,
                // and the branch chosen here depends on that result.
                when (mState!!.stage()) {
                    QuizState.Stage.CORRECT_ANSWER -> {
                        radio.isEnabled = true
                        radio.isChecked = true
                    }
                    QuizState.Stage.WRONG_ANSWER -> {
                        radio.isEnabled = true
                        radio.isChecked = false
                        // On a wrong answer the correct row is also checked, set in medium type,
                        // and expanded to show the right answer's text, so the user sees both
                        // choices.
                        val answerLayout = answersList!!.getChildAt(
                                mState!!.rightAnswerIndex)
                        val rightAnswer = answerLayout.findViewById<View>(ReaderR.id.radioBtn) as RadioButton
                        rightAnswer.isEnabled = true
                        rightAnswer.isChecked = true
                        rightAnswer.setTypeface(medium())

                        val expandableLayout = answerLayout.findViewById<View>(ReaderR.id.expandableLayout) as ExpandableLayout
                        val expandableTextView = expandableLayout.findViewById<View>(ReaderR.id.textExpandable) as RegTextView
                        expandableTextView.text = mState!!.rightAnswer().text
                        expandableLayout.expand()
                    }
                    else -> {}
                }

                // The tapped row always expands with the chosen answer's annotation, whether the
                // answer was right or wrong.
                radio.setTypeface(medium())
                val expandableTextView = v.findViewById<View>(ReaderR.id.textExpandable) as RegTextView
                expandableTextView.text = mState!!.currentAnswer().annotation
                val expandableLayout = v.findViewById<View>(ReaderR.id.expandableLayout) as ExpandableLayout
                expandableLayout.expand()
                // At this stage quizViewState yields null, so the listener receives null rather
                // than a new view.
                notifyDataChanged()
            }
        }
        // Advances the state, then rebuilds the view, which becomes either the next question or
        // the results.
        mOnNextQuestionButtonOnClickListener = View.OnClickListener {
            mState!!.gotoNextQuestion()
            notifyDataChanged()
        }

        quizBgMinHeight = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_bg_image_height)
        sizeBody = AppUtils.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100).toInt(), defaultTypefaceBody)
        mWeakContext = WeakReference(pContext)
        mInflater = LayoutInflater.from(pContext)
        mState = QuizState(aArticle)
        quiz = aArticle


        val devWidth = ReaderApp.getInstance().resources.displayMetrics.widthPixels

        imgHorMargin = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_answer_button_left_margin)
        imageTopMargin = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin)
        val size = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        // Answer images span the usable width, which is the screen width in portrait and
        // quizBgMinHeight in landscape, minus both margins on each side. For example, with a width
        // of 1080, imgHorMargin 16 and size 16, the width is 1080 - 32 - 32 = 1016.
        val widthPic = (if (isLandscape) quizBgMinHeight else devWidth) - imgHorMargin * 2 - size * 2
        // Height is two thirds of the width minus the top margin, so 2 * 1016 / 3 = 677, and 677 -
        // 8 = 669 with an 8 px margin.
        val heightPic = 2 * widthPic / 3 - imageTopMargin
        keyAnswerImg = DataImageKey(widthPic, heightPic, 0)

        if (isLandscape) {
            navBarHeight
        }

    }

    /**
     * Inflates a question layout without a parent and fills it from the current question; the
     * order matters because questionHeight measures questionTextView, which must already hold its
     * text.
     */
    private fun createQuestionView(): View {
        loadingDecodeFailedWorkaroundTried = false
        val v = mInflater.inflate(R.layout.quiz_best_question, null)

        quizQuestionBg = v.findViewById(R.id.quizQuestionBg)
        questionForegroundImage = v.findViewById<View>(R.id.questionForegroundImage) as ImageView
        questionBgImage = v.findViewById<View>(R.id.questionBackgroundImage) as ImageView
        questionTextView = v.findViewById(R.id.quiz_question_textview)
        val currentQuestion = mState!!.currentQuestion()
        val text = AppUtils.htmlToSpanned(currentQuestion!!.text)
        questionTextView!!.text = text

        // All three layers share one height, the larger of the minimum background height and the
        // measured text height.
        questionForegroundImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())
        questionBgImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())
        quizQuestionBg!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, questionHeight())

        val cover = mState!!.currentQuestion()!!.cover
        if (cover != null) {
            // Posting defers the cover load until after this view has been returned and passed on.
            val runnable = Runnable { displayImage() }
            mMainHandler.post(runnable)
        }

        answersList = v.findViewById<View>(R.id.answersList) as QuizRadioGroup
        val answers = mState!!.currentQuestion()!!.answers
        // The loop index becomes the answer's position, which the click listener later gets back
        // from the row's tag.
        for (i in answers.indices) {
            val item = answers[i]
            answersList!!.addAnswerButton(item as AnswerItem, i, keyAnswerImg)
        }
        answersList!!.setOnButtonClickListener(mOnAnswerSelected)
        questionTextView!!.applyScaledFont(R.style.paragraph_1_m)
        return v
    }

    /**
     * Counts correct answers and skips any question whose stored answer is -1.
     */
    private fun createResultsView(): View {
        val v = mInflater.inflate(R.layout.quiz_best_result, null)
        var correctAnswers = 0
        for ((ii, item) in questions().withIndex()) {
            val answervar = mState!!.userAnswers()[ii] as Int
            if (answervar != -1) {
                val answer = item.answers[answervar] as AnswerItem
                if (answer.isRight)
                    ++correctAnswers
            }
        }
        initializeResultView(v, quiz!!, articleUrl, correctAnswers)
        val id = quiz!!.id
        // Records the score under the quiz id before the view is returned.
        setQuizResult(id, correctAnswers)
        return v
    }

    /**
     * Rechecks the state because it runs later from the handler; it loads the cover at screen
     * width by question height into the background image.
     */
    private fun displayImage() {
        if (mState != null && mState!!.currentQuestion() != null) {
            val cover = mState!!.currentQuestion()!!.cover
            if (cover != null) {
                val urlImpl = UrlHelper.getImageUrlImpl(keyBg(), cover)
                val listener = ExternalImageLoadingListener(CornerType.NoneRounded, urlImpl, questionHeight(), ScreenUtils2.getScreenWidth(ReaderApp.getInstance()), questionHeight())
                ImageLoader.getInstance().displayImage(urlImpl, questionBgImage, ImageLoaderHelper.getInstance().configQuizImage, listener)
                // Tapping the background opens the image viewer with a single-item gallery built
                // from the cover URL.
                questionBgImage.setOnClickListener {
                    val galleryItems = ArrayList<Media>()
                    galleryItems.add(Media("", "", "", urlImpl, 0, "", "", "", "", 0, 0, ""))

                    showImageViewerFragment(questionBgImage.context, galleryItems, 0)
                }
            }
        }
    }

    /**
     * Computed on each read, so every notify builds a new view. START first moves the state on
     * through gotoStartQuiz and then shows the first question; the answered stages yield null.
     */
    private val quizViewState: View?
        get() {
            val stage = mState!!.stage()
            return when (stage) {
                QuizState.Stage.QUESTION, QuizState.Stage.START -> {
                    if (mState!!.stage() === QuizState.Stage.START)
                        mState!!.gotoStartQuiz()
                    createQuestionView()
                }
                QuizState.Stage.RESULT -> createResultsView()
                else -> null
            }
        }


    /**
     * The background image key uses the full screen width and the current question height.
     */
    private fun keyBg(): DataImageKey {
        val questionHeight = questionHeight()
        val w = ReaderApp.getInstance().resources.displayMetrics.widthPixels
        return DataImageKey(w, questionHeight, 1)
    }

    private fun notifyDataChanged() {
        if (mListener != null)
            mListener.onDataChanged(quizViewState)
    }

    /**
     * Returns the larger of quizBgMinHeight and textViewHeight.
     */
    private fun questionHeight(): Int {
        val measuredHeight = textViewHeight()
        return if (quizBgMinHeight > measuredHeight)
            quizBgMinHeight
        else
            measuredHeight
    }

    private fun questions(): ArrayList<QuizQuestionItem> {
        return mState!!.questions()
    }

    /**
     * Measures the question text at an exact width of screen width minus eight horizontal margins;
     * the height spec 0 is UNSPECIFIED, so the text takes its natural height, and two question
     * paddings are added.
     */
    private fun textViewHeight(): Int {
        with(questionTextView!!) {
            measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils2.getScreenWidth(ReaderApp.getInstance()) - ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 8, View.MeasureSpec.EXACTLY), 0)
            return (measuredHeight + ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.quiz_question_padding) * 2)
        }
    }

    interface OnDataChangeListener {
        fun onDataChanged(v: View?)
    }

    fun update() {
        notifyDataChanged()
    }

    companion object {

        /**
         * Shared by all adapters; each constructor replaces both values.
         */
        var mState: QuizState? = null
        var quiz: Quiz? = null

        /**
         * Also usable without an adapter instance; it fills an inflated results layout from the
         * quiz and a count of correct answers.
         */
        fun initializeResultView(v: View, quiz: Quiz, articleUrl: String?, results: Int) {
            val context = v.context

            val devWidth = ScreenUtils2.getScreenWidth(context)
            val devHeight = ScreenUtils2.getScreenHeight(context)
            val questions = quiz.questions
            val size = questions.size
            val participants = quiz.totalResults
            // Integer percentage, so 2 of 3 gives 66.
            val percentage = results * 100 / size
            participants?.size?.takeIf { it > 0 }?.let { s ->
                val index = if (s <= 100) percentage / (100 / s) else percentage * s / 100
                val comment = participants[minOf(index, s - 1)]
                val res = v.findViewById<View>(R.id.full_answer) as TextView
                res.text = comment
            }

            var title = v.findViewById<View>(R.id.quizTitleText) as TextView
            title.applyScaledFont(R.style.header_1_m)
            val res = ReaderApp.getInstance().getString(R.string.quiz_results_rating, percentage, results, size)
            title.text = res
            v.findViewById<RegTextView>(ReaderR.id.quizStartButton).setOnClickListener { v -> startQuizActivity(quiz, articleUrl) }
            v.findViewById<RegTextView>(ReaderR.id.quizStartButton).text = context.resources.getString(R.string.quiz_repeat)
            // The image layers and the root are sized to the full screen.
            v.findViewById<View>(ReaderR.id.foregroundImageView).layoutParams = RelativeLayout.LayoutParams(devWidth, devHeight)
            v.findViewById<ReaderImageView>(ReaderR.id.bgImageView).layoutParams = RelativeLayout.LayoutParams(devWidth, devHeight)
            v.layoutParams = RelativeLayout.LayoutParams(devWidth, devHeight)

            val cover = quiz.cover
            // Uses the quiz cover when one exists and otherwise shows the vertical placeholder.
            cover?.let {
                val coverUrl = getQuizImgUrl(cover)
                val listener = ExternalImageLoadingListener(CornerType.TopRounded, coverUrl, devHeight, devWidth, devHeight)
                ImageLoader.getInstance().displayImage(coverUrl, v.findViewById<ReaderImageView>(ReaderR.id.bgImageView), ImageLoaderHelper.getInstance().configQuizImage, listener)
            } ?: v.findViewById<ReaderImageView>(ReaderR.id.bgImageView).setImageResource(R.drawable.placeholder_vertical) //if null - set placeholder

            // Sharing sends the rating line followed by the article URL; without a URL the share
            // control is hidden.
            if (articleUrl != null) {
                v.findViewById<LinearLayout>(ReaderR.id.quizResultShare).setOnClickListener { view -> shareResult(view.context, res + "\n" + articleUrl) }
            } else {
                v.findViewById<LinearLayout>(ReaderR.id.quizResultShare).visibility = View.GONE
            }
        }

        /**
         * Opens the system chooser for a plain-text ACTION_SEND carrying the given text.
         */
        fun shareResult(context: Context, whatToShare: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, whatToShare)
            shareIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(shareIntent, context.resources.getText(R.string.quiz_share_results)))
        }
    }
}
