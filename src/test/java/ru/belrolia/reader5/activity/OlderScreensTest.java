/*
 * Opens the older screens from their code entry points: the splash intent, menu items, taps on
 * feed rows, tags, click listeners and QuizNavigator. Each step is checked by Screens.startNext,
 * which builds the activity a tap started. Its static helpers (openFeedScreen, texts,
 * swipeToTabShowing, tapArticle, scrollLists) are shared with OlderFeedTest. texts and
 * findScrolling search only views that are shown, because pagers keep neighbouring pages laid out
 * next to the visible one. Expected titles are read from the ServerForTests rule's JSON, and
 * LaunchDriver.runUntil polls until the loaded screen shows them.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.startNext;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.ArticleActivity;
import ru.belrolia.reader.activity.ArticlesActivity;
import ru.belrolia.reader.activity.CommentsActivity;
import ru.belrolia.reader.activity.QuizActivity;
import ru.belrolia.reader.activity.TagActivity;
import ru.belrolia.reader.activity.WebViewActivity;
import ru.belrolia.reader.activity.FavoritesActivity;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader.activity.SearchActivity;
import ru.belrolia.reader.activity.SettingsActivity;

/**
 * The older set of screens, each opened from the starter that the code has for it, on the
 * server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OlderScreensTest {

    /**
     * Upper bound, in milliseconds, for each runUntil or nextStartedActivity wait in this class.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    /** The older splash started as com/NotificationOpenHandler starts it, then the feed screen it opens. */
    static FeedActivity openFeedScreen() throws Exception {
        // The flags match a start from outside an activity, such as a notification handler, which
        // has no task of its own.
        Intent splash = new Intent(LaunchDriver.app(), com.SplashActivity2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LaunchDriver.start(splash);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the older splash opened nothing", next);
        // The splash must hand over to FeedActivity; starting that intent then gives the screen
        // under test.
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        FeedActivity feed = (FeedActivity) LaunchDriver.start(next).get();
        // Waits until at least one news row has text, so callers get a feed that is already filled
        // from the server.
        assertTrue("no article of the server's feed shown",
                LaunchDriver.runUntil(() -> !texts(feed.getWindow().getDecorView(), R.id.item_news_title_text_view).isEmpty(), LOAD_TIMEOUT_MS));
        return feed;
    }

    /** The texts of the shown views with this id. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty TextViews count, so blank views, hidden views and views in
        // off-screen pages add nothing; root itself is checked before its children.
        if (root.getId() == id && root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The recursion is depth first in child order, so the list follows view-tree
                // order. For example, a title in the first child comes before one in the second.
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void olderSplashOpensTheFeedScreenOnTheServersFeed() throws Exception {
        openFeedScreen();
    }

    @Test
    public void feedScreenMenuOpensSearchFavouritesAndSettings() throws Exception {
        FeedActivity feed = openFeedScreen();
        // Each clickMenuItem is followed by startNext, which takes that item's intent before the
        // next click queues another.
        shadowOf(feed).clickMenuItem(R.id.menu_action_search);
        assertNotNull(((SearchActivity) startNext(SearchActivity.class)).searchView);
        shadowOf(feed).clickMenuItem(R.id.menu_action_favorites);
        AppCompatActivity favourites = startNext(FavoritesActivity.class);
        // A non-empty fragment list is the sign the screen attached its content.
        assertTrue(LaunchDriver.runUntil(() -> !favourites.getSupportFragmentManager().getFragments().isEmpty(), LOAD_TIMEOUT_MS));
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        AppCompatActivity settings = startNext(SettingsActivity.class);
        assertTrue(LaunchDriver.runUntil(() -> !settings.getSupportFragmentManager().getFragments().isEmpty(), LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticleTappedInTheFeedOpensTheArticlesScreen() throws Exception {
        // Tab index 1 is the second tab of the feed screen's pager.
        openArticlesScreen(1, "1003");
    }

    /** The articles screen a tap on this article's row in the feed screen's tab opens, showing that article. */
    private Activity openArticlesScreen(int tab, String id) throws Exception {
        FeedActivity feed = openFeedScreen();
        // The server's article query by id gives the title this article shows in the tab's row.
        String title = ServerForTests.titlesOf(server.json("/articles?issuer=rian&id=" + id)).get(0);
        swipeToTabShowing(feed, tab, title);
        return tapArticle(feed, title, id);
    }

    /** The user swipes to the feed screen's tab, which lists the article of this title (the pages beside it may load their rows too). */
    static void swipeToTabShowing(FeedActivity feed, int tab, String title) throws Exception {
        ((androidx.viewpager.widget.ViewPager) feed.findViewById(R.id.ui_news_root_viewpager)).setCurrentItem(tab, false);
        assertTrue(LaunchDriver.runUntil(() -> texts(feed.getWindow().getDecorView(), R.id.item_news_title_text_view).contains(title), LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticlesRatingRowShowsItsCounts() throws Exception {
        // One like is recorded before the screen loads, so the count shown in the rating row
        // should read "1".
        server.json("/like?issuer=rian&id=1001"); // another reader's like
        // the fourth tab, society, lists article 1001, which ends in a rating row
        Activity articles = openArticlesScreen(3, "1001");
        assertTrue("the rating row shows no count", LaunchDriver.runUntil(() -> {
            View likes = findScrolling(articles, R.id.like_dislike_item_like_button_text_view);
            // contentEquals compares against the CharSequence directly, so a styled text with the
            // same characters still passes.
            return likes != null && "1".contentEquals(((TextView) likes).getText());
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticleSwipedAwayAndBackOpensAtTheRowsItWasLeftAt() throws Exception {
        // the user reads the society tab's third article a little way down, swipes two articles back and on again
        Activity articles = openArticlesScreen(3, "1010");
        androidx.viewpager.widget.ViewPager pager = articles.findViewById(R.id.viewpager);
        // The current page is the tapped article; the loop below moves relative to it.
        int page = pager.getCurrentItem();
        // Scrolls the visible article's list down 1500 px; idling then lays the list out at its
        // new position.
        shownBody(articles).scrollBy(0, 1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int first = layoutOf(shownBody(articles)).findFirstVisibleItemPosition();
        // first > 0 proves the scroll moved past the top row, so returning to row 0 would fail the
        // final check.
        assertTrue(first > 0 && layoutOf(shownBody(articles)).findLastVisibleItemPosition() > first);
        // Goes back two pages and then forward to the start page. Each move is idled so pages get
        // detached and rebuilt as in a real swipe.
        for (int p : new int[] {page - 1, page - 2, page - 1, page}) {
            pager.setCurrentItem(p, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The first visible row after the round trip must match the row recorded before it.
        assertEquals(first, layoutOf(shownBody(articles)).findFirstVisibleItemPosition());
    }

    private static androidx.recyclerview.widget.LinearLayoutManager layoutOf(View list) {
        return (androidx.recyclerview.widget.LinearLayoutManager) ((androidx.recyclerview.widget.RecyclerView) list).getLayoutManager();
    }

    /** The article list on screen, not a neighbouring page's. */
    private static View shownBody(Activity a) {
        ViewGroup pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.articleList);
            // getGlobalVisibleRect is true only for a list with some part on screen, which picks
            // the shown page over neighbours the pager keeps laid out; null means none is visible.
            if (list != null && list.getGlobalVisibleRect(new android.graphics.Rect())) {
                return list;
            }
        }
        return null;
    }

    /** The articles screen that a tap on the feed screen's row of this article opens, showing the article. */
    static Activity tapArticle(FeedActivity feed, String title, String id) throws Exception {
        // tappableShowing finds a clickable view showing the title; if there is none it returns
        // null, and the click throws.
        Screens.tappableShowing(feed.getWindow().getDecorView(), title).performClick();
        Activity articles = startNext(ArticlesActivity.class);
        assertEquals(id, articles.getIntent().getStringExtra("ArticleId"));
        org.junit.Assert.assertNull("a second screen started", shadowOf(LaunchDriver.app()).getNextStartedActivity());
        // The wait covers the articles screen loading its body from the server before the title
        // row is drawn.
        assertTrue("the article's title is not shown", LaunchDriver.runUntil(
                () -> texts(articles.getWindow().getDecorView(), R.id.item_article_image_title_value_text_view).contains(title), LOAD_TIMEOUT_MS));
        // At least one HTML text row must also be shown, so the screen has a body and not just a
        // header.
        assertTrue(texts(articles.getWindow().getDecorView(), R.id.item_article_html_value_text_view).size() > 0);
        return articles;
    }

    /** The first shown view with this id, scrolling the article's lists down until it is laid out. */
    private View findScrolling(Activity a, int id) {
        // At most 20 rounds of 600 px each, so a view more than about 12,000 px down is not
        // reached and null comes back.
        for (int i = 0; i < 20; i++) {
            View v = a.findViewById(id);
            if (v != null && v.isShown()) return v;
            // Scrolling happens only after a miss, so a view already on screen is returned without
            // moving anything.
            scrollLists(a.getWindow().getDecorView());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return null;
    }

    static void scrollLists(View root) {
        // the list on screen, not a neighbouring page laid out beside it
        if (root instanceof androidx.recyclerview.widget.RecyclerView && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())) root.scrollBy(0, 600);
        if (root instanceof ViewGroup) {
            // Every child is visited, so nested shown lists each scroll by 600 px in the same
            // pass.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) scrollLists(((ViewGroup) root).getChildAt(i));
        }
    }

    @Test
    public void anArticlesTextRowsEndAtTheirLastWord() throws Exception {
        Activity articles = openArticlesScreen(1, "1003");
        // Scrolling until one HTML row is shown lets the loop below check more than the rows of
        // the first screen.
        assertNotNull(findScrolling(articles, R.id.item_article_html_value_text_view));
        for (String text : texts(articles.getWindow().getDecorView(), R.id.item_article_html_value_text_view)) {
            // A text that equals its trim has no leading or trailing whitespace, such as a
            // trailing newline.
            assertEquals(text.trim(), text);
        }
    }

    @Test
    public void aQuizInAnArticleShowsItsStartCardWhoseTapOpensTheQuiz() throws Exception {
        // the sixth tab, sport, lists article 1004, whose body holds a quiz
        Activity articles = openArticlesScreen(5, "1004");
        // The quiz card may be far down the article, so findScrolling scrolls until its start
        // button is laid out.
        View start = findScrolling(articles, R.id.quizStartButton);
        assertNotNull("the article shows no quiz", start);
        start.performClick();
        startNext(BestQuizActivity.class);
    }

    @Test
    public void theArticlesDiscussButtonOpensItsCommentsOnTheServersData() throws Exception {
        Activity articles = openArticlesScreen(1, "1003");
        View discuss = findScrolling(articles, R.id.discuss_comment_button);
        assertNotNull("the article shows no comments block", discuss);
        discuss.performClick();
        AppCompatActivity comments = startNext(CommentsActivity.class);
        // The comments screen gets the id of the article that was open, 1003.
        assertEquals("1003", comments.getIntent().getStringExtra("ArticleId"));
        assertTrue(LaunchDriver.runUntil(() -> !comments.getSupportFragmentManager().getFragments().isEmpty(), LOAD_TIMEOUT_MS));
    }
    @Test
    public void aRotationWhileACommentsSheetIsOpenKeepsTheCommentsScreen() throws Exception {
        // One comment from a new account makes sure the list has a row to tap.
        server.postComment(server.signUp("turned@example.org"), "1003", "Turned words");
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        AppCompatActivity comments = (AppCompatActivity) LaunchDriver.start(new Intent(LaunchDriver.app(), CommentsActivity.class)
                .putExtra("ArticleId", "1003").putExtra("Issuer", "rian")).get();
        assertTrue(LaunchDriver.runUntil(() -> comments.findViewById(R.id.item_comment_body_layout) != null, LOAD_TIMEOUT_MS));
        comments.findViewById(R.id.item_comment_body_layout).performClick();
        // The tag is what the sheet's fragment is looked up by here; its appearance shows the tap
        // opened the sheet.
        assertTrue(LaunchDriver.runUntil(() -> comments.getSupportFragmentManager().findFragmentByTag("ChatCommentsBottomSheetDialog") != null, LOAD_TIMEOUT_MS));

        // recreate rebuilds the activity as a configuration change does; the returned activity is
        // a new instance, which is why later checks use turned.
        AppCompatActivity turned = (AppCompatActivity) LaunchDriver.controllerOf(comments).recreate().get();
        // After the rebuild the list is back and the sheet is gone, and the screen is still the
        // comments screen.
        assertTrue(LaunchDriver.runUntil(() -> turned.findViewById(R.id.item_comment_body_layout) != null
                && turned.getSupportFragmentManager().findFragmentByTag("ChatCommentsBottomSheetDialog") == null, LOAD_TIMEOUT_MS));
    }
    @Test
    public void urlClickListenersOpenTheWebViewScreenOnTheirUrl() throws Exception {
        // A real address on the test server, so the web view screen loads a page that exists.
        String url = server.address() + "/";
        com.UrlClickListener older = new com.UrlClickListener();
        older.setUrl(url);
        // Both listeners are called with a null view; in this path they start the screen from the
        // URL alone.
        older.onClick(null);
        WebViewActivity web = (WebViewActivity) startNext(WebViewActivity.class);
        assertEquals(url, web.url);
        // Ends the first web view screen before the second listener runs, so only the external
        // listener's launch is left to check.
        LaunchDriver.destroyAll();
        com.ExternalUrlClickListener external = new com.ExternalUrlClickListener();
        external.setUrl(url);
        external.onClick(null);
        assertEquals(url, ((WebViewActivity) startNext(WebViewActivity.class)).url);
    }
    @Test
    public void aTagOfTheArticleOpensTheTagsFeedWhoseTappedArticleShows() throws Exception {
        Activity articles = openArticlesScreen(1, "1003");
        View tags = findScrolling(articles, R.id.item_body_tags_view);
        assertNotNull("the article shows no tags", tags);
        // With no id, the first view in tree order that carries any tag object is taken.
        View tag = withTagItem(tags);
        assertNotNull("the article shows no tag", tag);
        tag.performClick();
        Activity tagScreen = startNext(TagActivity.class);
        assertTrue("the tag's feed shows no article", LaunchDriver.runUntil(
                () -> !texts(tagScreen.getWindow().getDecorView(), R.id.item_news_title_text_view).isEmpty(), LOAD_TIMEOUT_MS));
        // The first shown title in the tag's feed becomes the row to tap and the title the article
        // screen must show.
        String title = texts(tagScreen.getWindow().getDecorView(), R.id.item_news_title_text_view).get(0);
        Screens.tappableShowing(tagScreen.getWindow().getDecorView(), title).performClick();
        Activity article = startNext(ArticleActivity.class);
        assertTrue("the article's title is not shown", LaunchDriver.runUntil(
                () -> texts(article.getWindow().getDecorView(), R.id.item_article_image_title_value_text_view).contains(title), LOAD_TIMEOUT_MS));
        assertTrue(texts(article.getWindow().getDecorView(), R.id.item_article_html_value_text_view).size() > 0);
    }

    @Test
    public void aCartoonInATagsFeedShowsItsCoverInItsPostersProportions() throws Exception {
        // the server's "main" list starts with a cartoon whose cover's poster is 600 wide and 900 high
        java.nio.file.Path data = server.serveDataCopy();
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(
                java.nio.file.Files.readString(data.resolve("articles.json"))).getAsJsonArray();
        com.google.gson.JsonArray withCartoon = new com.google.gson.JsonArray();
        // The cartoon is placed first so it heads the "main" list; its poster is 600 wide and 900
        // high.
        withCartoon.add(com.google.gson.JsonParser.parseString("{\"id\": \"1013\", \"type\": \"cartoon\", \"lists\": [\"main\"],"
                + " \"hoursAgo\": 0, \"title\": \"Карикатура дня\", \"coverPoster\": [600, 900]}"));
        withCartoon.addAll(all);
        java.nio.file.Files.writeString(data.resolve("articles.json"), withCartoon.toString());
        // Stopping and starting again makes the server read the rewritten articles.json.
        server.stop();
        server.start();

        Activity articles = openArticlesScreen(1, "1003");
        View tags = findScrolling(articles, R.id.item_body_tags_view);
        assertNotNull("the article shows no tags", tags);
        View tag = withTagItem(tags, "main");
        assertNotNull("the article shows no tag main", tag);
        tag.performClick();
        Activity tagScreen = startNext(TagActivity.class);
        assertTrue("the tag's feed shows no cartoon", LaunchDriver.runUntil(() -> {
            View cover = tagScreen.findViewById(R.id.item_media_enclosure_scaled_image_view);
            // A width above zero means the cover has been measured, so the ratio below does not
            // divide by zero.
            return cover != null && cover.isShown() && cover.getWidth() > 0;
        }, LOAD_TIMEOUT_MS));
        View cover = tagScreen.findViewById(R.id.item_media_enclosure_scaled_image_view);
        // For a 600 by 900 poster, 900 / 600 = 1.5; the tolerance of 0.01 allows for rounding to
        // whole pixels.
        assertEquals("the cartoon's cover is not as high for its width as its poster", 1.5,
                (double) cover.getHeight() / cover.getWidth(), 0.01);
    }

    // the first view that holds a tag; with an id, the first that holds the tag of that id
    private static View withTagItem(View root, String id) {
        // The tag object is stored on the view under R.id.tags_tag_object. A view whose tag there
        // is not a TagItem matches only when no id is given.
        Object item = root.getTag(R.id.tags_tag_object);
        if (item != null && (id == null || item instanceof ru.belrolia.reader4.data.article.TagItem
                && id.equals(((ru.belrolia.reader4.data.article.TagItem) item).getId()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first in child order, so the first match found is the one returned, parent
                // before children.
                View t = withTagItem(((ViewGroup) root).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Shorthand for any tag view, with no id to match.
     */
    private static View withTagItem(View root) {
        return withTagItem(root, null);
    }

    @Test
    public void openingAQuizShowsItsFirstQuestion() throws Exception {
        java.util.ArrayList<ru.belrolia.reader4.data.article.AnswerItem> answers = new java.util.ArrayList<>();
        // Two answers, with only the first marked true; enough for the screen to build one
        // question.
        answers.add(new ru.belrolia.reader4.data.article.AnswerItem("a1", "Минск", true, "Верно", null));
        answers.add(new ru.belrolia.reader4.data.article.AnswerItem("a2", "Гродно", false, "Нет", null));
        java.util.ArrayList<ru.belrolia.reader4.data.article.QuizQuestionItem> questions = new java.util.ArrayList<>();
        questions.add(new ru.belrolia.reader4.data.article.QuizQuestionItem("q1", "Столица?", "text", answers, "Минск", null, null));
        // QuizNavigator starts the quiz screen from the Quiz object alone, with no article or
        // server data.
        com.QuizNavigator.openQuiz(new ru.belrolia.reader4.data.article.Quiz("quiz1", "Викторина", null, questions, new java.util.ArrayList<>()));
        Activity quiz = startNext(QuizActivity.class);
        // The question text must be among the shown texts as soon as the screen is built, with no
        // wait.
        assertTrue(texts(quiz.getWindow().getDecorView(), R.id.quiz_question_textview).contains("Столица?"));
    }
}
