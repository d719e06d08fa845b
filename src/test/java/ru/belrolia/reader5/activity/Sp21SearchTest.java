/*
 * Starts Sp21SearchActivity and NoArticleFoundActivity straight from intents after the main screen
 * has loaded, and compares what they show with ServerForTests' JSON for the same query. The search
 * tests read RecyclerView rows, chips and view visibility. The no-article tests walk Compose
 * semantics nodes from the decor view and invoke their click actions directly. Only openNoArticle
 * pauses the choreographer and rearms the Compose dispatchers, since only that screen is read
 * through semantics nodes here.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.belrolia.reader5.activity.ComposeScreens.nodes;
import static ru.belrolia.reader5.activity.ComposeScreens.rearmComposeDispatchers;
import static ru.belrolia.reader5.activity.ComposeScreens.textOf;
import static ru.belrolia.reader5.activity.ComposeScreens.waitFor;
import static ru.belrolia.reader5.activity.Screens.allTexts;
import static ru.belrolia.reader5.activity.Screens.findTag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.recyclerview.widget.RecyclerView;

import com.NewsFeedAdapter;
import com.TagsRepository;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.radioSp21.obsolete.search.NoArticleFoundActivity;
import ru.belrolia.radioSp21.obsolete.search.Sp21SearchActivity;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader5.holder.news.NewsItemSearchHolder;

/**
 * The old radio app's search screen and its "no article found" screen, each through its intent on
 * the server stand-in's data; then the rules the search screen holds for a query that finds nothing,
 * for one too short to search and for a tag tapped on it, and the "no article" screen's without a link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Sp21SearchTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    @Test
    public void theSearchScreenListsTheServersMatchesUnderTheirTitleAndATapOpensOne() throws Exception {
        Sp21SearchActivity search = openSearch();
        String query = "саммит";
        // The expected titles come from the same request path the screen uses, with the query
        // URL-encoded because it is Cyrillic.
        List<String> expected = ServerForTests.titlesOf(server.json("/search?issuer=rian&query=" + URLEncoder.encode(query, "UTF-8")));
        // At least one match is needed: the list check below needs a row after the header, and the
        // tap needs a first article.
        assertFalse(expected.isEmpty());

        // submit=true submits the query as pressing search would, instead of only filling the
        // field.
        searchView(search).setQuery(query, true);
        String header = search.getString(R.string.article_section_header);
        // Worked case: header at index 0 with 5 rows after it means those 5 titles must equal
        // expected[0..4]. Only attached rows are shown, so only a prefix of the matches is
        // compared.
        assertTrue("no results", LaunchDriver.runUntil(() -> {
            List<String> shown = shownTitles(search);
            int at = shown.indexOf(header);
            return at >= 0 && shown.size() > at + 1
                    && shown.subList(at + 1, shown.size()).equals(expected.subList(0, shown.size() - at - 1));
        }, LOAD_TIMEOUT_MS));
        // With results shown, neither the "nothing found" view nor the history may be visible.
        assertEquals(View.GONE, search.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.historyLayout).getVisibility());

        // a tap on the first found article opens it
        RecyclerView list = search.<RecyclerView>findViewById(R.id.recyclerView);
        // The first child is the section header, so rows are scanned for the first
        // NewsItemSearchHolder, an article row.
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NewsItemSearchHolder) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("no article row", row);
        // That row must be the first match the server returned.
        assertEquals(expected.get(0), ((TextView) row.findViewById(com.ResourceIds2.item_news_search_title_text_view)).getText().toString());
        row.performClick();
        Intent opened = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened nothing", opened);
        assertEquals(BestArticlesActivity.class.getName(), opened.getComponent().getClassName());
        // The article opened is the first match's id from the server's JSON.
        assertEquals(idOfFirst(query), opened.getStringExtra("ArticleId"));
    }

    @Test
    public void aQueryWithoutMatchesShowsNoResultsAndAShortOneSearchesNothingButShowsTheHistory() throws Exception {
        Sp21SearchActivity search = openSearch();
        // Confirms first that the server really has no match for this query, so an empty list
        // proves the screen's handling.
        assertTrue(ServerForTests.titlesOf(server.json("/search?issuer=rian&query=zzqxw")).isEmpty());

        searchView(search).setQuery("zzqxw", true);
        assertTrue("no 'nothing found'", LaunchDriver.runUntil(
                () -> search.findViewById(R.id.noResults).getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        assertEquals(0, adapter(search).getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.historyLayout).getVisibility());
        // The progress view must be gone too, so the screen is not still loading.
        assertEquals(View.GONE, search.findViewById(R.id.progress).getVisibility());

        // under three characters: no request, no 'nothing found'; the submitted queries are listed instead
        searchView(search).setQuery("za", true);
        // The condition never holds, so this just runs the clock for 1.5 seconds, long enough for
        // a request that must not be sent.
        LaunchDriver.runUntil(() -> false, 1500);
        assertEquals("za", search.getLastQuery());
        assertEquals(0, adapter(search).getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.historyLayout).getVisibility());
        // History lists the newest query first: "za", then "zzqxw".
        assertEquals(List.of("za", "zzqxw"), allTexts(search.findViewById(R.id.historyContainer)));
    }

    @Test
    public void aPopularTagTappedOnThisScreenJoinsTheTagSearchHistoryAndOpensTheTag() throws Exception {
        // searchHistoryTags is static and outlives each test's app, so it is cleared first to hold
        // only this test's tag.
        TagsRepository.searchHistoryTags.clear();
        Sp21SearchActivity search = openSearch();
        // A one-element array lets the lambda store the chip it finds for use after the wait.
        View[] chip = new View[1];
        assertTrue("no chip of the popular tags", LaunchDriver.runUntil(
                () -> (chip[0] = findTag(search.findViewById(R.id.tagsView), "science")) != null, LOAD_TIMEOUT_MS));
        chip[0].performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the chip opened nothing", next);
        assertEquals(BestTagActivity.class.getName(), next.getComponent().getClassName());
        List<String> history = new ArrayList<>();
        for (TagItem tag : TagsRepository.searchHistoryTags) {
            history.add(tag.getId());
        }
        // Exactly one entry, "science", after a single tap.
        assertEquals(List.of("science"), history);
    }

    @Test
    public void theNoArticleScreenSaysSoAndOpensItsLinkInTheBrowser() throws Exception {
        // A link under this test's server address.
        String link = server.address() + "/article/none";
        Activity screen = openNoArticle(Uri.parse(link));
        assertTrue("no content", waitFor(() -> textsOf(screen).contains(screen.getString(R.string.article_empty)), LOAD_TIMEOUT_MS));

        SemanticsNode open = nodeWithText(screen, screen.getString(R.string.open_in_safari));
        assertNotNull("no browser button", open);
        // The click action is invoked from the semantics config directly instead of sending a
        // touch.
        open.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Intent browser = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the button opened nothing", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent is ACTION_VIEW carrying the same link the screen was given.
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void withoutALinkTheNoArticleScreenOffersNoBrowser() throws Exception {
        Activity screen = openNoArticle(null);
        assertTrue("no content", waitFor(() -> textsOf(screen).contains(screen.getString(R.string.article_empty)), LOAD_TIMEOUT_MS));
        // Null means no clickable node shows the browser button's text.
        assertNull(nodeWithText(screen, screen.getString(R.string.open_in_safari)));
    }

    // ---- the search screen ----

    /** The screen through its intent, once the app has its handshake (the search's address comes from it). */
    private static Sp21SearchActivity openSearch() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        Sp21SearchActivity search = (Sp21SearchActivity) LaunchDriver.start(
                new Intent(LaunchDriver.app(), Sp21SearchActivity.class)).get();
        // The condition never holds, so this just runs the clock half a second for the screen to
        // settle.
        LaunchDriver.runUntil(() -> false, 500);
        return search;
    }

    private String idOfFirst(String query) throws Exception {
        // Same request as the expected titles; the id of articles[0] is the one a tap on the first
        // row must open.
        return server.json("/search?issuer=rian&query=" + URLEncoder.encode(query, "UTF-8"))
                .getAsJsonArray("articles").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static androidx.appcompat.widget.SearchView searchView(Sp21SearchActivity search) {
        return search.findViewById(R.id.searchView);
    }

    private static NewsFeedAdapter adapter(Sp21SearchActivity search) {
        return (NewsFeedAdapter) search.<RecyclerView>findViewById(R.id.recyclerView).getAdapter();
    }

    /** The titles the list's rows show, top to bottom: section titles and article titles. */
    private static List<String> shownTitles(Sp21SearchActivity search) {
        RecyclerView list = search.<RecyclerView>findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without this view are skipped; the section header carries it as article
            // rows do, which is why the header is in the list.
            TextView title = list.getChildAt(i).findViewById(com.ResourceIds2.item_news_search_title_text_view);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    // ---- the Compose "no article found" screen, read and tapped through its semantics nodes ----

    private static Activity openNoArticle(Uri link) throws Exception {
        // frames come at the display's pace, and Compose's UI dispatchers are posted again for this
        // test's looper, as SettingsTest does (one JVM runs many apps)
        ShadowChoreographer.setPaused(true);
        rearmComposeDispatchers();
        Intent intent = new Intent(LaunchDriver.app(), NoArticleFoundActivity.class);
        // link may be null, which gives an intent with no data, as the no-link test needs.
        intent.setData(link);
        return LaunchDriver.start(intent).get();
    }

    private static SemanticsNode nodeWithText(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
            // Both the text and a click action are required, so plain text with the same words
            // does not count as the button.
            if (text.equals(textOf(node)) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return node;
            }
        }
        return null;
    }

    private static List<String> textsOf(Activity activity) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes(activity.getWindow().getDecorView())) {
            // One entry per node in tree order, including nodes with no text.
            out.add(textOf(node));
        }
        return out;
    }
}
