/*
 * Holds the progress of one quiz as a small state machine: START, then QUESTION, then
 * CORRECT_ANSWER or WRONG_ANSWER, then the next QUESTION or RESULT. Callers drive it with
 * handleUserAnswer, gotoNextQuestion, answerQuestionAgain and gotoRightAnswer. Each of these
 * checks the current stage and does nothing when called in another stage. For each question, only
 * the first answer the user gives is recorded, while the chosen and right answer indexes follow
 * the page being shown.
 */
package ru.belrolia.reader5.ui.quiz

import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem

/**
 * Stores issues, answers, and progress in one screen
 */
class QuizState(aArticle: Quiz) {
    /**
     * Set in init and never cleared, so the !! reads below do not throw after construction.
     */
    private var quiz: Quiz? = null

    /**
     * Current question index, or -1 on the result page.
     */
    private var mQuestionIndex: Int

    /**
     * Set by handleUserAnswer, and forced to false when gotoRightAnswer reveals the answer after a
     * mistake.
     */
    private var isUserAnswerCorrect: Boolean = false

    /**
     * Current page.
     */
    private var mStage: Stage? = null
    /**
     * ID of set of quizzes
     */
    private var mArticleGuid: String? = null
    /**
     * Answers of user in every item of article with quiz. Length of the array
     * will be equal to count of questions. Values in array from 0 to count of
     * answer, or -1 if the answer was not given
     */
    private val mUserAnswers: ArrayList<Int?>

    /**
     * Current answer index.
     */
    private var mCurrentAnswerIndex: Int

    /**
     * Index of the correct answer for given question.
     */
    var rightAnswerIndex: Int
    /**
     * @param aArticle Article object for quiz
     */
    init {
        // Init sets QUESTION and then overwrites it, so a new state always starts at START with
        // question index 0.
        quiz = aArticle
        mQuestionIndex = -1
        mCurrentAnswerIndex = -1
        rightAnswerIndex = -1
        mStage = Stage.QUESTION
        mArticleGuid = aArticle.id
        mUserAnswers = ArrayList()

        mStage = Stage.START
        mQuestionIndex = 0
        // One slot per question, each -1, so 3 questions give [-1, -1, -1].
        for (i in 0 until quiz!!.questions.size) {
            mUserAnswers.add(-1)
        }
    }

    /**
     * Return to the current question after a wrong answer.
     */
    internal fun answerQuestionAgain() {
        // The recorded first answer is kept, so a retry cannot replace it.
        if (mStage == Stage.WRONG_ANSWER) {
            mStage = Stage.QUESTION
            mCurrentAnswerIndex = -1
        }
    }

    /**
     * @return Article with quiz
     */
    internal fun article(): Quiz? {
        return quiz
    }

    /**
     * @return Answer item at the current answer index
     */
    internal fun currentAnswer(): AnswerItem {
        // Valid only in an answer stage; in QUESTION or START the index is -1, and the list access
        // throws.
        return currentQuestion()!!.answers[mCurrentAnswerIndex]
    }

    /**
     * Returns null if it's result page
     *
     * @return null or question
     */
    fun currentQuestion(): QuizQuestionItem? {
        // During START this returns question 0, because the index is already 0 there.
        return if (mStage == Stage.RESULT) {
            null
        } else {
            questions()[mQuestionIndex]
        }
    }

    /**
     * Go to next question if it possible. Make result page if it is last
     * question. Call this only after proccesing last question
     */
    internal fun gotoNextQuestion() {
        // For example, with 3 questions, CORRECT_ANSWER at index 1 moves to QUESTION at index 2,
        // and from index 2 it moves to RESULT with index -1.
        if (mStage == Stage.WRONG_ANSWER || mStage == Stage.CORRECT_ANSWER || mStage == Stage.START) {
            val nextIndex = if (mStage == Stage.START) 0 else mQuestionIndex + 1
            if (nextIndex < questions().size) {
                mQuestionIndex = nextIndex
                mStage = Stage.QUESTION
                mCurrentAnswerIndex = -1
            } else { // mQuestionIndex == questions().size() - 1
                mQuestionIndex = -1
                mStage = Stage.RESULT
                mCurrentAnswerIndex = -1
            }
        }
    }

    /**
     * Set current answer to right.
     */
    internal fun gotoRightAnswer() {
        // Shows the first right answer on a correct-answer page while marking the user as wrong.
        // If no answer is right, the chosen index stays the wrong one.
        if (mStage == Stage.WRONG_ANSWER) {
            for (i in 0 until currentQuestion()!!.answers.size) {
                if (currentQuestion()!!.answers[i].isRight) {
                    mCurrentAnswerIndex = i
                    break
                }
            }
            mStage = Stage.CORRECT_ANSWER
            isUserAnswerCorrect = false
        }
    }

    /**
     * Runs in any stage and does not clear the recorded answers or the chosen index.
     */
    fun gotoStartQuiz() {
        mStage = Stage.QUESTION
        mQuestionIndex = 0
    }

    /**
     * Get user answer, check it and set current page to correct or wrong answer
     *
     * @param aUserAnswer Index of answer from zero
     */
    internal fun handleUserAnswer(aUserAnswer: Int) {
        // aUserAnswer must be a valid index into the current question's answers, or the list
        // access throws.
        if (mStage == Stage.QUESTION) {
            val isCorrect = currentQuestion()!!.answers[aUserAnswer].isRight
            mStage = if (isCorrect) {
                Stage.CORRECT_ANSWER
            } else {
                Stage.WRONG_ANSWER
            }
            isUserAnswerCorrect = isCorrect
            mCurrentAnswerIndex = aUserAnswer

            // Stores the first right answer for the feedback page. If none is marked right,
            // rightAnswerIndex keeps its previous value.
            if (!isCorrect) {
                var i = 0
                for (answerItem in currentQuestion()!!.answers) {
                    if (answerItem.isRight) {
                        rightAnswerIndex = i
                        break
                    }
                    i++
                }
            } else {
                rightAnswerIndex = aUserAnswer
            }
            // Only the first attempt counts. For example, choosing 2 wrongly, retrying and then
            // choosing 0 leaves 2 recorded.
            if (mUserAnswers[mQuestionIndex] == -1) {
                mUserAnswers[mQuestionIndex] = aUserAnswer
            }
        }
    }

    /**
     * @return Index of current question
     */
    fun questionIndex(): Int {
        return mQuestionIndex
    }

    internal fun questions(): ArrayList<QuizQuestionItem> {
        return quiz!!.questions
    }

    /**
     * Correct answer for the current question.
     * @return AnswerItem
     */
    fun rightAnswer(): AnswerItem {
        // Meaningful only after handleUserAnswer has set rightAnswerIndex for this question;
        // before that the index is -1 and this throws.
        return currentQuestion()!!.answers[rightAnswerIndex]
    }

    fun stage(): Stage? {
        return mStage
    }

    enum class Stage {
        QUESTION, WRONG_ANSWER, CORRECT_ANSWER, RESULT, START;

        /**
         * True for the two feedback stages that follow an answer.
         */
        internal fun isAnswer(): Boolean {
            return this == CORRECT_ANSWER || this == WRONG_ANSWER
        }
    }

    /**
     * Returns the live list, so callers see later updates to it.
     */
    internal fun userAnswers(): List<Int?> {
        return mUserAnswers
    }

}
