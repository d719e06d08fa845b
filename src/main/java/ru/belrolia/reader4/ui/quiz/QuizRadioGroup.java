/*
 * Fills a RadioGroup with plain Buttons, each tagged with its integer answer index, so that one
 * shared click listener can tell which choice was pressed by reading the tag. Two button styles
 * are offered: a plain one with a fixed text size and margins, and an answer style with the app's
 * regular font, an answer background and margins taken from dimension resources. The listener
 * passed to setOnButtonClickListener is applied to the existing children and stored for buttons
 * added later, so the order of those calls does not matter.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RadioGroup;

import com.QuizNavigator;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.util.FontManager;

/**
 * RadioGroup containing Buttons.
 */
public class QuizRadioGroup extends RadioGroup {
	
	private final LayoutInflater inflater;
	/**
	 * Stored listener that is handed to every button added afterwards; it stays null until it is
	 * set.
	 */
	private OnClickListener onButtonClickListener;

	public QuizRadioGroup(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(getContext());
	}

	public void setOnButtonClickListener(final OnClickListener listener) {
		this.onButtonClickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(onButtonClickListener);
		}
	}

	public void addPlainButton(final CharSequence text, final int index) {
		final Button button = new Button(getContext());
		button.setTextSize(19);
		button.setText(text);
		// The Integer tag carries the answer index back to the click listener.
		button.setTag(index);
		button.setTextColor(Color.BLACK);

		button.setOnClickListener(onButtonClickListener);

		final LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 4, 0, 4);
		addView(button, params);
	}

	public void addAnswerButton(final CharSequence text, final int index) {
		final Button button = new Button(getContext());
		button.setTypeface(FontManager.getInstance().getRegular());
		button.setText(text);
		button.setTag(index);
		button.setAllCaps(false);
		button.setTextColor(Color.BLACK);
		button.setBackground(QuizNavigator.getDrawableCompat(R.drawable.button_bg_answer_variant_quiz));

		button.setOnClickListener(onButtonClickListener);

		QuizNavigator.applyFontSize(button, R.dimen.quiz_answer_text_size);

		LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margins = 0;
		// On tablets the side margins come from a dimension resource and elsewhere they stay 0. In
		// both cases the top margin is read from resources and the bottom margin is a fixed 4.
		if (QuizNavigator.isTablet()) {
			margins = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_left_tablet_margin);
			params = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		params.setMargins(margins, ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin), margins, 4);
		addView(button, params);
	}
}
