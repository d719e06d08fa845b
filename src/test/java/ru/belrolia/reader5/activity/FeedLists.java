/*
 * Static helpers shared by the activity tests for finding and reading the main screen's article
 * feed: they find the resumed list page, bring a row into view and tap it, and read article ids
 * and titles from its adapter. Most waiting helpers loop in LaunchDriver.runUntil and assert on
 * timeout, so a missing list or row fails the calling test with a message; mediaBlock does not
 * assert and can return null. The media helpers pair the server's JSON for an article with the
 * body blocks the article screen shows.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.riadata.core.model.IArticle;

/** The feed lists the main screen shows, read as a user sees them. */
final class FeedLists {

    /**
     * Upper bound on each wait, 20 s, after which the asserting helpers fail.
     */
    private static final long TIMEOUT_MS = 20_000;

    /**
     * The private constructor keeps the class from being created; it only has static helpers.
     */
    private FeedLists() {
    }

    /** The list page the newest pager shows once it is resumed. */
    static ListOfArticlesFragment mainList(FragmentActivity main) throws InterruptedException {
        // The pager is read once, before the wait; if another fragment is shown later, the wait
        // still looks inside this one.
        Fragment pager = Screens.lastShown(main);
        // A one-slot array lets the lambda hand out the page it finds.
        ListOfArticlesFragment[] page = new ListOfArticlesFragment[1];
        assertTrue("no feed list", LaunchDriver.runUntil(() -> {
            for (Fragment child : pager.getChildFragmentManager().getFragments()) {
                if (child instanceof ListOfArticlesFragment && child.isResumed()) {
                    page[0] = (ListOfArticlesFragment) child;
                    return true;
                }
            }
            return false;
        }, TIMEOUT_MS));
        return page[0];
    }

    /** The bound row at the position, scrolled into view first. */
    static RecyclerView.ViewHolder holderAt(ListOfArticlesFragment list, int position) throws InterruptedException {
        RecyclerView recycler = list.requireView().findViewById(R.id.recyclerView);
        // The list is scrolled first, because a RecyclerView binds holders only for rows that are
        // laid out.
        recycler.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Tried again until the layout pass after the scroll has bound the row.
        assertTrue("row " + position + " not shown", LaunchDriver.runUntil(
                () -> (holder[0] = recycler.findViewHolderForAdapterPosition(position)) != null, TIMEOUT_MS));
        return holder[0];
    }

    /** The article's row in the feed scrolled into view and tapped; the intent of the article screen it starts. */
    static Intent tapArticle(FragmentActivity main, String id) throws InterruptedException {
        RecyclerView[] recycler = new RecyclerView[1];
        int[] row = {-1};
        // Every top-level fragment's children are searched, not only the last shown one, so the id
        // is found on any resumed feed page that has a view.
        assertTrue("the feed doesn't list " + id, LaunchDriver.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof ListOfArticlesFragment && child.isResumed() && child.getView() != null
                            && (row[0] = positionOfId((ListOfArticlesFragment) child, id)) >= 0) {
                        // Each try scrolls to the row and returns false until its holder exists;
                        // the next try repeats both the search and the scroll.
                        recycler[0] = child.requireView().findViewById(R.id.recyclerView);
                        recycler[0].scrollToPosition(row[0]);
                        return recycler[0].findViewHolderForAdapterPosition(row[0]) != null;
                    }
                }
            }
            return false;
        }, TIMEOUT_MS));
        // The recycler and row from the try that succeeded are used to tap the bound row.
        recycler[0].findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the tap opened nothing", next);
        assertEquals(BestArticlesActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the tapped id under ArticleId.
        assertEquals(id, next.getStringExtra("ArticleId"));
        return next;
    }

    /** The article screen a tap on the article's row in the feed starts. */
    static BestArticlesActivity openFromFeed(FragmentActivity main, String id) throws Exception {
        // start(...).get() returns the article screen that the tap's intent creates.
        return (BestArticlesActivity) LaunchDriver.start(tapArticle(main, id)).get();
    }

    /** The medias of this type (audio, video) in the body of the server's article. */
    static List<JsonObject> medias(ServerForTests server, String id, String type) throws Exception {
        List<JsonObject> medias = new ArrayList<>();
        // Fetches the server's single-article page and walks the body blocks of its first article.
        for (JsonElement e : server.json("/articles?issuer=rian&id=" + id).getAsJsonArray("articles").get(0)
                .getAsJsonObject().getAsJsonArray("body")) {
            // Only the first media of each block is read, and blocks with no medias give null and
            // are skipped.
            JsonObject media = e.getAsJsonObject().has("medias") ? e.getAsJsonObject().getAsJsonArray("medias").get(0).getAsJsonObject() : null;
            // The type is compared as a string, for example audio or video.
            if (media != null && type.equals(media.get("type").getAsString())) {
                medias.add(media);
            }
        }
        return medias;
    }

    /** The article's body block whose text is its media's title, scrolled into view. */
    static View mediaBlock(BestArticlesActivity article, String title) throws InterruptedException {
        View[] block = new View[1];
        // The wait's result is not asserted, so null comes back when no block matches in time.
        LaunchDriver.runUntil(() -> {
            for (RecyclerView body : Screens.shownBodies(article)) {
                // A body with no children yet is skipped; each position is scrolled to and a frame
                // is run so its holder gets bound.
                for (int i = 0; body.getChildCount() > 0 && i < body.getAdapter().getItemCount(); i++) {
                    body.scrollToPosition(i);
                    Screens.frame();
                    RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(i);
                    TextView text = holder == null ? null : holder.itemView.findViewById(R.id.media_description_text_view);
                    // contentEquals compares with the CharSequence the TextView holds, whether it
                    // is styled or not.
                    if (text != null && title.contentEquals(text.getText())) {
                        block[0] = holder.itemView;
                        return true;
                    }
                }
            }
            return false;
        }, TIMEOUT_MS);
        return block[0];
    }

    static int positionOfId(ListOfArticlesFragment list, String id) {
        ListOfArticlesAdapter adapter = list.getListAdapter();
        // A null adapter gives -1, the same as an id that is not found.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            IArticle item = adapter.getItem(i);
            if (item instanceof ArticleShort && id.equals(((ArticleShort) item).getId())) return i;
        }
        return -1;
    }

    static int positionOf(ListOfArticlesFragment list, String title) {
        ListOfArticlesAdapter adapter = list.getListAdapter();
        // Returns the first article row whose title equals the text, or -1; items that are not
        // ArticleShort are passed over.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IArticle item = adapter.getItem(i);
            if (item instanceof ArticleShort && title.equals(((ArticleShort) item).getTitle())) return i;
        }
        return -1;
    }

    /** The articles the list shows, in its order (ads, stubs and the next-page row left aside). */
    static List<String> titles(ListOfArticlesFragment list) {
        List<String> titles = new ArrayList<>();
        ListOfArticlesAdapter adapter = list.getListAdapter();
        // Keeps adapter order, so the titles can be compared with the server's order.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IArticle item = adapter.getItem(i);
            if (item instanceof ArticleShort) titles.add(((ArticleShort) item).getTitle());
        }
        return titles;
    }

    /** Whether the list shows these articles first, in this order. */
    static boolean startsWith(ListOfArticlesFragment list, List<String> first) {
        List<String> titles = titles(list);
        // False when the list is shorter than first; an empty first always gives true.
        return titles.size() >= first.size() && titles.subList(0, first.size()).equals(first);
    }
}
