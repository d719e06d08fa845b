/*
 * View binding for the quiz question layout, whose root is a LinearLayout. bind looks up six
 * required children in a fixed order and throws on the first one that is missing. The foreground
 * child is wrapped in its own QuestionForegroundBinding instead of being stored as a plain view.
 * inflate always inflates detached, adds the root to the parent itself only when asked, and then
 * binds from the new root.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.quiz.QuizRadioGroup;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ScaledImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizBestQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout answersImages;
    @NonNull
    public final QuizRadioGroup answersList;
    @NonNull
    public final ScaledImageView questionBackgroundImage;
    /**
     * A nested binding for an included child layout; its own views are reached through this
     * object.
     */
    @NonNull
    public final QuestionForegroundBinding questionForegroundImage;
    @NonNull
    public final RelativeLayout quizQuestionBg;
    @NonNull
    public final MediumTextView quizQuestionTextview;

    private QuizBestQuestionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answersImages, @NonNull QuizRadioGroup answersList, @NonNull ScaledImageView questionBackgroundImage, @NonNull QuestionForegroundBinding questionForegroundImage, @NonNull RelativeLayout quizQuestionBg, @NonNull MediumTextView quizQuestionTextview) {
        this.rootView = rootView;
        this.answersImages = answersImages;
        this.answersList = answersList;
        this.questionBackgroundImage = questionBackgroundImage;
        this.questionForegroundImage = questionForegroundImage;
        this.quizQuestionBg = quizQuestionBg;
        this.quizQuestionTextview = quizQuestionTextview;
    }

    @NonNull
    public static QuizBestQuestionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that every failure branch reports the resource
        // name of the view that was not found. Lookups run in field order, and the first missing
        // view stops the rest.
        int id = R.id.answersImages;
        LinearLayout answersImages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (answersImages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            id = R.id.answersList;
            QuizRadioGroup answersList = (QuizRadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (answersList == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
                id = R.id.questionBackgroundImage;
                ScaledImageView questionBackgroundImage = (ScaledImageView) ViewBindings.findChildViewById(rootView, id);
                if (questionBackgroundImage == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                } else {
                    id = R.id.questionForegroundImage;
                    // Looked up as a plain View because it is handed to
                    // QuestionForegroundBinding.bind rather than stored directly.
                    View questionForegroundImage = ViewBindings.findChildViewById(rootView, id);
                    if (questionForegroundImage == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    } else {
                        // The nested binding is built as soon as its root is found, before the
                        // remaining lookups run.
                        QuestionForegroundBinding binding = QuestionForegroundBinding.bind(questionForegroundImage);
                        id = R.id.quizQuestionBg;
                        RelativeLayout quizQuestionBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (quizQuestionBg == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        } else {
                            // The resource ID here is quiz_question_textview, while the field is
                            // quizQuestionTextview. The error message uses the resource name.
                            id = R.id.quiz_question_textview;
                            MediumTextView quizQuestionTextview = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
                            if (quizQuestionTextview == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                            } else {
                                // The cast assumes the root given to bind is a LinearLayout; any
                                // other root type throws ClassCastException here, after all
                                // lookups have succeeded.
                                return new QuizBestQuestionBinding((LinearLayout) rootView, answersImages, answersList, questionBackgroundImage, binding, quizQuestionBg, quizQuestionTextview);
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static QuizBestQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root layout params in the XML are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizBestQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, and attachment happens by hand below. This way inflate
        // returns the layout's own root, which bind and the LinearLayout cast need, rather than
        // the parent.
        View root = inflater.inflate(R.layout.quiz_best_question, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Bound after any attachment, so a missing view throws even though the root may already
        // sit in the parent.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
