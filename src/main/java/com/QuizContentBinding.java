/*
 * Holds typed references to the quiz_content layout's views: a progress view, the scrolling
 * content holder, a background image, a toolbar and a quiz counter. bind finds each child by id,
 * reuses the root itself as rootLayout, and throws naming the first id not found. inflate builds
 * the layout and hands its root to bind.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.quiz.UiQuizCounter;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final ScrollView contentHolder;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView questionBackgroundImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UiQuizCounter quizCounter;

  private QuizContentBinding(@NonNull RelativeLayout rootView, @NonNull ProgressView progressView,
      @NonNull ScrollView contentHolder, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView questionBackgroundImage, @NonNull Toolbar toolbar,
      @NonNull UiQuizCounter quizCounter) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.contentHolder = contentHolder;
    this.rootLayout = rootLayout;
    this.questionBackgroundImage = questionBackgroundImage;
    this.toolbar = toolbar;
    this.quizCounter = quizCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.quiz_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so breaking out leaves id pointing at the absent
    // view for the message below.
    missingId: {
      id = R.id.activity_progress_view;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.content_holder;
      ScrollView contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.question_background_image;
      ImageView questionBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (questionBackgroundImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_quiz_counter;
      UiQuizCounter quizCounter = ViewBindings.findChildViewById(rootView, id);
      if (quizCounter == null) {
        break missingId;
      }

      return new QuizContentBinding((RelativeLayout) rootView, progressView, contentHolder,
          rootLayout, questionBackgroundImage, toolbar, quizCounter);
    }
    // Only reachable by a break; the thrown message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
