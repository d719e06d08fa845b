package ru.belrolia.reader4.ui.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.belrolia.reader4.data.article.Quiz;
import ru.ria.ria.R;

/**
 * The quiz screen's content view: a toolbar, the quiz's background picture, the stage that
 * {@link QuizView} builds, and a progress cover. Each data change from QuizView builds the
 * current stage again in place of the old one.
 */
public class QuizView2 extends FrameLayout implements QuizView.DataChangeListener {
    private final ViewGroup content;
    private final QuizView quizView;

    public QuizView2(Context context, Quiz quiz) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.quiz_view2, this, true);
        content = findViewById(R.id.quiz_content);
        quizView = new QuizView(context, quiz, (ImageView) findViewById(R.id.quiz_background_image), this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        content.removeAllViews();
        content.addView(quizView.buildView());
    }
}
