package ru.belrolia.radioSp21.obsolete.quiz

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.ui.quiz.UiQuizCounter
import ru.belrolia.reader5.ui.quiz.QuizState.Stage

/**
 * The old radio app's quiz screen content: the toolbar with the question's position, the stage
 * view that QuizBlock builds for the quiz, and the counter panel with the next button. leadIn is
 * the article's address, shared with the result.
 */
class QuizView(context: Context, val quiz: Quiz, val leadIn: String?) : RelativeLayout(context) {

    private val contentHolder: ViewGroup
    private val counter: UiQuizCounter
    private val toolbar: Toolbar
    private val block: QuizBlock

    init {
        View.inflate(context, R.layout.quiz_best_content, this)
        contentHolder = findViewById(R.id.content_holder)
        counter = findViewById(R.id.ui_quiz_counter)
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        block = QuizBlock(context, quiz, leadIn, object : QuizBlock.QuizViewListener {
            override fun onViewReady(view: View?) {
                // null: the answered question stays, only the counter and toolbar change
                if (view != null) {
                    contentHolder.removeAllViews()
                    contentHolder.addView(view)
                }
                val state = QuizBlock.state!!
                counter.setCurrent(state.questionIndex())
                setCurrent(state.questionIndex())
                if (state.stage() == Stage.CORRECT_ANSWER || state.stage() == Stage.WRONG_ANSWER) {
                    counter.showNextButton()
                }
                if (state.stage() == Stage.RESULT) {
                    toolbar.title = resources.getString(R.string.quiz_title)
                }
                counter.visibility = if (state.stage() == Stage.RESULT || state.stage() == Stage.START) View.GONE else View.VISIBLE
            }
        })
        counter.setNextOnClick(block.nextClickListener)
        counter.setSize(quiz.questions.size)
        counter.setCurrent(0)
        setCurrent(0)
        block.refresh()
    }

    /** The zero-based question index as "n of total". */
    private fun setCurrent(current: Int) {
        toolbar.title = "${current + 1} ${resources.getString(R.string.from)} ${quiz.questions.size}"
    }
}
