/*
 * Holds the progress of a quiz session and moves it through the Stage values. From START or an
 * answer stage, nextQuestion advances to the next QUESTION, or to RESULT after the last question.
 * In QUESTION, selectAnswer grades the chosen answer into CORRECT_ANSWER or WRONG_ANSWER, and from
 * WRONG_ANSWER either retryQuestion or showCorrectAnswer follows. Calls made in any other stage
 * are ignored. The whole state is Parcelable so it can be saved and restored, with the quiz itself
 * written as a Serializable.
 */
package ru.belrolia.reader4.ui.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;

public class QuizState implements Parcelable {
	public enum Stage {
		QUESTION,
		WRONG_ANSWER,
		CORRECT_ANSWER,
		RESULT,
		START;

		public boolean isAnswer() {
			return this == CORRECT_ANSWER || this == WRONG_ANSWER;
		}
	}

	private int questionIndex = -1;
	private int selectedAnswer = -1;
	private String quizId;
	private Quiz quiz;
	private Stage stage = Stage.QUESTION;
	/**
	 * One slot per question, filled with -1 (unanswered) at construction. The list size must match
	 * the question count, because entries are read and set by questionIndex.
	 */
	private final ArrayList<Integer> answers;
	private boolean lastAnswerCorrect;
	private static final long formatVersion = 1;

	public QuizState(final Quiz quiz) {
		this.quizId = quiz.getId();
		this.quiz = quiz;
		this.stage = Stage.START;
		this.questionIndex = -1;
		this.answers = new ArrayList<>();
		for (int i = 0; i < this.quiz.getQuestions().size(); i++) {
			this.answers.add(-1);
		}
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back in the same
		// order; changing one side without the other corrupts the restore.
		dest.writeList(answers);
		dest.writeString(quizId);
		dest.writeSerializable(quiz);
		dest.writeInt(questionIndex);
		dest.writeInt(selectedAnswer);
		dest.writeByte((byte) (lastAnswerCorrect ? 1 : 0));
		// Stage is stored by its ordinal, with -1 for null, so reordering the enum changes the
		// meaning of saved values.
		dest.writeInt(stage == null ? -1 : stage.ordinal());
	}

	public Quiz getQuiz() {
		return quiz;
	}

	public AnswerItem getSelectedAnswer() {
		// Valid only while selectedAnswer holds an index and the stage is not RESULT, since
		// getCurrentQuestion returns null in RESULT.
		return getCurrentQuestion().getAnswers().get(selectedAnswer);
	}

	public QuizQuestionItem getCurrentQuestion() {
		// In RESULT questionIndex is -1, so returning null avoids indexing the list with it.
		return stage != Stage.RESULT ? getQuestions().get(questionIndex) : null;
	}

	public void nextQuestion() {
		switch (stage) {
		case START:
		case CORRECT_ANSWER:
		case WRONG_ANSWER:
			// With 3 questions, index 1 moves to 2 in the QUESTION stage, while index 2 moves to
			// RESULT with index -1.
			if (questionIndex < getQuestions().size() - 1) {
				questionIndex++;
				stage = Stage.QUESTION;
				selectedAnswer = -1;
			} else {
				questionIndex = -1;
				stage = Stage.RESULT;
				selectedAnswer = -1;
			}
			break;
		default:

		}
	}

	public void retryQuestion() {
		switch (stage) {
			case WRONG_ANSWER:
				stage = Stage.QUESTION;
				selectedAnswer = -1;
				break;
			default:

		}
	}

	public void showCorrectAnswer() {
		switch (stage) {
			case WRONG_ANSWER:
				// Selects the first answer marked right; if no answer is marked, selectedAnswer
				// keeps the wrong choice.
				for (int i = 0; i < getCurrentQuestion().getAnswers().size(); i++) {
					if (getCurrentQuestion().getAnswers().get(i).isRight()) {
						selectedAnswer = i;
						break;
					}
				}
				stage = Stage.CORRECT_ANSWER;
				lastAnswerCorrect = false;
				break;
			default:

		}
	}

	public void restart() {
		stage = Stage.QUESTION;
		questionIndex = 0;
		selectedAnswer = -1;
		for (int i = 0; i < answers.size(); i++) {
			answers.set(i, -1);
		}
	}

	public void selectAnswer(final int index) {
		switch (stage) {
		case QUESTION:
			final boolean right = getCurrentQuestion().getAnswers().get(index).isRight();
			stage = right ? Stage.CORRECT_ANSWER : Stage.WRONG_ANSWER;
			this.lastAnswerCorrect = right;
			selectedAnswer = index;
			// only the first answer given to a question is recorded
			if (answers.get(questionIndex) == -1) {
				answers.set(questionIndex, index);
			}
			break;
		default:

		}
	}

	public boolean isAnswerRight() {
		return lastAnswerCorrect;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public ArrayList<QuizQuestionItem> getQuestions() {
		return quiz.getQuestions();
	}

	public Stage getStage() {
		return stage;
	}

	public List<Integer> getGivenAnswers() {
		return answers;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public QuizState(final Parcel in) {
		this.answers = new ArrayList<Integer>();
		in.readList(this.answers, Integer.class.getClassLoader());
		this.quizId = in.readString();
		this.quiz = (Quiz) in.readSerializable();
		this.questionIndex = in.readInt();
		this.selectedAnswer = in.readInt();
		this.lastAnswerCorrect = in.readByte() != 0;
		final int tmpStage = in.readInt();
		// A stored -1 restores a null stage.
		this.stage = tmpStage == -1 ? null : Stage.values()[tmpStage];
	}

	public static final Parcelable.Creator<QuizState> CREATOR = new Parcelable.Creator<QuizState>() {
		@Override
		public QuizState createFromParcel(final Parcel source) {
			return new QuizState(source);
		}

		@Override
		public QuizState[] newArray(final int size) {
			return new QuizState[size];
		}
	};
}
