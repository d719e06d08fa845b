/*
 * Inflates a panel holding a next button that starts hidden. Callers set the question count with
 * setSize, then call setCurrent for each question, which hides the button and picks its label, and
 * call showNextButton once the button should appear.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.QuizNavigator;

import ru.ria.ria.R;
import ru.belrolia.reader4.util.FontManager;

/**
 * Panel with the "Next" button used for progression through the quiz.
 */
public class UiQuizCounter extends LinearLayout {

	/**
	 * -1 means no count has been set, in which case setCurrent leaves the label unchanged.
	 */
	public int size = -1;
	private Button nextButton;

	public UiQuizCounter(final Context context) {
		this(context, null);
	}

	public UiQuizCounter(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_quizpanel, this);
		nextButton = (Button) findViewById(R.id.button_quiz_next);
		nextButton.setTypeface(FontManager.getInstance().getExtraBold());
		QuizNavigator.applyFontSize(nextButton, R.dimen.quiz_button_text_size);
		nextButton.setVisibility(View.GONE);
	}

	public void setCurrent(final int i) {
		nextButton.setVisibility(View.GONE);
		if (size != -1) {
			// With size 5, index 4 is the last question, so the button is labelled for the results
			// table; indices 0 to 3 get the next-question label.
			if (i == size - 1) {
				nextButton.setText(R.string.quiz_results_tableTitle);
			} else {
				nextButton.setText(R.string.quiz_detail_answer_next_button);
			}
		}
	}
	
	public void showNextButton() {
		nextButton.setVisibility(View.VISIBLE);
	}
	
	public void setNextOnClick(final OnClickListener listener) {
		nextButton.setOnClickListener(listener);
	}

	public void setSize(final int size) {
		this.size = size;
	}
}
