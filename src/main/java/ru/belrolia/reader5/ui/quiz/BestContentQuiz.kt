/*
 * Builds the full quiz screen: it inflates the layout, then creates a QuizActivityAdapter whose
 * listener puts each new page into the content holder and refreshes the counter and toolbar. The
 * listener reads the adapter's static mState for the question index and stage, so that state must
 * exist before any callback fires. Setup order matters: the counter is wired and sized, the
 * toolbar is set to the first question, and only then does adapter.update() draw the first page.
 * On the START and RESULT stages the counter is hidden, and on RESULT the toolbar shows the quiz
 * title instead of a position.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.ui.quiz.UiQuizCounter
import ru.belrolia.reader5.ui.utils.setBestToolBarFont

/**
 * Class for representing quiz-based content.
 */
class BestContentQuiz : RelativeLayout {
    /**
     * Holds the content that represents questions and answers.
     */
    private val mContentHolder: ViewGroup

    /**
     * UI view for counting already answered questions and overall questions.
     */
    private val uiQuizCounter: UiQuizCounter

    /**
     * Represents articles's URL that is associated with quiz.
     */
    internal var articleUrl: String?

    /**
     * Represents actual quiz.
     */
    internal var quiz: Quiz

    /**
     * Toolbar that holds the index of current question.
     */
    internal var toolbar: Toolbar

    /**
     * Builds the view for each stage and reports it through the listener given in the constructor.
     */
    internal var adapter: QuizActivityAdapter

    constructor(context: Context, quiz: Quiz, articleUrl: String?) : super(context) {
        View.inflate(context, R.layout.quiz_best_content, this)
        mContentHolder = findViewById(R.id.content_holder)
        uiQuizCounter = findViewById(R.id.ui_quiz_counter)
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        this.articleUrl = articleUrl
        this.quiz = quiz
        toolbar.setBestToolBarFont()
        // Every callback reads the static QuizActivityAdapter.mState with !!, so it throws if that
        // state is null when the adapter reports a change.
        adapter = QuizActivityAdapter(context, this.quiz, this.articleUrl, object : QuizActivityAdapter.OnDataChangeListener {
            override fun onDataChanged(view: View?) {
                // A null view keeps the current content, but the counter and toolbar are still
                // refreshed below.
                view?.let {
                mContentHolder.removeAllViews()
                    mContentHolder.addView(it)
                }
                uiQuizCounter.setCurrent(QuizActivityAdapter.mState!!.questionIndex())
                setCurrent(QuizActivityAdapter.mState!!.questionIndex())

                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.CORRECT_ANSWER || QuizActivityAdapter.mState!!.stage() == QuizState.Stage.WRONG_ANSWER) {
                    uiQuizCounter.showNextButton()
                }

                // This must run after setCurrent above, because on RESULT the index is -1 and
                // setCurrent would show position 0; the quiz title overwrites that.
                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.RESULT) {
                    toolbar.title = resources.getString(R.string.quiz_title)
                }

                if (QuizActivityAdapter.mState!!.stage() == QuizState.Stage.RESULT
                        || QuizActivityAdapter.mState!!.stage() == QuizState.Stage.START) {
                    uiQuizCounter.setVisibility(View.GONE)
                } else {
                    uiQuizCounter.setVisibility(View.VISIBLE)
                }
            }
        })

        // The counter's next button runs the adapter's own handler, so moving forward is decided
        // by the adapter, not by this view.
        uiQuizCounter.setNextOnClick(adapter.mOnNextQuestionButtonOnClickListener)
        uiQuizCounter.setSize(this.quiz.questions.size)
        uiQuizCounter.setCurrent(0)
        setCurrent(0)
        adapter.update()
    }

    /**
     * Turns a zero-based index into a one-based title, for example current 2 with 5 questions
     * gives "3", the from string, then "5".
     */
    fun setCurrent(current: Int) {
        val total = this.quiz.questions.size
        if (total != -1) {
            toolbar.title = "${current + 1} ${context.resources.getString(R.string.from)} $total"
        }
    }
}
