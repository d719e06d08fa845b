/*
 * Each test starts from the main screen through LaunchDriver, taps the feed row of article "1001"
 * with FeedLists, and then checks the article screen against the JSON that the ServerForTests rule
 * serves, fetched again through server.json. Body rows are reached one at a time: the list is
 * scrolled to each adapter position and frame() is called before its view holder is looked up,
 * because only laid-out rows have views. Tests that wait on the app (loads, server counts, stored
 * reactions) poll with LaunchDriver.runUntil under one shared timeout. The deep-link test alone
 * builds a DeepLinkHandler directly and opens no screen.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.bodyOf;
import static ru.belrolia.reader5.activity.Screens.frame;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.DeepLinkHandler;
import com.ArticleAction;
import com.ReactionsEntity;
import com.TagSelectionListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.body.LinkedArticleItem;
import ru.belrolia.reader4.data.reaction.ReactionsDatabase;
import ru.belrolia.reader4.ui.view.ReactionsView;
import ru.belrolia.reader5.fragment.ArticleFragmentBest;
import ru.belrolia.reader5.fragment.FragmentOneArticle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader5.adapter.BestArticlePagerAdapter;

/**
 * The article screen on the server stand-in's data: an article opened from the feed and read in the
 * vertical pager, links inside it, its menu's actions, its reactions; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ArticleTest {

    /**
     * Every LaunchDriver.runUntil and nextStartedActivity wait in this class gets this 20-second
     * limit.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    /**
     * Runs before every test, so any screen a test opens draws only when the test advances frames.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        // Frames come with the clock, as on a phone: the next article's loading spinner animates
        // forever, and frames delivered at once would never let the main thread go idle.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws InterruptedException {
        // reactions.db outlives the test (its database object is static): the reactions the shown
        // articles fetched or were given go with it
        Thread clear = new Thread(() -> ReactionsDatabase.Companion.getDatabase(LaunchDriver.app()).reactionDao().deleteAllReactions());
        // The delete runs on a thread of its own, and join waits for it, so the next test starts
        // with the reactions table emptied.
        clear.start();
        clear.join();
    }

    @Test
    public void aFeedTapOpensTheArticleWithEachBodyBlock() throws Exception {
        BestArticlesActivity article = openFromFeed();
        // The started activity's "ArticleId" extra must equal the id of the tapped row.
        assertEquals("1001", article.getIntent().getStringExtra("ArticleId"));
        assertEachBlockShown(article, "1001");
    }

    @Test
    public void readingToTheEndLetsTheReaderSwipeToTheNextArticle() throws Exception {
        BestArticlesActivity article = openFromFeed();
        RecyclerView body = bodyOf(article);
        ViewPager2 pager = article.findViewById(R.id.viewPager2);
        // While the article has not been read to its end, swiping to the next article is off.
        assertFalse(pager.isUserInputEnabled());
        // Jumping to the last row and then scrolling a further 10 000 px brings the list to its
        // bottom edge, which is what the pager's input flag is checked after.
        body.scrollToPosition(body.getAdapter().getItemCount() - 1);
        frame();
        body.scrollBy(0, 10_000);
        assertTrue("the end of the article doesn't free the pager", pager.isUserInputEnabled());

        // Page 1 is the next article; its adapter slot holds no ArticleFull until that article has
        // loaded, which is what the wait below polls for.
        pager.setCurrentItem(1);
        BestArticlePagerAdapter pages = article.getArticlePagerAdapter();
        assertTrue("no next article", LaunchDriver.runUntil(() -> pages.getArticleByIndex(1) instanceof ArticleFull, LOAD_TIMEOUT_MS));
        String next = ((ArticleFull) pages.getArticleByIndex(1)).getId();
        assertNotEquals("1001", next);
        String title = serverArticle(next).get("title").getAsString();
        // Passes only when some ArticleFragmentBest's list shows the next article's server title
        // while the pager still sits on page 1.
        assertTrue("the next article isn't shown", LaunchDriver.runUntil(() -> {
            for (Fragment f : article.getSupportFragmentManager().getFragments()) {
                // Fragments of other types and those whose list is not created yet give null and
                // are skipped.
                RecyclerView list = f instanceof ArticleFragmentBest ? ((ArticleFragmentBest) f).articleListView() : null;
                if (list != null && list.getAdapter() != null && findText(list, title) != null) {
                    return pager.getCurrentItem() == 1;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    public void deepLinksInTheTextOpenTheLinkedArticleAndList() throws Exception {
        BestArticlesActivity article = openFromFeed();
        // The paragraph holding the article link; the list link tapped later is looked up in this
        // same TextView.
        TextView paragraph = findText(bodyOf(article), "Новые станции метро");
        assertNotNull("no paragraph with the link", paragraph);

        tapLink(paragraph, "Новые станции метро");
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the link opened nothing", next);
        assertEquals(BestArticlesActivity.class.getName(), next.getComponent().getClassName());
        // "1007" is the article that the link in article 1001's text points to.
        assertEquals("1007", next.getStringExtra("ArticleId"));

        BestArticlesActivity linked = (BestArticlesActivity) LaunchDriver.start(next).get();
        String title = serverArticle("1007").get("title").getAsString();
        assertTrue("the linked article's title is not shown", LaunchDriver.runUntil(() -> {
            // The linked screen shows its article in one fragment found by tag; its view can be
            // null until the fragment is created, hence both checks before searching it.
            Fragment one = linked.getSupportFragmentManager().findFragmentByTag(FragmentOneArticle.Companion.getTAG());
            return one != null && one.getView() != null && findText(one.requireView(), title) != null;
        }, LOAD_TIMEOUT_MS));

        // the list link beside it, tapped after the article link, opens that list's tag feed
        tapLink(paragraph, "Все новости общества");
        Intent tagFeed = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the list link opened nothing", tagFeed);
        // A list link starts the tag feed screen, not another article screen.
        assertEquals(BestTagActivity.class.getName(), tagFeed.getComponent().getClassName());
    }

    @Test
    public void theMenuSharesCopiesOpensAndReportsTheArticlesLink() throws Exception {
        BestArticlesActivity article = openFromFeed();
        bodyOf(article);
        // Every menu action below is checked against this URL from the server's copy of article
        // 1001.
        String url = serverArticle("1001").get("url").getAsString();

        // Share starts a chooser that wraps an ACTION_SEND whose text contains the URL.
        shadowOf(article).clickMenuItem(R.id.action_share);
        Intent chooser = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // Copying puts exactly the URL, with nothing around it, in the clipboard's first item.
        shadowOf(article).clickMenuItem(R.id.action_copy_to_clipboard);
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(article).clickMenuItem(R.id.action_open_browser);
        Intent browser = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());

        // The typo report is also sent through a chooser; its inner intent is an e-mail
        // (message/rfc822) whose subject ends with the URL.
        shadowOf(article).clickMenuItem(R.id.action_typo_error);
        Intent report = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", report.getType());
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(url));
    }

    @Test
    public void aReactionIsSentToTheServerAndKept() throws Exception {
        BestArticlesActivity article = openFromFeed();
        RecyclerView body = bodyOf(article);
        ReactionsView reactions = viewInBody(body, R.id.item_body_reactions_view);
        assertNotNull("no reactions block", reactions);

        reactions.findViewById(R.id.reaction_like).performClick();
        // likes reads the server's reaction count, so this waits until the tap has reached the
        // server.
        assertTrue("the server got no reaction", LaunchDriver.runUntil(() -> likes("1001") == 1, LOAD_TIMEOUT_MS));
        AtomicReference<ReactionsEntity> kept = new AtomicReference<>();
        assertTrue("the reaction is not kept", LaunchDriver.runUntil(() -> {
            // The database is read on its own thread, joined before the check, so each poll sees
            // the row as it then stands.
            Thread read = new Thread(() -> kept.set(ReactionsDatabase.Companion.getDatabase(LaunchDriver.app())
                    .reactionDao().getReactionByArticleId("rian1001")));
            read.start();
            try {
                read.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The kept row must exist and hold 5 as its selected reaction.
            return kept.get() != null && kept.get().getSelectedReaction() == 5;
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneNarrowerThanTheReactionsStripItsSixReactionsFitTheScreen() throws Exception {
        RecyclerView body = bodyOf(openFromFeed());
        View like = viewInBody(body, R.id.reaction_like);
        assertNotNull("no reactions block", like);
        // Six times the like button's set width: for example, 150 px buttons would make 900 px,
        // within the 1080 px that 360dp spans at xxhdpi's density of 3.
        int strip = 6 * like.getLayoutParams().width;
        assertTrue(strip + " px of reactions on a " + body.getWidth() + " px screen", strip <= body.getWidth());
    }

    @Test
    public void aLikeIsSentCountedKeptAndShown() throws Exception {
        BestArticlesActivity article = openFromFeed();
        RecyclerView body = bodyOf(article);
        View block = viewInBody(body, R.id.like_dislike_item_like_button_layout);
        assertNotNull("no like/dislike block", block);

        block.performClick();
        // Polls the server's "likes" count until the tap has been counted once.
        assertTrue("the server got no like", LaunchDriver.runUntil(() -> count("1001", "likes") == 1, LOAD_TIMEOUT_MS));
        AtomicReference<ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem> kept = new AtomicReference<>();
        assertTrue("the like is not kept", LaunchDriver.runUntil(() -> {
            // Reads the app's stored like/dislike item for issuer "rian", article "1001"; the wait
            // ends once its selected state is 10.
            kept.set(ru.belrolia.reader4.ApiEngineHelper.getInstance().getLikeDislikeBodyItem2(LaunchDriver.app(), "rian", "1001"));
            return kept.get() != null && kept.get().getSelectedState() == 10;
        }, LOAD_TIMEOUT_MS));
        assertEquals(1, kept.get().getLike());
        assertEquals(0, kept.get().getDislike());
        // the kept item comes back to the list, whose row is bound anew
        assertTrue("the count is not shown", LaunchDriver.runUntil(() -> {
            TextView likes = body.findViewById(R.id.like_dislike_item_like_button_text_view);
            // contentEquals compares the shown CharSequence itself, spans included, without
            // converting it to a String first.
            return likes != null && likes.isShown() && "1".contentEquals(likes.getText());
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticleTheFeedDoesNotHoldOpensTheFeedsFirstArticle() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Extras as the app passes them, naming an article id, "404", that the main feed does not
        // hold.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("feed", com.HandshakeManager.getFeedById("main-list"));
        extras.putString("ArticleId", "404");
        extras.putString("Issuer", "rian");
        NavigationUtilsKt.runArticleActivity(main, extras, false);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        BestArticlesActivity article = (BestArticlesActivity) LaunchDriver.start(next).get();

        // The screen falls back to the feed's first article, so article 1001's title is shown
        // instead.
        assertNotNull(findText(bodyOf(article), serverArticle("1001").get("title").getAsString()));
    }

    @Test
    public void deepLinksGoToTheirArticleOrListAndOtherLinksToTheOpener() throws Exception {
        List<Object> chosen = new ArrayList<>();
        // Records in one list, in call order, whatever the handler chooses: a linked article, a
        // tag, or a plain URL.
        class Screen implements ArticleAction, TagSelectionListener {
            @Override
            public void selected(LinkedArticleItem item) {
                chosen.add(item);
            }

            @Override
            public void selectTag(TagItem tag) {
                chosen.add(tag);
            }
        }
        DeepLinkHandler handler = new DeepLinkHandler(new Screen());
        // Links that name no article or list reach this listener as their URL.
        handler.setListener(url -> chosen.add(url));
        // Each <a> is followed by a deeplink whose external-url equals its href, which is how a
        // tapped URL is matched to its target; the first names an article, the second a list, and
        // the third has no issuer.
        handler.setXml("<p><a href=\"https://x.test/a\">a</a>"
                + "<deeplink issuer=\"rian\" resource-type=\"Article\" article-id=\"7\" external-url=\"https://x.test/a\"/>"
                + "<a href=\"https://x.test/l\">l</a>"
                + "<deeplink issuer=\"rian\" resource-type=\"list\" list-id=\"sport\" external-url=\"https://x.test/l\"/>"
                + "<deeplink issuer=\"\" resource-type=\"article\" article-id=\"8\" external-url=\"https://x.test/no-issuer\"/></p>");

        // Every tap, matched or not, and even on markup that cannot be parsed, reports itself
        // handled.
        assertTrue(handler.onLinkClicked("https://x.test/a"));
        assertTrue(handler.onLinkClicked("https://x.test/l"));
        assertTrue(handler.onLinkClicked("https://x.test/no-issuer"));
        // Unclosed markup: the URL tapped after it still reaches the listener.
        handler.setXml("<p>not closed");
        assertTrue(handler.onLinkClicked("https://x.test/broken"));

        // Four taps, four entries, in the order the links were tapped.
        assertEquals(4, chosen.size());
        // The first deeplink writes its resource type as "Article", with a capital A, and still
        // yields a LinkedArticleItem.
        LinkedArticleItem linked = (LinkedArticleItem) chosen.get(0);
        assertEquals("7", linked.getLinkedArticleId());
        assertEquals("rian", linked.getLinkedArticleIssuer());
        assertEquals("https://x.test/a", linked.getUrl());
        assertEquals("sport", ((TagItem) chosen.get(1)).getId());
        // an element without an issuer names no target, and markup that isn't XML names none
        assertEquals("https://x.test/no-issuer", chosen.get(2));
        assertEquals("https://x.test/broken", chosen.get(3));
    }

    /** The main screen's feed, the first article's row tapped, and the article screen it starts. */
    private static BestArticlesActivity openFromFeed() throws Exception {
        return FeedLists.openFromFeed(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), "1001");
    }

    /** The title and each block of the server's article, as the article page shows them. */
    private void assertEachBlockShown(BestArticlesActivity article, String id) throws Exception {
        // The body's texts are collected once; each server block is then looked up in that list.
        List<String> shown = texts(bodyOf(article));
        JsonObject served = serverArticle(id);
        for (JsonElement e : served.getAsJsonArray("body")) {
            JsonObject block = e.getAsJsonObject();
            switch (block.get("type").getAsString()) {
                case "headline": assertShown(shown, served.get("title").getAsString()); break;
                case "lead": assertShown(shown, block.get("lead").getAsString()); break;
                // The html block is rendered to plain text and trimmed, as collectTexts trims what
                // the screen shows.
                case "html": assertShown(shown, android.text.Html.fromHtml(block.get("html").getAsString(), 0).toString().trim()); break;
                case "quote": assertShown(shown, block.getAsJsonObject("quote").get("text").getAsString()); break;
                case "media": assertShown(shown, "© " + block.getAsJsonArray("medias").get(0).getAsJsonObject().get("copyright").getAsString()); break;
                case "article": assertShown(shown, block.getAsJsonObject("article").get("title").getAsString()); break;
                case "lists":
                    for (JsonElement l : block.getAsJsonArray("lists")) assertShown(shown, l.getAsJsonObject().get("title").getAsString());
                    break;
                // Block types not listed here are not checked.
                default: break;
            }
        }
    }

    /** The first view with this id that a body block binds, scrolled to; null when none does. */
    private static <T extends View> T viewInBody(RecyclerView body, int id) {
        // Leaves the list scrolled to the row that holds the view, so a caller can click it; a row
        // that was not laid out has no holder and is passed over.
        for (int i = 0; i < body.getAdapter().getItemCount(); i++) {
            body.scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(i);
            T view = holder == null ? null : holder.itemView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The texts of every block the body list binds, top to bottom. */
    private static List<String> texts(RecyclerView body) {
        List<String> texts = new ArrayList<>();
        // Rows are visited top to bottom, so the texts come in screen order.
        for (int i = 0; i < body.getAdapter().getItemCount(); i++) {
            body.scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                collectTexts(holder.itemView, texts);
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> out) {
        // A view that is gone or invisible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Empty texts are dropped, and a text that repeats is kept once, at its first place.
            if (!text.isEmpty() && !out.contains(text)) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        // A Compose host holds no child TextViews, so its texts are read from its semantics nodes
        // instead.
        if (view instanceof ViewRootForTest) {
            // the texts a Compose block shows
            for (SemanticsNode node : ComposeScreens.nodes(view)) {
                String text = ComposeScreens.textOf(node).trim();
                if (!text.isEmpty() && !out.contains(text)) {
                    out.add(text);
                }
            }
        }
    }

    private static void assertShown(List<String> shown, String text) {
        assertTrue("not shown: " + text + " in " + shown, shown.contains(text));
    }

    private static TextView findText(View view, String part) {
        // A TextView counts only while it is shown, and a match need only contain the text, not
        // equal it.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        // A list's rows are found by scrolling to each position, since rows off screen have no
        // views; the list's current children are not searched apart from that.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                frame();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView found = holder == null ? null : findText(holder.itemView, part);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger lifted on the middle of the link that shows the given text. */
    private static void tapLink(TextView view, String linkText) {
        Spannable text = (Spannable) view.getText();
        // The link must start where its text first appears in the paragraph, and a URLSpan must
        // cover that first character.
        int start = text.toString().indexOf(linkText);
        assertTrue(text.getSpans(start, start + 1, URLSpan.class).length > 0);
        // The middle of the link: for the 20 characters of "Все новости общества" starting at 40,
        // the offset is 50.
        int offset = start + linkText.length() / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Horizontal position of that offset, moved by the view's left padding and its scroll, to
        // give view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() - view.getScrollX();
        // Vertical middle of the offset's line, moved the same way by the top padding and scroll.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop() - view.getScrollY();
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        // LinkMovementMethod acts on the finger's lift, so only an ACTION_UP is sent to it.
        view.getMovementMethod().onTouchEvent(view, text, up);
        up.recycle();
        // A frame after the tap lets whatever the link's click posted run.
        frame();
    }

    private JsonObject serverArticle(String id) throws Exception {
        // The server answers a lookup by id with an articles array; its first entry is the
        // article.
        return server.json("/articles?issuer=rian&id=" + id).getAsJsonArray("articles").get(0).getAsJsonObject();
    }

    /** The server's "likes" or "dislikes" count of the article. */
    private int count(String id, String key) {
        try {
            // The "stats" object of the server's extra data for the article; lookup failures are
            // rethrown unchecked.
            return server.json("/extra?issuer=rian&id=" + id).getAsJsonObject("stats").get(key).getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int likes(String id) {
        try {
            // The count of the "like" entry among the reactions; 0 when there is no such entry
            // yet, so a wait on it keeps polling.
            for (JsonElement r : server.json("/extra?issuer=rian&id=" + id).getAsJsonObject("stats").getAsJsonArray("reactions")) {
                if ("like".equals(r.getAsJsonObject().get("reaction").getAsString())) {
                    return r.getAsJsonObject().get("count").getAsInt();
                }
            }
            return 0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
