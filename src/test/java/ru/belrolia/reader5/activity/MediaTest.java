/*
 * Each test opens an article from the main feed through LaunchDriver and FeedLists, then finds a
 * body block in the ArticleAdapter by a predicate on its item. holderOf scrolls that block into
 * view and returns its bound row, so the test can click the views inside it. The result is checked
 * either on the Intent that LaunchDriver reports as started next, or by polling with
 * LaunchDriver.runUntil until the screen or the server's counts change. votes reads answer counts
 * straight from the ServerForTests rule's JSON. Because frames are paused in setup, idleFor and
 * idle calls on the main looper are what let layout and binding happen.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.bodyOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.AnswerPollParser;
import com.PollAnswerTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.YoutubeActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader5.adapter.ArticleAdapter;
import ru.belrolia.reader5.listener.YoutubeOpenOnClickListener;
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity;
import ru.belrolia.riadata.core.model.Media;

/**
 * Galleries, polls and videos from an article's body on the server stand-in's data: a gallery opens on the tapped
 * image, a poll answer is voted and its result shown and kept, a video opens the player for its id;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MediaTest {

    /**
     * Upper bound, in milliseconds, for each runUntil or nextStartedActivity wait; it is passed to
     * every wait and is never used as a fixed sleep.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;
    /**
     * The video id that the article 1003 block is expected to carry; it also builds the
     * vnd.youtube URI that installYoutubeApp registers.
     */
    private static final String VIDEO = "aqz-KE-bpKQ";

    /**
     * A fresh server for each test; aFailedVoteKeepsNothingAndThePollStaysOpen stops and restarts
     * it in the middle of the test.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @Before
    public void pointAppAtServer() throws Exception {
        // the article screen's compose parts animate while it loads: frames follow the test's clock,
        // or an idle main looper would run their frames forever
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aTappedImageOpensTheGalleryOnIt() throws Exception {
        RecyclerView body = openArticle("1003");
        // The predicate checks the type, the null case and the empty case before get(0), so text
        // or video blocks with no medias are skipped rather than throwing.
        RecyclerView.ViewHolder photo = holderOf(body, item -> item instanceof BodyItem
                && ((BodyItem) item).getMedias() != null && !((BodyItem) item).getMedias().isEmpty()
                && "1003-photo1".equals(((BodyItem) item).getMedias().get(0).getId()));
        // The click lands on the image view inside the row, not on the row itself, because that
        // view holds the click handler under test.
        photo.itemView.findViewById(R.id.media_image_view).performClick();

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("no gallery", next);
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // A missing "mDatas" extra would leave medias null and fail on get below, and a missing
        // "position" gives -1, which fails the same way.
        @SuppressWarnings("unchecked")
        ArrayList<Media> medias = (ArrayList<Media>) next.getSerializableExtra("mDatas");
        int position = next.getIntExtra("position", -1);
        assertEquals("1003-photo1", medias.get(position).getId());

        // Starting the captured intent builds the gallery from exactly the extras the article
        // sent, so the pager checks below test that hand-off.
        FragmentActivity gallery = (FragmentActivity) LaunchDriver.start(next).get();
        // Time has to move forward on the main looper before the paused frames can run; without it
        // the pager may not be laid out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = gallery.findViewById(R.id.galleryViewPager);
        assertEquals(medias.size(), pager.getAdapter().getCount());
        assertEquals(position, pager.getCurrentItem());
        String caption = ((TextView) gallery.findViewById(R.id.imageGalleryBestDescription)).getText().toString();
        // Only the start of the caption is compared, so any text shown after the description does
        // not fail the test.
        assertTrue(caption, caption.startsWith(medias.get(position).getDescription()));
    }

    @Test
    public void aPollAnswerIsVotedOnTheServerAndItsResultShownAndKept() throws Exception {
        RecyclerView body = openArticle("1002");
        RecyclerView.ViewHolder holder = holderOf(body, item -> item instanceof Poll);
        ViewGroup rows = holder.itemView.findViewById(R.id.pollAnswersLayoutContainer);
        // The poll in article 1002 is expected to come with three answers; the indices 0 to 2 used
        // in this test and the next one depend on that.
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(0);
        // The radio button's right edge must not pass the title's left edge, which checks that the
        // two sit side by side in left-to-right order.
        assertTrue("an answer's mark is not beside its text", first.findViewById(R.id.poll_answer_view_radio_button).getRight()
                <= first.findViewById(R.id.poll_answer_view_title).getLeft());
        // Row 1 is the second answer; the vote it casts is what votes("poll-1002", 2) counts
        // below, at array index 1.
        rows.getChildAt(1).performClick();
        // Only the show-results button sends the vote; the row click before it just chooses the
        // answer.
        holder.itemView.findViewById(R.id.poll_view_show_results).performClick();

        assertTrue("no vote reached the server", LaunchDriver.runUntil(() -> votes("poll-1002", 2) == 1, LOAD_TIMEOUT_MS));
        // the article redraws the poll answered: the chosen answer's share shows, no row takes a new answer
        assertTrue("no result shown", LaunchDriver.runUntil(() -> {
            // pollRows is looked up again on every poll because the redraw can rebind the row. It
            // may be null while the row is being rebound, so the null case counts as not shown
            // yet.
            ViewGroup shown = pollRows(body);
            return shown != null && !shown.getChildAt(0).hasOnClickListeners()
                    && shown.getChildAt(1).findViewById(R.id.poll_answer_view_value).getVisibility() == View.VISIBLE;
        }, LOAD_TIMEOUT_MS));
        // kept in the engine's poll store: the poll parsed again (the article reloaded) comes answered
        JsonObject answer = JsonParser.parseString("{\"id\":\"2\",\"text\":\"Школы\"}").getAsJsonObject();
        // The key is the issuer, "rian", plus the poll id; the answer's own id "2" comes from the
        // JSON. Parsing twice shows that the selected state and the count both come back from
        // storage, not from the first parse.
        assertTrue(AnswerPollParser.INSTANCE.parseAnswerPoll(answer, "rian", "poll-1002").isSelected());
        assertEquals(1, AnswerPollParser.INSTANCE.parseAnswerPoll(answer, "rian", "poll-1002").getVotes());
    }

    @Test
    public void aFailedVoteKeepsNothingAndThePollStaysOpen() throws Exception {
        RecyclerView body = openArticle("1002");
        Poll poll = (Poll) itemOf(body, item -> item instanceof Poll);
        // With the server down, the task's request has to fail; run() is called directly on the
        // test thread, so its effects are in place when it returns.
        server.stop();
        new PollAnswerTask(poll, "3").run();
        // "rianpoll-10023" is the string "rian" + "poll-1002" + "3", the issuer, poll and answer
        // this vote used.
        assertFalse(ApiEngineHelper.getInstance().hasPollAnswer(LaunchDriver.app(), "rianpoll-10023"));
        // Idling runs whatever the failed task posted to the main thread, so the listener check
        // sees the screen after the failure.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2, the answer that was tried, still has a click listener, so the poll still takes
        // answers.
        assertTrue(pollRows(body).getChildAt(2).hasOnClickListeners());

        // an answer the server doesn't know is refused: nothing kept either
        server.start();
        // Answer id "9" is outside the three answers the poll has; the call reaches the restarted
        // server and gets refused.
        new PollAnswerTask(poll, "9").run();
        assertFalse(ApiEngineHelper.getInstance().hasPollAnswer(LaunchDriver.app(), "rianpoll-10029"));
        // Answer 2's count staying at 0 shows that neither failed call counted a vote anywhere on
        // the server.
        assertEquals(0, votes("poll-1002", 2));
    }

    @Test
    public void aVideoOpensThePlayerForItsId() throws Exception {
        // This must run before the click, because the listener chooses between players by asking
        // the package manager which app handles the video's URI.
        installYoutubeApp();
        RecyclerView body = openArticle("1003");
        RecyclerView.ViewHolder video = holderOf(body, item -> item instanceof ExternalYoutubeBodyItem);
        // The tap goes to the preview image inside the row, which carries the YouTube click
        // listener.
        video.itemView.findViewById(R.id.item_youtube_body_preview).performClick();

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("no player", next);
        assertEquals(YoutubeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VIDEO, next.getStringExtra("YOUTUBE_ID"));
    }

    @Test
    public void withoutTheYoutubeAppTheWebPlayerOpens() throws Exception {
        // no app answers vnd.youtube: the listener opens the web player
        LaunchDriver.createProviders();
        // A bare Activity is enough to create the View passed to onClick; the listener is called
        // directly, with no article involved.
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        YoutubeOpenOnClickListener listener = new YoutubeOpenOnClickListener();
        listener.setYoutubeVideoId(VIDEO);
        listener.onClick(new View(screen));
        // Started activities are recorded on the application's shadow, so this reads the intent
        // the listener started from the View's context.
        Intent web = shadowOf(LaunchDriver.app()).getNextStartedActivity();
        assertEquals(WebYoutubeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(VIDEO, web.getStringExtra("YOUTUBE_ID"));

        // no id: nothing opens
        listener.setYoutubeVideoId("");
        // The first call's intent was already taken from the queue above, so a null here means the
        // empty id started nothing new.
        listener.onClick(new View(screen));
        assertNull(shadowOf(LaunchDriver.app()).getNextStartedActivity());
    }

    /** The article opened as a reader opens it: a tap on its row in the main feed; its body list. */
    private RecyclerView openArticle(String id) throws Exception {
        // The body list belongs to the article screen that the feed tap opened, found by
        // Screens.bodyOf.
        return bodyOf(FeedLists.openFromFeed(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), id));
    }

    /**
     * Returns the first matching adapter item in adapter order, and throws an AssertionError, not
     * null, when no item matches.
     */
    private static IBodyItem itemOf(RecyclerView body, Predicate<IBodyItem> which) {
        ArticleAdapter adapter = (ArticleAdapter) body.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (which.test(adapter.getItem(i))) return adapter.getItem(i);
        }
        throw new AssertionError("no such block in the article");
    }

    /** The bound row of the first body block that matches, scrolled into view. */
    private static RecyclerView.ViewHolder holderOf(RecyclerView body, Predicate<IBodyItem> which) {
        ArticleAdapter adapter = (ArticleAdapter) body.getAdapter();
        IBodyItem item = itemOf(body, which);
        // indexOf finds the item's position in the adapter's data list. The item came from that
        // same adapter, so it is always found.
        int position = adapter.getData().indexOf(item);
        body.scrollToPosition(position);
        // A 100 ms advance lets the paused frames run the scroll and bind the row. Without it,
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(position);
        assertNotNull("block not shown", holder);
        return holder;
    }

    /**
     * Unlike holderOf, this neither scrolls nor waits, and it returns null when the poll's row is
     * not bound at that moment.
     */
    private static ViewGroup pollRows(RecyclerView body) {
        ArticleAdapter adapter = (ArticleAdapter) body.getAdapter();
        RecyclerView.ViewHolder holder = body.findViewHolderForAdapterPosition(
                adapter.getData().indexOf(itemOf(body, item -> item instanceof Poll)));
        return holder == null ? null : holder.itemView.findViewById(R.id.pollAnswersLayoutContainer);
    }

    /** The votes the stand-in counts for one answer of a poll. */
    private int votes(String poll, int answer) {
        try {
            // Answer ids are 1-based and the JSON array is 0-based; for example,
            // votes("poll-1002", 2) reads answers[1].votes from GET /polls?id=poll-1002.
            return server.json("/polls?id=" + poll).getAsJsonArray("answers").get(answer - 1).getAsJsonObject().get("votes").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An app that answers the vnd.youtube scheme, as the YouTube app does on a phone. */
    private static void installYoutubeApp() {
        // The package and activity names only need to fill a ResolveInfo, because the shadow
        // package manager hands back whatever is registered here.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.youtube";
        info.activityInfo.name = "com.google.android.youtube.UrlActivity";
        // The registration matches only an ACTION_VIEW intent for this exact URI, so the app
        // exists for VIDEO and for no other id.
        shadowOf(LaunchDriver.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + VIDEO)), info);
    }
}
