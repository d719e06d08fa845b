/*
 * Holds typed references to the quiz_result layout's next button and two text views, under a
 * LinearLayout root. The inflate overloads inflate the layout without attaching it, add it to the
 * parent on request, and then call bind. bind requires all three children and otherwise throws
 * with the missing view's resource name.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView fullAnswer;

  @NonNull
  public final TextView rating;

  private QuizResultBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull TextView fullAnswer, @NonNull TextView rating) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.fullAnswer = fullAnswer;
    this.rating = rating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; the later addView attaches instead, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block reports the first missing view.
    missingId: {
      id = R.id.button_quiz_next;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.full_answer;
      TextView fullAnswer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullAnswer == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // bind must receive the LinearLayout root itself; any other root type fails the cast.
      return new QuizResultBinding((LinearLayout) rootView, nextButton, fullAnswer, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
