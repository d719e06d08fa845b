/*
 * Runs an interactive quiz one stage at a time and passes each built view to a host listener.
 * QuizBlock wraps a Quiz in its own QuizState. Every change goes through notifyCallback: a
 * refresh, an answer click or a next click. notifyCallback publishes the state in the companion's
 * state field and then builds the view for the current stage. START and QUESTION inflate a
 * question with its answer rows and post its cover to load later, RESULT counts correct answers
 * and fills the result screen through QuizResultBinder, and other stages produce null. The
 * companion also owns the repeat and share actions of the result screen.
 */
package ru.belrolia.radioSp21.obsolete.quiz

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.ActivityUtils2
import com.ScreenUtilsKt
import com.DimenRes
import com.DrawableIds2
import com.FontScaler
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.LayoutResources
import com.DeviceUtils
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import androidx.core.text.HtmlCompat
import com.nostra13.universalimageloader.core.ImageLoader
import java.lang.ref.WeakReference
import net.cachapa.expandablelayout.ExpandableLayout
import ru.belrolia.reader5.ui.quiz.QuizState
import ru.belrolia.reader5.ui.quiz.QuizState.Stage
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader5.util.medium
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.setQuizResult
import ru.belrolia.reader5.holder.article.CornerType

/**
 * When sourceId is non-null it is added to the shared result text and keeps the share button
 * visible. viewListener receives every built view; when it is null, views are still built but go
 * nowhere.
 */
class QuizBlock(pContext: Context, aArticle: Quiz, private val sourceId: String?, private val viewListener: QuizViewListener?) {

    private val bodyTextSize = pContext.resources.getDimension(DimenRes.article_quote_text_size_body)

    /**
     * Handler on the application's main looper, used to run cover loading after the current
     * question view has been built and handed to the listener.
     */
    private val mainHandler = Handler(ReaderApp.getInstance2().mainLooper)

    private var measuring = false

    private val inflater: LayoutInflater
    private var questionRoot: RelativeLayout? = null
    private lateinit var questionBgImage: ImageView
    private lateinit var questionForegroundImage: ImageView

    private var questionText: TextView? = null

    /**
     * All answer rows share this one listener; each row's tag holds its answer index.
     */
    private val answerClickListener = View.OnClickListener { view -> onAnswerSelected(view) }
    private var answersGroup: QuizRadioGroup? = null

    /**
     * Exposed so the host can attach it to its own next control; each click moves the state to the
     * next question and rebuilds the view.
     */
    val nextClickListener = View.OnClickListener { view -> onNextClick(view) }

    /**
     * Minimum height of the question block; on tablets it also serves as the width for answer
     * image sizing.
     */
    private val quizBgImageHeight: Int
    private var answerLeftMargin: Int = 0
    private var answerTopMargin: Int = 0
    private val scaledFontSize: Float
    /**
     * Target size for answer images, passed to every answer row.
     */
    private var imageSize: ImageSize

    private val contextRef: WeakReference<Context>

    private val currentQuiz: Quiz?

    private val currentState: QuizState?

