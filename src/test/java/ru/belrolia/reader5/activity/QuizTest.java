package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.bodyOf;
import static ru.belrolia.reader5.activity.Screens.frame;
import static ru.belrolia.reader5.activity.Screens.startNext;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.QuizParser;
import com.ScreenUtilsKt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.YoutubeActivity;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.Quiz;
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader5.adapter.ArticleAdapter;
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * An article's quiz on the server stand-in's data: the quiz block of an article opened from the feed
 * starts the quiz screen, which asks its questions one by one and ends on the result; then the
 * rules the quiz rests on. And the video's hand-over: a video whose player service is missing goes on
 * to the web player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class QuizTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    /** The article screen openArticle started. */
    private ActivityController<?> articleScreen;

    @Before
    public void pointAppAtServer() throws Exception {
        // the article screen's compose parts animate while it loads: frames follow the test's clock
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theArticlesQuizAsksItsQuestionsAndEndsOnTheResult() throws Exception {
        RecyclerView body = openArticle("1004");
        View block = block(body, item -> item instanceof Quiz);
        assertEquals("Что вы знаете о хоккее?", ((TextView) block.findViewById(R.id.quizTitleText)).getText().toString());
        View shade = block.findViewById(R.id.foregroundImageView);
        assertEquals("the white title's shade doesn't cover the card", ((View) shade.getParent()).getHeight(), shade.getHeight());
        block.findViewById(R.id.quizStartButton).performClick();

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the quiz block opened nothing", next);
        assertEquals(BestQuizActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity quiz = (FragmentActivity) LaunchDriver.start(next).get();
        frame();
        assertEquals("Сколько периодов в хоккейном матче?", question(quiz));
        // the question's picture, from the server's images
        assertTrue("no question picture", LaunchDriver.runUntil(
                () -> ((ImageView) quiz.findViewById(R.id.questionBackgroundImage)).getDrawable() != null, LOAD_TIMEOUT_MS));
        Toolbar toolbar = quiz.findViewById(R.id.toolbar);
        assertTrue(toolbar.getTitle().toString(), toolbar.getTitle().toString().startsWith("1 "));
        assertNotNull("the white title has no tinted bar behind it", toolbar.getBackground());
        View nextButton = quiz.findViewById(R.id.button_quiz_next);
        assertEquals(View.GONE, nextButton.getVisibility());

        // the right answer: checked, its note shown, the next button comes
        View right = answer(quiz, 1);
        right.performClick();
        frame();
        assertTrue(((RadioButton) right.findViewById(R.id.radioBtn)).isChecked());
        assertEquals("Три периода по двадцать минут", ((TextView) right.findViewById(R.id.textExpandable)).getText().toString());
        assertEquals(View.VISIBLE, nextButton.getVisibility());
        nextButton.performClick();
        frame();
        assertEquals("Сколько полевых игроков команды на льду?", question(quiz));

        // a wrong answer: the right one is shown beside it
        answer(quiz, 1).performClick();
        frame();
        assertTrue(((RadioButton) answer(quiz, 0).findViewById(R.id.radioBtn)).isChecked());
        assertEquals("Пять", ((TextView) answer(quiz, 0).findViewById(R.id.textExpandable)).getText().toString());
        nextButton.performClick();
        frame();

        // one of two: 50 %, the middle result text, kept under the quiz's id
        TextView rating = quiz.findViewById(R.id.quizTitleText);
        assertTrue(rating.getText().toString(), rating.getText().toString().startsWith("50"));
        assertEquals("Неплохо", ((TextView) quiz.findViewById(R.id.full_answer)).getText().toString());
        assertEquals(1, GlobalInjectionsKt.getQuizResult("quiz-1004"));

        // back in the article, the quiz block shows the result in place of the start
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertTrue(quiz.isFinishing());
        articleScreen.pause().resume();
        View done = block(body, item -> item instanceof Quiz);
        assertTrue(shownText(done, R.id.quizTitleText).startsWith("50"));
        assertEquals("Неплохо", shownText(done, R.id.full_answer));
    }

    /** The text of the view with this id in the block's card that shows (the start or the result). */
    private static String shownText(View block, int id) {
        for (int i = 0; i < ((ViewGroup) block).getChildCount(); i++) {
            View card = ((ViewGroup) block).getChildAt(i);
            if (card.getVisibility() == View.VISIBLE && card.findViewById(id) != null) {
                return ((TextView) card.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("no card shows it");
    }

    @Test
    public void theOldRadioQuizScreenTakesTheFirstAnswerScoresAndSharesTheArticle() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        JsonObject article = server.json("/articles?issuer=rian&id=1004").getAsJsonArray("articles").get(0).getAsJsonObject();
        Quiz served = null;
        for (JsonElement e : article.getAsJsonArray("body")) {
            if ("quiz".equals(e.getAsJsonObject().get("type").getAsString())) served = QuizParser.INSTANCE.parseQuiz(e.getAsJsonObject());
        }
        String url = article.get("url").getAsString();
        ScreenUtilsKt.openQuizActivity(served, url);
        FragmentActivity quiz = startNext(ru.belrolia.radioSp21.obsolete.quiz.BestQuizActivity.class);
        assertEquals("Сколько периодов в хоккейном матче?", question(quiz));

        // the first answer stands: a second tap changes nothing
        answer(quiz, 1).performClick();
        answer(quiz, 0).performClick();
        frame();
        assertTrue(((RadioButton) answer(quiz, 1).findViewById(R.id.radioBtn)).isChecked());
        assertFalse(((RadioButton) answer(quiz, 0).findViewById(R.id.radioBtn)).isChecked());
        quiz.findViewById(R.id.button_quiz_next).performClick();
        frame();
        answer(quiz, 0).performClick();
        quiz.findViewById(R.id.button_quiz_next).performClick();
        frame();

        // all right: the last result text (a full score lands one past the bands), kept
        assertTrue(((TextView) quiz.findViewById(R.id.quizTitleText)).getText().toString().startsWith("100"));
        assertEquals("Вы знаток хоккея", ((TextView) quiz.findViewById(R.id.full_answer)).getText().toString());
        assertEquals(2, GlobalInjectionsKt.getQuizResult("quiz-1004"));
        quiz.findViewById(R.id.quizResultShare).performClick();
        Intent send = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("100") && shared.endsWith("\n" + url));
        // try again: the same screen anew
        quiz.findViewById(R.id.quizStartButton).performClick();
        assertEquals("Сколько периодов в хоккейном матче?", question(startNext(ru.belrolia.radioSp21.obsolete.quiz.BestQuizActivity.class)));
    }

    @Test
    public void aQuizWithoutAnIdOrAQuestionWithAnIdIsDroppedAndItsBadPartsSkipped() {
        assertNull(parse("{'quiz':{'questions':[{'id':'1','answers':[{'id':'1','isRight':true}]}]}}"));
        assertNull(parse("{'quiz':{'id':'q','questions':[{'text':'no id'}]}}"));
        Quiz quiz = parse("{'quiz':{'id':'q','questions':[{'text':'no id'},{'id':'2','text':'kept',"
                + "'answers':[{'id':'1','text':'a','isRight':true},{'text':'no id'},{'id':'3','text':'c'}]}],'results':['']}}");
        assertEquals(1, quiz.getQuestions().size());
        assertEquals("kept", quiz.getQuestions().get(0).getText());
        assertEquals(2, quiz.getQuestions().get(0).getAnswers().size());
        assertTrue(quiz.getQuestions().get(0).getAnswers().get(0).isRight());
        assertFalse(quiz.getQuestions().get(0).getAnswers().get(1).isRight());
        // blank result texts are none: the result then shows the score alone
        assertNull(quiz.getTotalResults());
    }

    private static Quiz parse(String json) {
        return QuizParser.INSTANCE.parseQuiz(JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    @Test
    public void withoutThePlayerServiceTheVideoGoesOnToTheWebPlayer() throws Exception {
        // the YouTube app answers vnd.youtube:, so the video opens the app's player; its player
        // service is missing (as the stand-in player API says on this machine)
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.youtube";
        app.activityInfo.name = "com.google.android.youtube.UrlActivity";
        shadowOf(LaunchDriver.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:aqz-KE-bpKQ")), app);
        RecyclerView body = openArticle("1003");
        block(body, item -> item instanceof ExternalYoutubeBodyItem).findViewById(R.id.item_youtube_body_preview).performClick();
        Intent player = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());

        Activity youtube = LaunchDriver.start(player).get();
        Intent web = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the player handed the video to no one", web);
        assertTrue(youtube.isFinishing());
        assertEquals(WebYoutubeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("aqz-KE-bpKQ", web.getStringExtra("YOUTUBE_ID"));
        Activity webPlayer = LaunchDriver.start(web).get();
        assertNotNull(webPlayer.findViewById(R.id.youtube_player_view));
    }

    private static String question(FragmentActivity quiz) {
        return ((TextView) quiz.findViewById(R.id.quiz_question_textview)).getText().toString();
    }

    private static View answer(FragmentActivity quiz, int index) {
        return ((ViewGroup) quiz.findViewById(R.id.answersList)).getChildAt(index);
    }

    /** The first block of the article body that matches, scrolled into view. */
    private static View block(RecyclerView body, Predicate<IBodyItem> which) {
        ArticleAdapter adapter = (ArticleAdapter) body.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (which.test(adapter.getItem(i))) {
                body.scrollToPosition(i);
                frame();
                RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(i);
                assertNotNull("block not shown", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("no such block in the article");
    }

    /** The article opened as a reader opens it: a tap on its row in the main feed; its body list. */
    private RecyclerView openArticle(String id) throws Exception {
        articleScreen = LaunchDriver.start(FeedLists.tapArticle(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), id));
        return bodyOf((BestArticlesActivity) articleScreen.get());
    }

    /** A quiz with 13 result texts (bands of 100 / 13 = 7 percent): a full score shows the last text. */
    @Test
    public void aFullScoreOnAQuizWithThirteenResultTextsShowsTheLastOfThem() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        StringBuilder results = new StringBuilder();
        for (int i = 1; i <= 13; i++) results.append(i == 1 ? "" : ",").append("'result ").append(i).append("'");
        ScreenUtilsKt.openQuizActivity(parse("{'quiz':{'id':'q13','questions':[{'id':'1','text':'Two and two?','answers':"
                + "[{'id':'1','text':'Four','isRight':true},{'id':'2','text':'Five'}]}],'results':[" + results + "]}}"), "https://example.org/q13");
        FragmentActivity quiz = startNext(ru.belrolia.radioSp21.obsolete.quiz.BestQuizActivity.class);
        answer(quiz, 0).performClick();
        quiz.findViewById(R.id.button_quiz_next).performClick();
        frame();
        assertTrue(((TextView) quiz.findViewById(R.id.quizTitleText)).getText().toString().startsWith("100"));
        assertEquals("result 13", ((TextView) quiz.findViewById(R.id.full_answer)).getText().toString());
    }
}
