/*
 * Binds the quiz question layout to typed fields. inflate builds the layout, optionally attaches
 * it to a parent, and passes the root to bind. bind looks up the image container, the answer radio
 * group and the question text view by id. The root must be a LinearLayout, and every lookup must
 * succeed, or no binding is created.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.quiz.QuizRadioGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizQuestionBinding implements ViewBinding {
  @NonNull3
  private final LinearLayout rootView;

  @NonNull3
  public final LinearLayout answersImages;

  @NonNull3
  public final QuizRadioGroup answersList;

  @NonNull3
  public final TextView quizQuestionTextView;

  private QuizQuestionBinding(@NonNull3 LinearLayout rootView,
      @NonNull3 LinearLayout answersImages, @NonNull3 QuizRadioGroup answersList,
      @NonNull3 TextView quizQuestionTextView) {
    this.rootView = rootView;
    this.answersImages = answersImages;
    this.answersList = answersList;
    this.quizQuestionTextView = quizQuestionTextView;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static QuizQuestionBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static QuizQuestionBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added explicitly below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.quiz_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static QuizQuestionBinding bind(@NonNull3 View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.answersImages;
      LinearLayout answersImages = ViewBindings.findChildViewById(rootView, id);
      if (answersImages == null) {
        break missingId;
      }

      id = R.id.answersList;
      QuizRadioGroup answersList = ViewBindings.findChildViewById(rootView, id);
      if (answersList == null) {
        break missingId;
      }

      id = R.id.quiz_question_textview;
      TextView quizQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new QuizQuestionBinding((LinearLayout) rootView, answersImages, answersList,
          quizQuestionTextView);
    }
    // For example, if answersList is absent, id still holds R.id.answersList, and the exception
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