    init {
        // Each block keeps its own quiz and state; notifyCallback hands the state to the shared
        // accessor before the block builds a view.
        currentState = QuizState(aArticle)
        currentQuiz = aArticle
        this.contextRef = WeakReference(pContext)
        this.inflater = LayoutInflater.from(pContext)
        val screenWidth = ReaderApp.getInstance2().resources.displayMetrics.widthPixels
        answerLeftMargin = ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.quiz_answer_button_left_margin)
        answerTopMargin = ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.quiz_answer_button_top_margin)
        quizBgImageHeight = ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.quiz_bg_image_height)

        val horizontalMargin = ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.activity_horizontal_margin)
        // Example: on a phone 1080 px wide with answer margin 16 and horizontal margin 16, width
        // becomes 1080 - 32 - 32 = 1016 and height becomes 1016 * 2 / 3 - answerTopMargin.
        val width = if (DeviceUtils.isTablet()) quizBgImageHeight else screenWidth
        imageSize = ImageSize(width - answerLeftMargin * 2 - horizontalMargin * 2, (width - answerLeftMargin * 2 - horizontalMargin * 2) * 2 / 3 - answerTopMargin, 0)
        scaledFontSize = FontScaler.scale(ApiEngineHelper.getSettings().getIntValue("settings_font_size", 100), bodyTextSize)
    }

    private fun runLoadCover() {
        loadCoverImage()
    }

    /**
     * Wraps the cover URL in a one-item media list and opens the gallery at index 0, using the
     * background image's context.
     */
    private fun openCoverPreview(image: String, view: View) {
        val mediaList = ArrayList<Media>()
        mediaList.add(Media("", "", "", image, 0, "", "", "", "", 0, 0, ""))
        ActivityUtils2.openGallery(questionBgImage.context, mediaList, 0)
    }

    protected fun onAnswerSelected(view: View) {
        // Only the first click on a question counts; once the state leaves QUESTION, further taps
        // on rows are ignored.
        if (currentState!!.stage() != Stage.QUESTION) return

        val radioBtn = view.findViewById<RadioButton>(ResourceIds2.radioBtn)
        // The row's tag must be an Int answer index; any other tag makes this cast throw.
        val idx = view.tag as Int
        currentState!!.handleUserAnswer(idx)

        when (currentState!!.stage()) {
            // A right answer leaves the tapped radio button checked.
            Stage.CORRECT_ANSWER -> {
                radioBtn.isEnabled = true
                radioBtn.isChecked = true
            }
            // On a wrong answer the tapped button is unchecked and the row of the right answer is
            // opened to show its text.
            Stage.WRONG_ANSWER -> {
                radioBtn.isEnabled = true
                radioBtn.isChecked = false
                // This relies on answersGroup children being in answer-index order, as
                // createQuestionView adds them from index 0 upward.
                val correctAnswer = answersGroup!!.getChildAt(currentState!!.rightAnswerIndex)
                val tvAnswerExpandable = correctAnswer.findViewById<TextView>(ResourceIds2.textExpandable)
                val expandableLayout = correctAnswer.findViewById<ExpandableLayout>(ResourceIds2.expandableLayout)
                radioBtn.isEnabled = true
                radioBtn.isChecked = false
                radioBtn.typeface = medium()
                tvAnswerExpandable.text = currentState!!.rightAnswer().text
                expandableLayout.expand()
            }
            else -> {
            }
        }

        // Whatever the outcome, the tapped row expands to show the annotation of the chosen
        // answer.
        val tvAnswerExpandable = view.findViewById<TextView>(ResourceIds2.textExpandable)
        val expandableLayout = view.findViewById<ExpandableLayout>(ResourceIds2.expandableLayout)
        radioBtn.typeface = medium()
        tvAnswerExpandable.text = currentState!!.currentAnswer().annotation
        expandableLayout.expand()

        // If the stage is now CORRECT_ANSWER or WRONG_ANSWER, buildStageView takes its else branch
        // and the listener receives null.
        notifyCallback()
    }

    protected fun onNextClick(view: View) {
        currentState!!.gotoNextQuestion()
        notifyCallback()
    }

    /**
     * Builds a fresh question view from the state's current question. Each call replaces the
     * stored question, image and answer group views.
     */
    private fun createQuestionView(): View {
        measuring = false
        val root = inflater.inflate(R.layout.quiz_radio_question, null)
        questionRoot = root.findViewById(ResourceIds2.quizQuestionBg)
        questionForegroundImage = root.findViewById(ResourceIds2.questionForegroundImage)
        questionBgImage = root.findViewById(ResourceIds2.questionBackgroundImage)

        // questionText must be assigned before questionHeight is read below, because the height
        // getter measures this view.
        questionText = root.findViewById<View>(ResourceIds2.quiz_question_textview) as TextView
        val questionText = HtmlCompat.fromHtml(currentState!!.currentQuestion()!!.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        this.questionText!!.text = questionText
        applyScaledFont(this.questionText, StyleResourceIds.lead)

        // Each questionHeight read measures the text again, so these three lines measure it three
        // times with the same result.
        questionForegroundImage!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, questionHeight)

        questionBgImage!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, questionHeight)

        questionRoot!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, questionHeight)

        // Cover loading is posted rather than run inline, so it happens after this view is
        // returned and delivered.
        if (currentState!!.currentQuestion()!!.cover != null) {
            mainHandler.post { runLoadCover() }
        }

        // Answers are added in list order with their index as position, which later lookups by
        // rightAnswerIndex depend on.
        answersGroup = root.findViewById(ResourceIds2.answersList)
        val answersList = currentState!!.currentQuestion()!!.answers
        val itemsCount = answersList.size
        for (i in 0 until itemsCount) {
            answersGroup!!.addAnswer(answersList[i], i, imageSize)
        }
        answersGroup!!.setOnButtonClickListener(answerClickListener)

        return root
    }

    /**
     * Counts correct answers across all questions, binds the result screen and passes the quiz id
     * with the count to setQuizResult.
     */
    private fun createResultView(): View {
        val root = inflater.inflate(LayoutResources.quiz_best_result, null)
        var correct = 0
        for (i in 0 until stateQuestions.size) {
            val question = stateQuestions[i]
            // The user's answers line up with questions by index. A value of -1 marks a question
            // with no answer, and it counts as wrong.
            val answerIdx = currentState!!.userAnswers()[i] ?: -1
            if (answerIdx != -1 && question.answers[answerIdx].isRight) correct++
        }

        QuizResultBinder.bindResultView(root, currentQuiz!!, sourceId, correct)
        val qId = currentQuiz!!.id
        setQuizResult(qId, correct)
        return root
    }

    private fun loadCoverImage() {
        // Because this runs later from the handler, it rereads the current question and quietly
        // does nothing if there is none or it has no cover.
        if (currentState == null) return
        if (currentState!!.currentQuestion() == null) return
        val cover = currentState!!.currentQuestion()!!.cover ?: return
        val imageUrl = getQuizImgUrl(cover)
        // The loading listener is given the same questionHeight used to size the image views, with
        // the full screen width.
        val imageLoadingListener = ExternalImageLoadingListener(CornerType.NoneRounded, imageUrl, questionHeight, ScreenUtils2.getScreenWidth(ReaderApp.getInstance2()), questionHeight)
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(imageUrl, questionBgImage, ImageLoaderHelper.getInstance().configQuizImage, imageLoadingListener)
        val finalImageUrl = imageUrl
        // Tapping the loaded background opens the cover in the gallery.
        questionBgImage!!.setOnClickListener { view -> openCoverPreview(finalImageUrl, view) }
    }

    /**
     * A START stage is first advanced with gotoStartQuiz and then shown as a question, so the
     * first refresh goes straight to the first question.
     */
    private fun buildStageView(): View? {
        when (currentState!!.stage()) {
            Stage.QUESTION, Stage.START -> {
                if (currentState!!.stage() == Stage.START) currentState!!.gotoStartQuiz()
                return createQuestionView()
            }
            Stage.RESULT -> return createResultView()
            else -> return null
        }
    }

    /**
     * Receives each stage's view, or null for stages that build none.
     */
    interface QuizViewListener {
        fun onViewReady(view: View?)
    }

    private fun getQuestionImageSize(): ImageSize {
        val questionHeight = questionHeight
        val screenWidth = ReaderApp.getInstance2().resources.displayMetrics.widthPixels
        return ImageSize(screenWidth, questionHeight, 1)
    }

    /**
     * Builds synchronously on the caller's thread. refresh and both click handlers reach the
     * listener only through this method.
     */
    private fun notifyCallback() {
        state = currentState
        viewListener?.onViewReady(buildStageView())
    }

    /**
     * The larger of the fixed background height and the measured text height. Example: text
     * needing 340 px against a 400 px background gives 400; text needing 520 px gives 520.
     */
    private val questionHeight: Int
        get() {
            val questionHeight = measureQuestionTextHeight()
            return if (quizBgImageHeight > questionHeight) quizBgImageHeight else questionHeight
        }

    private val stateQuestions: ArrayList<QuizQuestionItem>
        get() = currentState!!.questions()

    /**
     * Measures the question text at exactly the screen width minus eight horizontal margins. The
     * height spec 0 is MeasureSpec UNSPECIFIED, so the text takes its natural height, and the
     * question padding is added for top and bottom.
     */
    private fun measureQuestionTextHeight(): Int {
        val v = questionText
        val widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils2.getScreenWidth(ReaderApp.getInstance2()) - ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.activity_horizontal_margin) * 8, View.MeasureSpec.EXACTLY)
        v!!.measure(
                widthSpec,
                0)
        return v.measuredHeight + ReaderApp.getInstance2().resources.getDimensionPixelSize(DimenRes.quiz_question_padding) * 2
    }

    /**
     * Entry point for the host; call it once to get the first view and again whenever the current
     * stage must be rebuilt.
     */
    fun refresh() {
        notifyCallback()
    }

    /**
     * state exposes to code outside this class the QuizState of the block that last built its view:
     * the answer rows and the host's listener read it while that block builds.
     */
    companion object QuizResultBinder {
        /**
         * Never reset here, so it keeps the last published state after its block is gone.
         */
        var state: QuizState? = null

        /**
         * Fills an inflated result layout: a repeat button, full-screen images, the result text
         * for the score band, a title with the score, and an optional share button.
         */
        fun bindResultView(view: View, quiz: Quiz, sourceId: String?, correct: Int) {
            val context = view.context
            val screenWidth = ScreenUtils2.getScreenWidth(context)
            val screenHeight = ScreenUtils2.getScreenHeight(context)
            val btnShare = view.findViewById<TextView>(ResourceIds2.quizStartButton)
            val forgroundImage = view.findViewById<ImageView>(ResourceIds2.foregroundImageView)
            val bgImageView = view.findViewById<ImageView>(ResourceIds2.bgImageView)
            // The start button is relabeled and reopens the quiz activity for the same quiz and
            // sourceId.
            val repeatListener = View.OnClickListener { view -> onRepeatClick(quiz, sourceId, view) }
            btnShare.setOnClickListener(repeatListener)
            btnShare.text = context.resources.getString(R.string.quiz_repeat)

            // The images and the root are all sized to the full screen.
            forgroundImage.layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)

            bgImageView.layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)
            view.layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight)

            val coverImage = quiz.cover
            // A quiz without a cover shows the vertical placeholder instead.
            if (coverImage != null) {

                val imageUrl = getQuizImgUrl(coverImage)
                val imageLoadingListener = ExternalImageLoadingListener(CornerType.TopRounded, imageUrl, screenHeight, screenWidth, screenHeight)
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(imageUrl, bgImageView, ImageLoaderHelper.getInstance().configQuizImage, imageLoadingListener)
            } else

                bgImageView.setImageResource(DrawableIds2.placeholder_vertical)
            val questions = quiz.questions
            val questionCount = questions.size
            // Integer percent, rounded down: 2 of 3 correct gives 66.
            val resultPercent = 100 * correct / questionCount
            val totalResults = quiz.totalResults
            if (!totalResults.isNullOrEmpty()) {
                // Each result text covers a band of 100 / size percent, using integer division.
                // With 4 texts the band is 25, so 66 maps to index 2. With more than 100 texts the
                // band would be 0, so the percent is scaled to the count instead.
                val size = totalResults!!.size
                var resultIdx = if (size <= 100) resultPercent / (100 / size) else resultPercent * size / 100
                // a high score can land past the last result text (13 texts: band 7, 100 / 7 = 14)
                if (resultIdx >= size) resultIdx = size - 1

                // The chosen text goes into the full answer view; with no result texts, that view
                // is left unchanged.
                val resultText = totalResults!![resultIdx]
                val tvFullResults = view.findViewById<TextView>(ResourceIds2.full_answer)
                tvFullResults.text = resultText
            }

            val tvTitleText = view.findViewById<TextView>(ResourceIds2.quizTitleText)
            applyScaledFont(tvTitleText, StyleResourceIds.header_1_m)
            // The title string is formatted with the percent, the correct count and the question
            // count, in that order.
            val resultsTitle = ReaderApp.getInstance2().getString(R.string.quiz_results_rating, resultPercent, correct, questionCount)
            tvTitleText.text = resultsTitle

            val shareButton = view.findViewById<View>(ResourceIds2.quizResultShare)
            // Without a sourceId there is nothing to share, so the button is hidden.
            if (sourceId != null)
                shareButton.setOnClickListener { view -> shareResult(resultsTitle, sourceId, view) }
            else {
                shareButton.visibility = View.GONE
            }
        }

        private fun onRepeatClick(quiz: Quiz, sourceId: String?, view: View) {
            ScreenUtilsKt.openQuizActivity(quiz, sourceId)
        }

        /**
         * The shared text is the result title, a newline, then the sourceId.
         */
        private fun shareResult(resultsTitle: String, sourceId: String, view: View) {
            val ctx = view.context
            val textToShare = resultsTitle + '\n' + sourceId

            shareText(ctx, textToShare)
        }

        /**
         * Sends plain text through the system chooser, titled with the quiz_share_results string.
         */
        private fun shareText(context: Context, whatToShare: String) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, whatToShare)
            sendIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(sendIntent, context.resources.getText(R.string.quiz_share_results)))
        }
    }
}
