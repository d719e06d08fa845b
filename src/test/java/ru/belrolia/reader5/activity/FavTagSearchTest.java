/*
 * Robolectric tests that run favourites, tag feeds and search from the main screen against
 * ServerForTests, comparing what each screen lists with the article ids the server's JSON holds
 * for the same request. Each test opens the main screen through LaunchDriver, reaches a screen by
 * tapping as a user would, and waits with runUntil until the adapter contents match. The later
 * tests pin down the timing and edge cases of search by stepping the main looper through exact
 * durations. The helpers open the search fragment, read ids out of FeedAdapter rows, query the
 * suggestions provider and build a left swipe from touch events.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.allTexts;
import static ru.belrolia.reader5.activity.Screens.findTag;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.Screens.select;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.adapter.FeedAdapter;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.ui.search.SimpleSearchSuggestionsProvider;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * Favourites, tags and search on the server stand-in, from the main screen as a user runs them: a favourite kept by
 * the article screen's bookmark and listed from the catalog, a popular tag's feed, search with its
 * history and suggestions; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FavTagSearchTest {

    /**
     * Upper bound on each wait for a load, 20 s; runUntil returns false when it runs out.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * server.json(path) gives the JSON answer for a request path; the expected ids are built from
     * it, so they follow the server's data.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @Test
    public void anArticleKeptAsFavouriteIsListedOpensAndGoesAfterASwipe() throws Exception {
        // Opening the main screen first also holds the handshake that later screens read from.
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // the feed's first article, tapped, and kept with the article screen's bookmark
        Intent articleIntent = openFirstArticle(main);
        // The bookmark check and the favourites list are both compared against this id.
        String id = articleIntent.getStringExtra("ArticleId");
        // the pager's next-article placeholder animates forever: frames come only when the test lets them
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        BestArticlesActivity article = (BestArticlesActivity) LaunchDriver.start(articleIntent).get();
        // The condition never holds, so this is a fixed 3 s settle, letting the article screen set
        // up its menu before the bookmark item is clicked.
        LaunchDriver.runUntil(() -> false, 3000);
        // The bookmark is the action_favorite menu item, clicked through the activity's shadow.
        shadowOf(article).clickMenuItem(R.id.action_favorite);
        // The store is asked about issuer rian and this id; the wait ends as soon as it answers
        // true.
        assertTrue("the bookmark kept nothing", LaunchDriver.runUntil(
                () -> ApiEngineHelper.getInstance().isFavoriteArticle(main, "rian", id), LOAD_TIMEOUT_MS));

        // Switches the bottom navigation to the catalog tab, whose fragment then becomes the last
        // one shown.
        select(main, R.id.page_catalog);
        // The favourites button sits in the catalog fragment's view.
        lastShown(main).requireView().findViewById(R.id.favBtn).performClick();
        Intent favIntent = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull(favIntent);
        assertEquals(FavActivity.class.getName(), favIntent.getComponent().getClassName());
        FavActivity fav = (FavActivity) LaunchDriver.start(favIntent).get();
        RecyclerView list = fav.findViewById(R.id.tag_news_list);
        // The list must hold exactly this one id and show exactly one row, so any favourite left
        // over from an earlier test would fail it.
        assertTrue("the favourite is not listed", LaunchDriver.runUntil(
                () -> ids(fav.getFeedAdapter()).equals(List.of(id)) && list.getChildCount() == 1, LOAD_TIMEOUT_MS));

        // a tap opens it
        list.getChildAt(0).performClick();
        // The tap on a favourite opens the article screen for the same id.
        Intent opened = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened nothing", opened);
        assertEquals(BestArticlesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("ArticleId"));

        // a swipe to the left takes it off the list and out of the engine's store
        swipeLeft(list, list.getChildAt(0));
        // The adapter has to drop the row; the store is checked on its own next.
        assertTrue("still listed", LaunchDriver.runUntil(() -> ids(fav.getFeedAdapter()).isEmpty(), LOAD_TIMEOUT_MS));
        assertTrue("still kept", LaunchDriver.runUntil(
                () -> !ApiEngineHelper.getInstance().isFavoriteArticle(fav, "rian", id), LOAD_TIMEOUT_MS));
    }

    @Test
    public void aPopularTagChipOfTheSearchScreenShowsThatTagsFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Every search test goes through openSearch, so it begins on a resumed search screen.
        SearchFragment search = openSearch(main);

        // A one-slot array lets the lambda hand the chip it found out of the wait.
        View[] chip = new View[1];
        assertTrue("no chip of the popular tags", LaunchDriver.runUntil(
                () -> (chip[0] = findTag(search.getBinding().tagsFeedView, "science")) != null, LOAD_TIMEOUT_MS));
        // the start screen's hint gives way to the tags, which it would cover
        assertEquals(View.GONE, search.getBinding().hintView.getVisibility());
        // A chip tap opens the tag's own screen instead of running a search.
        chip[0].performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the chip opened nothing", next);
        assertEquals(BestTagActivity.class.getName(), next.getComponent().getClassName());

        BestTagActivity tag = (BestTagActivity) LaunchDriver.start(next).get();
        // The expected ids are the server's answer for the science list under issuer rian, so the
        // test follows whatever the server holds.
        List<String> expected = idsOf(server.json("/articles?issuer=rian&lists=science"));
        assertTrue("the tag's feed is not shown", LaunchDriver.runUntil(
                () -> ids(tag.getFeedAdapter()).equals(expected), LOAD_TIMEOUT_MS));
        // The toolbar shows the tag's display name, not its id.
        assertEquals("Наука", tag.toolBar().getTitle().toString());
    }

    @Test
    public void aSearchShowsTheServersMatchesAndTheQueryJoinsHistoryAndSuggestions() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        SearchFragment search = openSearch(main);
        // The query is URL-encoded so that the Cyrillic text matches the request path; the server
        // has exactly one match for it.
        List<String> expected = idsOf(server.json("/search?issuer=rian&query=" + URLEncoder.encode("саммит", "UTF-8")));
        assertEquals(1, expected.size());

        // Passing true submits the query, and only a submitted query joins the history (see the
        // timing test).
        search.getBinding().searchView.setQuery("саммит", true);
        assertTrue("no results", LaunchDriver.runUntil(() -> ids(feed(search)).equals(expected), LOAD_TIMEOUT_MS));

        // the query is kept: in the history the cleared search screen shows, and as a suggestion
        search.getBinding().searchView.findViewById(com.ResourceIds2.search_close_btn).performClick();
        // Closing the search clears the query and shows the history list, which must now hold the
        // query.
        assertTrue("not in the history", LaunchDriver.runUntil(
                () -> allTexts(search.getBinding().queryHistoryList).contains("саммит"), LOAD_TIMEOUT_MS));
        assertEquals(View.VISIBLE, search.getBinding().queryHistoryContainer.getVisibility());
        // Typing the prefix сам brings back just this query from the suggestions provider.
        assertEquals(List.of("саммит"), suggestions("сам"));
        // kept across starts once the app leaves the screen
        LaunchDriver.destroyAll();
        // After every activity is destroyed, the query is found in the search_history_query
        // preferences under a key of the same name; mode 0 is MODE_PRIVATE.
        assertEquals("саммит", LaunchDriver.app().getSharedPreferences("search_history_query", 0)
                .getString("search_history_query", null));
    }

    // ------------------------------------------------------------------ the rules under the screens

    @Test
    public void typingSearchesOnlyAfterASecondsPauseAndTheLastTextWins() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        SearchFragment search = openSearch(main);

        // Passing false only sets the text; the search waits for a pause in typing.
        search.getBinding().searchView.setQuery("сам", false);
        // Looper time moves on by exactly 600 ms, with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        search.getBinding().searchView.setQuery("саммит", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // 1.5 s since the first keystroke, 0.9 s since the last: nothing searched yet
        assertEquals(null, search.getLastQuery());
        // Another 200 ms makes 1.1 s since the last text, past the one-second pause, so the search
        // fires once with the last text only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("саммит", search.getLastQuery());
        List<String> expected = idsOf(server.json("/search?issuer=rian&query=" + URLEncoder.encode("саммит", "UTF-8")));
        // The results then load from the server, as a submitted search's would.
        assertTrue(LaunchDriver.runUntil(() -> ids(feed(search)).equals(expected), LOAD_TIMEOUT_MS));
        // typed text never joins the history; only a submitted query does
        assertTrue(allTexts(search.getBinding().queryHistoryList).isEmpty());
    }

    @Test
    public void aRepeatedQueryKeepsItsResultsAndAnEmptyOneClearsThem() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        SearchFragment search = openSearch(main);
        search.getBinding().searchView.setQuery("саммит", true);
        // Waits for the first results before taking a snapshot to compare with.
        assertTrue(LaunchDriver.runUntil(() -> !ids(feed(search)).isEmpty(), LOAD_TIMEOUT_MS));
        List<String> shown = ids(feed(search));

        // the same query again: no new load, the list stays as it is
        search.getBinding().searchView.setQuery("саммит", true);
        // idle runs the tasks that are due without moving time on; a new load would show the
        // progress view, which stays gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ids(feed(search)));
        assertEquals(View.GONE, search.getBinding().progressLayout.progressView.getVisibility());

        // an empty query clears the list at once, with no wait, and shows the start screen again
        search.getBinding().searchView.setQuery("", false);
        // The clock is not moved on, so the empty query is acted on at once, without the pause.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, feed(search).getItemCount());
        // The empty string, not null, shows that the empty query was handled rather than skipped.
        assertEquals("", search.getLastQuery());
        assertEquals(View.VISIBLE, search.getBinding().tagsSection.getVisibility());
        assertEquals(View.GONE, search.getBinding().noArticlesView.getVisibility());
    }

    @Test
    public void aQueryWithoutMatchesShowsNothingFoundAndAShortOneSearchesNothing() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        SearchFragment search = openSearch(main);
        // Precondition: the server has no match for this text.
        assertTrue(idsOf(server.json("/search?issuer=rian&query=zzqxw")).isEmpty());

        search.getBinding().searchView.setQuery("zzqxw", true);
        assertTrue("no 'nothing found'", LaunchDriver.runUntil(
                () -> search.getBinding().noArticlesView.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        assertEquals(0, feed(search).getItemCount());
        // The tags of the start screen are hidden while the nothing-found view shows.
        assertEquals(View.GONE, search.getBinding().tagsSection.getVisibility());

        // under three letters: the list is cleared, no load starts and no 'nothing found' shows
        search.getBinding().searchView.setQuery("za", true);
        // No time is moved on; any load the query started would show in the progress view.
        shadowOf(Looper.getMainLooper()).idle();
        // The short query is still recorded as the last query, even though no load starts.
        assertEquals("za", search.getLastQuery());
        assertEquals(View.GONE, search.getBinding().progressLayout.progressView.getVisibility());
        assertEquals(View.GONE, search.getBinding().noArticlesView.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The catalog tab's search button, as a user taps it: the search screen, resumed. */
    private static SearchFragment openSearch(FragmentActivity main) throws Exception {
        select(main, R.id.page_catalog);
        // The search button belongs to the catalog fragment, so the catalog tab has to be selected
        // first.
        lastShown(main).requireView().findViewById(R.id.searchCatalogBtn).performClick();
        // The fragment must be resumed as well as shown, because its binding is used right after
        // this returns.
        assertTrue("no search screen", LaunchDriver.runUntil(
                () -> lastShown(main) instanceof SearchFragment && lastShown(main).isResumed(), LOAD_TIMEOUT_MS));
        return (SearchFragment) lastShown(main);
    }

    private static FeedAdapter feed(SearchFragment search) {
        // The cast fails if the results list has an adapter of another type.
        return (FeedAdapter) search.getBinding().recyclerView.getAdapter();
    }

    /** The recent queries the search suggestions provider answers for the typed text. */
    private static List<String> suggestions(String typed) {
        List<String> out = new ArrayList<>();
        // The provider's query URI: its authority, followed by the standard suggestion path that
        // SearchManager uses.
        Uri uri = Uri.parse("content://" + SimpleSearchSuggestionsProvider.Companion.getAUTHORITY() + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The selection is " ?" with the typed text as its single argument; the try block closes
        // the cursor.
        try (Cursor c = LaunchDriver.app().getContentResolver().query(uri, null, " ?", new String[]{typed}, null)) {
            while (c.moveToNext()) {
                // Column text_1 of each row holds a suggested query.
                out.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return out;
    }

    private static List<String> idsOf(JsonObject page) {
        // Collects the id of each element of the page's articles array, in the server's order.
        List<String> ids = new ArrayList<>();
        for (JsonElement article : page.getAsJsonArray("articles")) {
            ids.add(article.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static Intent openFirstArticle(FragmentActivity main) throws Exception {
        // A one-slot array lets the lambda hand out the page it finds.
        ListOfArticlesFragment[] page = new ListOfArticlesFragment[1];
        assertTrue(LaunchDriver.runUntil(() -> {
            // Looks among the child fragments of the last shown fragment for a resumed feed page.
            for (Fragment child : lastShown(main).getChildFragmentManager().getFragments()) {
                if (child instanceof ListOfArticlesFragment && child.isResumed()) {
                    page[0] = (ListOfArticlesFragment) child;
                    return true;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
        RecyclerView recycler = page[0].requireView().findViewById(R.id.recyclerView);
        ListOfArticlesAdapter adapter = page[0].getListAdapter();
        // Holds a child index rather than an adapter position, because the click goes to the child
        // view.
        int[] row = {-1};
        assertTrue("no article row", LaunchDriver.runUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                int position = recycler.getChildAdapterPosition(recycler.getChildAt(i));
                // A negative position marks a view that is not bound to the adapter; only
                // ArticleShort items count as article rows.
                if (position >= 0 && adapter.getItem(position) instanceof ArticleShort) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
        // The click is on the first laid-out article row, which need not be adapter position 0.
        recycler.getChildAt(row[0]).performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened nothing", next);
        assertEquals(BestArticlesActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A finger drawn from the row's right side to the list's left edge, as a user swipes. */
    private static void swipeLeft(RecyclerView list, View row) throws InterruptedException {
        // All events share one down time, as one gesture's events must.
        long t = SystemClock.uptimeMillis();
        // The vertical centre of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts at 90% of the list's width.
        float x = list.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 9% each, 16 ms apart, going from 0.9 to 0 of the width; on a 1000-pixel
        // list x goes 900, 810, and so on down to 0.
        for (int step = 1; step <= 10; step++) {
            x -= list.getWidth() * 0.09f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes at 176 ms, 16 ms after the last move at 160 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y, 0));
        // A fixed 1.5 s for the swipe's animation and the removal to run.
        LaunchDriver.runUntil(() -> false, 1500);
    }

    private static List<String> ids(FeedAdapter adapter) {
        List<String> ids = new ArrayList<>();
        // A null adapter, one not set yet, gives an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            IArticle item = adapter.getItem(i);
            if (item instanceof ArticleShort) {
                ids.add(((ArticleShort) item).getId());
            }
        }
        return ids;
    }

}
