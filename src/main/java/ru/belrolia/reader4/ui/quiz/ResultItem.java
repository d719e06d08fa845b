/*
 * Text view that adds a custom state_correct flag to its drawable state, so that a state-list
 * background or text color can style correct results differently. setCorrect toggles the flag and
 * triggers a state refresh.
 */
package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ru.ria.ria.R;

/**
 * Quiz result item with a "correct" drawable state.
 */
public class ResultItem extends AppCompatTextView {
	
		private static final int[] CORRECT_STATE_SET = { R.attr.state_correct };

	   private boolean correct;

		public ResultItem(final Context context) {
			this(context, null);
		}


		public ResultItem(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

	/**
	 * Sets whether the item is marked correct and refreshes the drawable state.
	 * @param correct Was the answer correct?
	 */
   public void setCorrect(final boolean correct) {
		this.correct = correct;
		refreshDrawableState();
   }
	
   @Override
   public int[] onCreateDrawableState(final int extraSpace) {
       // One extra slot is requested so that mergeDrawableStates has room to append state_correct
       // when the flag is set.
       final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (correct) {
			TextView.mergeDrawableStates(drawableState, CORRECT_STATE_SET);
		}
		return drawableState;
	}
}
