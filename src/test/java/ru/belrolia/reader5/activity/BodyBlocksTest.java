/*
 * Opens article 1004 from the feed and checks the body blocks that other tests leave out: authors,
 * a photobook, the popular comment and the cover gallery. Each check also looks at the activity
 * intent that a tap starts. The holders helper scrolls every adapter position into view and calls
 * frame() so each holder is bound before it is inspected; the choreographer is paused in setup so
 * frames come only through those calls. The comments tests sign in through the server and the
 * app's account view model, and tearDown clears the stored token so the next test starts signed
 * out.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.belrolia.reader5.activity.Screens.bodyOf;
import static ru.belrolia.reader5.activity.Screens.frame;
import static ru.belrolia.reader5.activity.Screens.texts;

import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.holder.article.ArticleAuthorItemHolder;
import ru.belrolia.reader5.holder.article.ArticleCommentsItemHolder;
import ru.belrolia.reader5.holder.article.ArticlePhotobookItemHolder;
import ru.belrolia.riadata.core.model.Media;

/**
 * The article body's blocks that ArticleTest leaves out (authors, a photobook article, the popular
 * comments), each on the stand-in's article 1004 opened from the feed, and what a tap on it does;
 * and the old radio app's gallery, which a tap on the article's cover opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BodyBlocksTest {

    /**
     * The wait for loads, taps and started activities in every test.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;
    /**
     * The one article every test opens.
     */
    private static final String ARTICLE = "1004";

    @Rule
    public final ServerForTests server = new ServerForTests();

    /**
     * The pager's spinner would otherwise keep asking for frames; with the choreographer paused,
     * frames come only with the clock.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        // the article pager's spinner animates forever: frames come with the clock (as ArticleTest)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Clears the sign-in left by the tests that sign in; the store outlives the test's app.
        com.AuthStore.setToken("");
    }

    @Test
    public void theAuthorsAreShownAndALinkedNameOpensItsPage() throws Exception {
        RecyclerView body = bodyOf(openFromFeed());
        List<TextView> names = new ArrayList<>();
        // Collects the author value view of each author holder, in adapter order.
        for (RecyclerView.ViewHolder h : holders(body, ArticleAuthorItemHolder.class)) {
            names.add(h.itemView.findViewById(R.id.item_article_author_value_text_view));
        }
        // This article has exactly two authors, so the first one gets the prefix and the comma.
        assertEquals(2, names.size());
        // the first of several authors: before_author before the name and a comma after it; the last one plain
        assertEquals(LaunchDriver.app().getString(R.string.before_author) + "Ольга Лебедева,", names.get(0).getText().toString());
        assertEquals("Пётр Зайцев", names.get(1).getText().toString());

        // Goes through the span, as a real tap would, because a tap by coordinates cannot hit
        // these glyphs here.
        tapLink(names.get(0), "Ольга");
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the author's link opened nothing", next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The author's page is a URL on the server rule's own address.
        assertEquals(server.address() + "/articles?issuer=rian&lists=sport", next.getDataString());
    }

    @Test
    public void aPhotobookShowsItsPicturesAndATapOpensTheGalleryOnThatPicture() throws Exception {
        RecyclerView body = bodyOf(openFromFeed());
        // Exactly one photobook block is expected in the body.
        List<RecyclerView.ViewHolder> books = holders(body, ArticlePhotobookItemHolder.class);
        assertEquals(1, books.size());
        View book = books.get(0).itemView;
        ViewPager pager = book.findViewById(R.id.galleryViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping without smooth scroll sets the page at once; frame() then lets the counter
        // redraw.
        pager.setCurrentItem(2, false);
        frame();
        // The counter is one-based: index 2 of 4 reads "3 <from> 4".
        assertEquals("3 " + LaunchDriver.app().getString(R.string.from) + " 4",
                ((TextView) book.findViewById(R.id.imageCounter)).getText().toString());

        // The adapter keeps a view for each page; index 2 is the picture now shown.
        View page = ((ru.belrolia.reader5.ui.gallery.GalleryPagerAdapter) pager.getAdapter()).getViews().get(2);
        assertNotNull("the third picture isn't laid out", page);
        page.performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened no gallery", next);
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Media> medias = (ArrayList<Media>) next.getSerializableExtra("mDatas");
        assertEquals(4, medias.size());
        // The media at the passed position must be the tapped third picture.
        assertEquals("1010-photo2", medias.get(next.getIntExtra("position", -1)).getId());
    }

    @Test
    public void theCommentsBlockShowsThePopularCommentAndItsButtonOpensTheComments() throws Exception {
        // The comment goes in before the app starts, so the article's first load already includes
        // it.
        server.postComment(server.signUp("popular@example.org"), ARTICLE, "A comment worth reading");
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Signs in before the article opens.
        signInInApp("popular@example.org");
        RecyclerView body = bodyOf(FeedLists.openFromFeed(main, ARTICLE));
        // A one-element array lets the polling lambda hand the found view out, because captured
        // locals must be effectively final.
        View[] block = new View[1];
        // Polled: the comments load after the body does, so the block may not exist or may be
        // empty at first.
        assertTrue("no popular comment", LaunchDriver.runUntil(() -> {
            List<RecyclerView.ViewHolder> found = holders(body, ArticleCommentsItemHolder.class);
            block[0] = found.isEmpty() ? null : found.get(0).itemView;
            return block[0] != null && texts(block[0]).contains("A comment worth reading");
        }, LOAD_TIMEOUT_MS));
        View discuss = block[0].findViewById(R.id.discuss_comment_button);
        // isShown also requires every ancestor to be visible, so the button must really be on
        // screen, not just set visible.
        assertTrue(discuss.isShown() && discuss.isEnabled());

        discuss.performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the button opened nothing", next);
        assertEquals(CommentsActivityBest.class.getName(), next.getComponent().getClassName());
        assertEquals(ARTICLE, next.getStringExtra("ArticleId"));
        assertEquals("rian", next.getStringExtra("Issuer"));
    }

    /** The cover's tap goes through ActivityUtils2.openGalleryForMedia to the old radio app's gallery screen. */
    @Test
    public void theCoverOpensTheRadioGalleryOnItWithTheArticlesPictures() throws Exception {
        RecyclerView body = bodyOf(openFromFeed());
        // The first title-image holder carries the cover; its frame's first child takes the tap.
        RecyclerView.ViewHolder headline = holders(body, ru.belrolia.reader5.holder.article.ArticleTitleImageItemHolder.class).get(0);
        ((ViewGroup) headline.itemView.findViewById(R.id.item_article_image_title_frame_layout)).getChildAt(0).performClick();

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the cover opened no gallery", next);
        assertEquals(ru.belrolia.radioSp21.obsolete.gallery.GalleryActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Media> medias = (ArrayList<Media>) next.getSerializableExtra("mDatas");
        int position = next.getIntExtra("position", -1);
        // The cover sits at the passed position, and the article's first inline image follows it.
        assertEquals(ARTICLE + "-cover", medias.get(position).getId());
        assertEquals(ARTICLE + "-img0", medias.get(position + 1).getId());

        // Starts the recorded intent as a real activity, so the gallery's own pager can be
        // checked.
        FragmentActivity gallery = (FragmentActivity) LaunchDriver.start(next).get();
        frame();
        ViewPager pager = gallery.findViewById(R.id.galleryViewPager);
        assertEquals(medias.size(), pager.getAdapter().getCount());
        assertEquals(position, pager.getCurrentItem());
        // This gallery's counter uses quiz_result_of as its separator and is also one-based.
        assertEquals((position + 1) + " " + gallery.getString(R.string.quiz_result_of) + " " + medias.size(), ((TextView) gallery.findViewById(R.id.imageCounter)).getText().toString());
        // Moves to the next picture without animation; frame() lets the caption update.
        pager.setCurrentItem(position + 1, false);
        frame();
        String caption = ((TextView) gallery.findViewById(R.id.imageGalleryBestDescription)).getText().toString();
        assertTrue(caption, caption.endsWith("© " + medias.get(position + 1).getCopyright()));
    }

    /**
     * Opens the main screen, then the article from its feed, within the load timeout.
     */
    private static BestArticlesActivity openFromFeed() throws Exception {
        return FeedLists.openFromFeed(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), ARTICLE);
    }

    /** The body's holders of the given class, each scrolled onto the screen in turn (top to bottom). */
    private static List<RecyclerView.ViewHolder> holders(RecyclerView body, Class<?> type) {
        // Holders that are not attached after their scroll come back null, and isInstance rejects
        // null, so those positions are skipped.
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; i < body.getAdapter().getItemCount(); i++) {
            // Only holders on screen can be found, so each position is scrolled to and a frame is
            // laid out first.
            body.scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) {
                out.add(holder);
            }
        }
        // Scrolls back to the first match, so its view is on screen when the caller taps it. Later
        // matches may have been scrolled off by then.
        if (!out.isEmpty()) {
            body.scrollToPosition(out.get(0).getBindingAdapterPosition());
            frame();
        }
        return out;
    }

    /**
     * A tap on the link that shows the given text, as the text view's LinkMovementMethod hands it
     * on: to the link's span (a tap by coordinates can't be aimed here: Robolectric lays this line's
     * Cyrillic letters out zero wide).
     */
    private static void tapLink(TextView view, String linkText) {
        // The span is called directly, so the test first checks that the view really dispatches
        // taps to spans.
        assertTrue(view.getMovementMethod() instanceof android.text.method.LinkMovementMethod);
        Spannable text = (Spannable) view.getText();
        // The text must contain linkText; otherwise start is -1, no span is found, and the [0]
        // throws.
        int start = text.toString().indexOf(linkText);
        // Takes the first clickable span over the link's first character and calls it with the
        // view, as LinkMovementMethod would.
        text.getSpans(start, start + 1, android.text.style.ClickableSpan.class)[0].onClick(view);
        frame();
    }

    /** Signs in through the app's account view model, as its sign-in screen does. */
    private static void signInInApp(String email) throws Exception {
        // The sign-in runs on its own thread and is awaited with get(), so it never runs on the
        // test's main thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ru.belrolia.riadata.settings.di.internal.UserViewModel account = org.koin.java.KoinJavaComponent
                .get(ru.belrolia.riadata.settings.di.internal.UserViewModel.class);
        // Signs in with "secret1", so the account must have been created with that password.
        worker.submit(() -> account.userSignIn(email, "secret1")).get();
        worker.shutdown();
        // A non-empty login shows the sign-in was stored.
        assertTrue(!com.AuthStore.getLogin().isEmpty());
    }

    /**
     * The gallery opened from a photobook and left at once by its back button, before its caption's
     * line count is read (100 ms after the caption is shown), closes without a crash.
     */
    @Test
    public void aGalleryLeftAtOnceClosesWithoutACrash() throws Exception {
        // Opens the photobook's current picture in the gallery, then presses back at once, after a
        // single frame.
        RecyclerView body = bodyOf(openFromFeed());
        View book = holders(body, ArticlePhotobookItemHolder.class).get(0).itemView;
        ViewPager pager = book.findViewById(R.id.galleryViewPager);
        ((ru.belrolia.reader5.ui.gallery.GalleryPagerAdapter) pager.getAdapter()).getViews().get(pager.getCurrentItem()).performClick();
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened no gallery", next);
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> gallery = LaunchDriver.start(next);
        frame();

        // The back button only finishes the activity; the controller then drives pause, stop and
        // destroy, as the system would.
        gallery.get().findViewById(R.id.go_back).performClick();
        assertTrue(gallery.get().isFinishing());
        gallery.pause().stop().destroy();
        // The extra frames give work the gallery posted before closing a chance to run after
        // destruction; any crash there fails the test.
        frame();
        frame();
        frame();
        assertTrue(gallery.get().isDestroyed());
    }

    @Test
    public void theCommentsBlockShowsTheReplyOfAReportedUserToHisOwnCommentAsReported() throws Exception {
        // The same user posts a comment and then replies to it, so the reply quotes its own
        // author.
        String rude = server.signUp("selfquote@example.org");
        server.postComment(rude, ARTICLE, "Rude words");
        com.google.gson.JsonObject first = server.json("/chat/messages?issuer=rian&article_id=" + ARTICLE)
                .getAsJsonArray("messages").get(0).getAsJsonObject();
        server.postReply(rude, ARTICLE, "Still rude", first.get("id").getAsString());
        // a like makes the reply the article's popular comment, the one the block shows
        String reply = server.json("/chat/messages?issuer=rian&article_id=" + ARTICLE + "&limit=10")
                .getAsJsonArray("messages").get(1).getAsJsonObject().get("id").getAsString();
        // A like on the reply makes it the article's popular comment.
        server.http("POST", "/chat/message/reactions", "message_id=" + reply + "&reaction=like");
        // the reader reported that user earlier, from a chat room
        ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt.setChatComplainUserIds(
                first.getAsJsonObject("user").get("id").getAsString());

        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        RecyclerView body = bodyOf(FeedLists.openFromFeed(main, ARTICLE));
        String complaint = LaunchDriver.app().getString(R.string.comments_complain_text);
        // Polled: the block must show the complaint text in place of the reply's own words.
        assertTrue("the reply of the reported user is shown", LaunchDriver.runUntil(() -> {
            List<RecyclerView.ViewHolder> found = holders(body, ArticleCommentsItemHolder.class);
            if (found.isEmpty()) return false;
            List<String> shown = texts(found.get(0).itemView);
            return shown.contains(complaint) && !shown.contains("Still rude");
        }, LOAD_TIMEOUT_MS));
    }
}
