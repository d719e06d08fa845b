/*
 * Builds the view for whichever stage a quiz is in: a question with text or image answers, the
 * feedback after an answer, or the final score. The state is kept in static fields, so a new
 * QuizView for the same quiz id resumes progress instead of starting over. Click listeners change
 * that state through QuizState and then call DataChangeListener.onDataChanged, and the owner is
 * expected to call buildView again. Image loads are posted to the main looper so they start only
 * after the freshly inflated view has been returned.
 */
package ru.belrolia.reader4.ui.quiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ErrorLogger;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.QuizNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.AnswerItem;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.QuizQuestionItem;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;

public class QuizView {
    /**
     * Shared by every instance and kept between constructions; the constructor clears it only when
     * a quiz with a different id arrives.
     */
    public static QuizState quizState;
    public static Quiz quiz;
    private final LayoutInflater inflater;
    private final float bodyTextSize;
    private final float scaledTextSize;
    /**
     * Held weakly so this object does not keep the Activity alive; every use must handle a cleared
     * reference.
     */
    private WeakReference<Context> contextRef;
    private DataChangeListener dataListener;
    /**
     * Bound to the main looper, so posted image loads run on the UI thread after the current
     * message finishes.
     */
    public Handler mainHandler = new Handler(ReaderApp.getInstance2().getMainLooper());
    /**
     * Set once a decoding failure has triggered the half-size retry, so a second failure does not
     * loop; buildQuestionView resets it for each question.
     */
    public boolean imageRetried;
    /**
     * Closes the host screen from the result view, but only if the context is still alive and is
     * an Activity.
     */
    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contextRef == null) return;
            Context c = contextRef.get();
            if (c != null && c instanceof Activity) {
                ((Activity) c).finish();
            }
        }
    };

    /**
     * Reads the answer index from the clicked view's tag; image answers set that tag just before
     * calling this, and a missing tag is ignored.
     */
    private View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer i = (Integer) v.getTag();
            if (i != null) {
                quizState.selectAnswer(i);
                notifyDataChanged();
            }
        }
    };

    /**
     * Moves QuizState on to the next question or stage and asks the owner to rebuild.
     */
    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            quizState.nextQuestion();
            notifyDataChanged();
        }
    };
    public ImageView backgroundImage;
    public int answerMarginLeft;
    public int answerMarginTop;
    /**
     * Full display size, requested with flag 1; halved permanently for this instance after a
     * decoding failure.
     */
    public ImageSize questionImageSize;
    /**
     * Size requested from the image URL builder, computed before the landscape navigation-bar
     * deduction, so in landscape it can be wider than the view that shows it.
     */
    public ImageSize answerImageSize;
    /**
     * Layout size for the single image in the answer view; unlike answerGridParams it also gets a
     * top margin.
     */
    public LinearLayout.LayoutParams answerImageParams;
    public LinearLayout.LayoutParams answerGridParams;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DONE = 2;
    /**
     * Key under which saveState stores the parcelable QuizState.
     */
    private static final String BUNDLE_KEY_STATE = "quiz_activity_state";

    public QuizView(Context context, Quiz q, ImageView backgroundImage, DataChangeListener dataListener) {
        bodyTextSize = context.getResources().getDimension(R.dimen.article_quote_text_size_body);
        // Body quote size scaled by the user's font setting, which defaults to 100 when unset.
        scaledTextSize = AppUtils.scaleFontSize(ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100), bodyTextSize);

        contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(context);
        this.backgroundImage = backgroundImage;
        // q must be non-null here, since its id is read whenever a previous quiz exists.
        if (quiz == null || !quiz.getId().equals(q.getId())) {
            quizState = null;
        }
        if (quizState == null) {
            quizState = new QuizState(q);
        }
        // Set after the state check so the next construction compares against this quiz.
        quiz = q;
        this.dataListener = dataListener;
        // Despite the names, these are simply the display width and height in pixels.
        int minSide = ReaderApp.getInstance2().getResources().getDisplayMetrics().widthPixels;
        int maxSide = ReaderApp.getInstance2().getResources().getDisplayMetrics().heightPixels;
        answerMarginLeft = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_left_margin);
        answerMarginTop = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin);
        questionImageSize = new ImageSize(minSide, maxSide, 1);
        int horizontalMargin = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // Example in portrait with width 1080, left margin 20 and horizontal margin 30: 1080 - 40
        // - 60 gives 980.
        int width = (QuizNavigator.isLandscape() ? maxSide : minSide) - answerMarginLeft * 2 - horizontalMargin * 2;
        // Keeps a 3:2 shape minus the top margin; continuing the example with top margin 10: 980 *
        // 2 / 3 = 653, then 643.
        int height = width * 2 / 3 - answerMarginTop;

        answerImageSize = new ImageSize(width, height, 0);
        // In landscape the navigation bar takes horizontal space, so only the layout width
        // shrinks; the height is then recomputed from the reduced width.
        if (QuizNavigator.isLandscape()) {
            width -= QuizNavigator.getNavigationBarHeight();
        }
        height = width * 2 / 3 - answerMarginTop;

        answerImageParams = new LinearLayout.LayoutParams(width, height);
        answerGridParams = new LinearLayout.LayoutParams(width, height);

        // Same dimension as answerMarginTop, read again from resources.
        answerImageParams.setMargins(0, ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.quiz_answer_button_top_margin),
                0, 0);
    }

    /**
     * Shows the feedback stage: the question text, the selected answer's annotation colored by
     * whether it was right, the question's complete answer, and for image questions the selected
     * answer's cover.
     */
    private View buildAnswerView() {
        View result = inflater.inflate(R.layout.quiz_answer_view, null);

        TextView question = (TextView) result.findViewById(R.id.quiz_question_textview);
        question.setText(Html.fromHtml((quizState.getCurrentQuestion().getText())));
        question.setTypeface(FontManager.getInstance().getSemiBold());
        QuizNavigator.applyFontSize(question, R.dimen.quiz_question_title_size);

        TextView answerAnnotationTextView = (TextView) result.findViewById(R.id.answer_annotation_text_view);
        answerAnnotationTextView.setTypeface(FontManager.getInstance().getExtraBold());
        // getSelectedAnswer is assumed non-null in this stage, since buildView only reaches here
        // for the WRONG_ANSWER or CORRECT_ANSWER stage.
        answerAnnotationTextView.setTextColor(QuizNavigator.getColorCompat(quizState.getSelectedAnswer().isRight() ? R.color.quiz_start_button_text : R.color.quiz_wrong_answer_text));
        QuizNavigator.applyFontSize(answerAnnotationTextView, R.dimen.quiz_question_title_size);
        answerAnnotationTextView.setText(quizState.getSelectedAnswer().getAnnotation());


        TextView answer = (TextView) result.findViewById(R.id.answer);
        // A missing complete answer gives an empty text rather than passing null to Html.fromHtml.
        if (quizState.getCurrentQuestion().getCompleteAnswer() != null) {
            answer.setText(Html.fromHtml(quizState.getCurrentQuestion().getCompleteAnswer()));
        } else {
            answer.setText("");
        }
        answer.setTypeface(FontManager.getInstance().getSemiBold());
        QuizNavigator.applyFontSize(answer, R.dimen.quiz_answer_text_size);

        final ImageView answerImage = (ImageView) result.findViewById(R.id.answerImage);
        // Only image-type questions show the chosen answer's picture; otherwise the view is
        // removed from the layout.
        if ("image".equals(quizState.getCurrentQuestion().getType())) {
            answerImage.setVisibility(View.VISIBLE);
            answerImage.setLayoutParams(answerImageParams);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().displayImage(imageUrl(answerImageSize
                            , quizState.getSelectedAnswer().getCover()), answerImage, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Clears any earlier listener while the image loads; after completion
                            // a listener is set whose body does nothing.
                            view.setOnClickListener(null);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (contextRef == null) return;
                                    Context c = contextRef.get();
                                    if (c != null && c instanceof Activity) {
                                        // no action on click
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            };
            mainHandler.post(r);
        } else {
            answerImage.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Shows the current question and its answers, either as radio buttons through QuizRadioGroup
     * or as a column of images, which becomes two-per-row in landscape.
     */
    private View buildQuestionView() {
        imageRetried = false;
        View result;
        result = inflater.inflate(R.layout.quiz_question, null);
        TextView text = (TextView) result.findViewById(R.id.quiz_question_textview);
        QuizNavigator.applyFontSize(text, R.dimen.quiz_question_title_size);
        text.setTypeface(FontManager.getInstance().getSemiBold());
        // The question text goes through QuizTextFormatter here, while the answer view uses
        // Html.fromHtml for the same text.
        text.setText(com.HtmlUtils.fromHtml(quizState.getCurrentQuestion().getText(), 0));

        // The background cover load is deferred to the main looper so it runs after this view is
        // handed back.
        if (quizState.getCurrentQuestion().getCover() != null) {
            mainHandler.post(() -> loadBackgroundImage());
        }
        final QuizRadioGroup answersView = (QuizRadioGroup) result.findViewById(R.id.answersList);
        final LinearLayout answerImages = (LinearLayout) result.findViewById(R.id.answersImages);
        if ("image".equals(quizState.getCurrentQuestion().getType())) {
            answersView.setVisibility(View.GONE);
            answerImages.setVisibility(View.VISIBLE);
        } else {
            answersView.setVisibility(View.VISIBLE);
            answerImages.setVisibility(View.GONE);
        }
        final List<AnswerItem> answers = quizState.getCurrentQuestion().getAnswers();
        LinearLayout currentGridRow = null;
        // Each answer index i is both its position in the list and the value later passed to
        // QuizState.selectAnswer.
        for (int i = 0; i < answers.size(); i++) {
            if ("image".equals(quizState.getCurrentQuestion().getType())) {
                Context context = contextRef.get();
                final ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(answerGridParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // In landscape the odd images are the right cell of a row, so only they get left
                // padding as a gap between the two.
                int leftPadding = (QuizNavigator.isLandscape() && i % 2 != 0) ? answerMarginLeft : 0;
                imageView.setPadding(leftPadding, answerMarginTop, 0, 0);
                if (QuizNavigator.isLandscape()) {
                    // Even indexes open a new horizontal row that the following odd index joins;
                    // with 5 answers the rows hold 2, 2 and 1 images.
                    if (i % 2 == 0) {
                        currentGridRow = new LinearLayout(context);
                        currentGridRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        currentGridRow.setOrientation(LinearLayout.HORIZONTAL);
                        answerImages.addView(currentGridRow);
                    }
                    currentGridRow.addView(imageView);
                } else {
                    answerImages.addView(imageView);
                }
                try {
                    final int index = i;
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(imageUrl(answerImageSize,
                                    answers.get(index).getCover()), imageView, ImageLoaderHelper.getInstance().getConfigAnswerQuizImage(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // An image answer becomes clickable only after its picture has
                                    // loaded, so a failed or cancelled load leaves that answer
                                    // unselectable.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The captured index is written into the tag so the
                                            // shared answerClickListener can read it.
                                            v.setTag(index);
                                            answerClickListener.onClick(v);
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    };
                    mainHandler.post(r);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            } else {
                // Text answers are added with their index; QuizRadioGroup passes clicks to the
                // listener set below.
                answersView.addAnswerButton(answers.get(i).getText(), i);
            }
        }
        answersView.setOnButtonClickListener(answerClickListener);

        return result;
    }

    /**
     * Counts correct answers, turns them into a percentage, picks a summary phrase from the quiz's
     * result list, and wires the button to close the screen.
     */
    private View buildResultView() {
        View result = inflater.inflate(R.layout.quiz_result, null);

        int totalQuestionNum = getQuestionItems().size();
        int totalRightReplyNum = 0;
        for (int i = 0; i < totalQuestionNum; i++) {
            QuizQuestionItem question = getQuestionItems().get(i);
            // An entry of -1 marks an unanswered question and is skipped before the answer list is
            // indexed.
            Integer answer = quizState.getGivenAnswers().get(i);
            if (answer != -1 && question.getAnswers().get(answer).isRight())
                totalRightReplyNum++;
        }

        // Integer percentage rounded down; 3 right out of 4 gives 75.
        int percents = 100 * totalRightReplyNum / totalQuestionNum;
        ArrayList<String> results = getQuiz().getTotalResults();
        if (results != null && !results.isEmpty()) {
            // Splits 0 to 100 into equal buckets, one per phrase; with 3 phrases each bucket is 33
            // wide, so 66 percent picks index 2 and 50 picks index 1.
            int set = results.size() <= 100 ? percents / (100 / results.size()) : percents * results.size() / 100;
            // Exactly 100 percent or any value past the last full bucket would index past the
            // end, so it is clamped to the last phrase; with 3 phrases, 100 / 33 = 3 becomes 2.
            if (set >= results.size())
                set = results.size() - 1;
            String phrase = results.get(set);
            TextView text = (TextView) result.findViewById(R.id.full_answer);
            text.setText(phrase);
            text.setTypeface(FontManager.getInstance().getSemiBold());
            QuizNavigator.applyFontSize(text, R.dimen.quiz_question_title_size);
        }
        TextView rating = (TextView) result.findViewById(R.id.rating);
        // The format string receives the percentage, the right count and the total, in that order.
        rating.setText(ReaderApp.getInstance2().getString(R.string.quiz_results_rating, percents, totalRightReplyNum, totalQuestionNum));
        rating.setTypeface(FontManager.getInstance().getSemiBold());
        QuizNavigator.applyFontSize(rating, R.dimen.quiz_answer_text_size);

        Button nextButton = (Button) result.findViewById(R.id.button_quiz_next);
        nextButton.setOnClickListener(finishClickListener);
        nextButton.setTypeface(FontManager.getInstance().getExtraBold());
        QuizNavigator.applyFontSize(nextButton, R.dimen.quiz_button_text_size);
        return result;
    }

    /**
     * Loads the current question's cover into the shared background ImageView, guarding against a
     * missing state, question or cover.
     */
    private void loadBackgroundImage() {
        if (quizState != null && quizState.getCurrentQuestion() != null) {
            Media img = quizState.getCurrentQuestion().getCover();
            if (img != null) {
                ImageLoader.getInstance().displayImage(imageUrl(questionImageSize, img)
                        , backgroundImage, ImageLoaderHelper.getInstance().getConfigQuestionBgQuizImage(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, final View view, FailReason failReason) {
                                // retry once with a half-size image when decoding fails
                                if (failReason.getType() == FailReason.FailType.DECODING_ERROR && !imageRetried) {
                                    // Set before the recursive call so the retry's own failure
                                    // cannot start another retry.
                                    imageRetried = true;
                                    int minSide = ReaderApp.getInstance2().getResources().getDisplayMetrics().widthPixels;
                                    int maxSide = ReaderApp.getInstance2().getResources().getDisplayMetrics().heightPixels;
                                    // Replaces the field, so later questions in this instance also
                                    // request half-size backgrounds.
                                    questionImageSize = new ImageSize(minSide / 2, maxSide / 2, 1);
                                    loadBackgroundImage();
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
                                view.setOnClickListener((v) -> {
                                });
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            }
        }
    }

    /**
     * Does nothing when no listener was given, so state changes are then not reflected on screen.
     */
    private void notifyDataChanged() {
        if (dataListener != null) {
            dataListener.onDataChanged();
        }
    }

    private ArrayList<QuizQuestionItem> getQuestionItems() {
        return quizState.getQuestions();
    }

    /**
     * Picks the builder for the current stage; the owner calls this again after each data-change
     * notification.
     */
    public View buildView() {
        View result = null;
        switch (quizState.getStage()) {
            // START deliberately falls through: the state is restarted and the first question is
            // built in the same call.
            case START:
                quizState.restart();
            case QUESTION:
                result = buildQuestionView();
                break;
            case WRONG_ANSWER:
            case CORRECT_ANSWER:
                result = buildAnswerView();
                break;
            case RESULT:
                result = buildResultView();
                break;
        }
        return result;
    }

    /**
     * Stores the shared QuizState; the static fields also keep it in memory across constructions.
     */
    public void saveState(Bundle outState) {
        outState.putParcelable(BUNDLE_KEY_STATE, quizState);
    }

    /**
     * Reads the quiz from QuizState rather than from the static quiz field.
     */
    public Quiz getQuiz() {
        return quizState.getQuiz();
    }

    public void refresh() {
        notifyDataChanged();
    }

    /**
     * Implemented by the owner to rebuild the displayed view after an answer is chosen or the quiz
     * advances.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /** The engine's address of a quiz picture at the given size; null without a picture id. */
    private static String imageUrl(ImageSize size, Media cover) {
        if (cover == null || cover.getId() == null) {
            return null;
        }
        // the engine takes the height before the width
        return ApiEngineHelper.getInstance().getImageUrl(ReaderApp.getInstance(), cover.getIssuer(), cover.getId(),
                size.getHeight(), size.getWidth(), 10, cover.getEtag());
    }
}
