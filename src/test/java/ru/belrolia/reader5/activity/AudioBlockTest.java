/*
 * Drives an article's media blocks in Robolectric against the ServerForTests rule. The audio test
 * taps a block's play button and grants the notification permission the activity asks for.
 * Robolectric records service starts without running them, so the test takes the start intent from
 * the application shadow and builds and starts SoundExoPlayerService itself. The video test taps
 * two link blocks: the first must start an ACTION_VIEW activity, the second nothing, and both must
 * clear their progress mark. The service controller is kept in a field so that tearDown can
 * destroy it.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.service.SoundExoPlayerService;
import ru.belrolia.reader5.InformerStorage;
import ru.belrolia.reader5.util.SoundExoPlayerUtilKt;

/**
 * An article's audio block: opened from the feed on the server stand-in, its
 * play button starts the audio service on the block's sound; a video link's block opens what the link serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AudioBlockTest {

    /**
     * The longest wait for any polled condition, in both tests.
     */
    private static final long TIMEOUT_MS = 20_000;

    /**
     * An instance field, so JUnit gives each test method its own server.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();
    /**
     * Set only by the audio test; it stays null in the video test, so tearDown skips it there.
     */
    private ServiceController<SoundExoPlayerService> service;

    /**
     * Pausing the choreographer makes frames advance only with the clock, not on their own.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        // the article pager's loading spinner needs frames that come with the clock (ArticleTest)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Destroys the service the audio test built by hand, so it does not outlive the test.
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theAudioBlockOfAnArticleOpenedFromTheFeedPlaysItsSound() throws Exception {
        // Takes the first audio item of article 1004. Its title finds the block, and its sourceUrl
        // is what the start intent and the player must carry.
        JsonObject audio = FeedLists.medias(server, "1004", "audio").get(0);
        String title = audio.get("title").getAsString();
        String sound = audio.get("sourceUrl").getAsString();

        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        BestArticlesActivity article = FeedLists.openFromFeed(main, "1004");
        View block = FeedLists.mediaBlock(article, title);
        assertNotNull("no audio block", block);
        assertEquals(View.VISIBLE, block.findViewById(R.id.media_button_view_image).getVisibility());
        // The block must show the item's length label before anything is tapped.
        assertEquals("0:20", ((TextView) block.findViewById(R.id.audioVideoLength)).getText().toString());

        block.findViewById(R.id.media_button_view_frame_layout).performClick();
        // Runs the click's posted work, so the permission request is made before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the audio service shows a notification: the user is asked to allow them, and does
        ShadowActivity.PermissionsRequest asked = shadowOf(article).getLastRequestedPermission();
        assertNotNull("no one asked for notifications", asked);
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // The grant goes on the app's shadow first, so any permission check made in the result
        // callback sees it granted.
        shadowOf(LaunchDriver.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric does not answer a permission request itself, so the result is handed to the
        // activity directly.
        article.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The click may also have started other services; nextServiceStart skips them.
        Intent start = nextServiceStart();
        assertNotNull("the play button started no audio service", start);
        assertEquals("music.action.start", start.getAction());
        assertEquals(sound, start.getDataString());
        // The recorded intent is passed to the built service, so the service reads the same action
        // and data.
        service = Robolectric.buildService(SoundExoPlayerService.class, start);
        // Calls startCommand with flags 0 and start id 1, as a first start would.
        service.create().startCommand(0, 1);
        // Polls until the player reports it is playing, or until the timeout runs out.
        assertTrue("the block's sound does not play", LaunchDriver.runUntil(SoundExoPlayerUtilKt::isAudioPlaying, TIMEOUT_MS));
        // The app's shared InformerStorage must now hold this item, both by id and by URL.
        assertEquals(audio.get("id").getAsString(), InformerStorage.Companion.getInstance().getMediaWrapper().getMedia().getId());
        assertEquals(sound, InformerStorage.Companion.getInstance().getMediaWrapper().getUrl());
    }

    @Test
    public void aVideoLinkBlockOpensWhatItFetchedAndAFailedFetchNothing() throws Exception {
        // Needs at least two video items: the first link resolves, the second is one the server
        // does not have.
        List<JsonObject> videos = FeedLists.medias(server, "1009", "video");
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        BestArticlesActivity article = FeedLists.openFromFeed(main, "1009");

        // the block's video link is fetched off the main thread and what it serves opens with its type
        View block = FeedLists.mediaBlock(article, videos.get(0).get("title").getAsString());
        assertNotNull("no video block", block);
        block.findViewById(R.id.media_button_view_frame_layout).performClick();
        // Waits for the next activity start the click causes; null means none came within the
        // timeout.
        Intent video = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the video link opened nothing", video);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(videos.get(0).get("sourceUrl").getAsString(), video.getDataString());
        // The intent carries the content type of what the link served.
        assertEquals("audio/wav", video.getType());
        // On success the block must also hide its progress mark and show the play image again.
        assertTrue("the progress mark stays", LaunchDriver.runUntil(() -> progressGone(block), TIMEOUT_MS));

        // a link the server doesn't have opens nothing and takes the progress mark away again
        View failed = FeedLists.mediaBlock(article, videos.get(1).get("title").getAsString());
        assertNotNull("no second video block", failed);
        failed.findViewById(R.id.media_button_view_frame_layout).performClick();
        // Only two seconds here, because no start is expected; the full timeout would just slow
        // the test.
        assertNull(LaunchDriver.nextStartedActivity(2_000));
        assertTrue("the progress mark stays", LaunchDriver.runUntil(() -> progressGone(failed), TIMEOUT_MS));
    }

    /** The block's play button is shown again and its progress mark is gone. */
    private static boolean progressGone(View block) {
        // Both views are checked together, so a block that hides the mark but keeps the play image
        // hidden fails.
        return block.findViewById(R.id.media_button_progress_view).getVisibility() == View.GONE
                && block.findViewById(R.id.media_button_view_image).getVisibility() == View.VISIBLE;
    }

    /**
     * Drains Robolectric's queue of started services and returns the first intent aimed at
     * SoundExoPlayerService, or null once the queue is empty. Intents it skips are consumed and
     * will not be seen again.
     */
    private static Intent nextServiceStart() {
        Intent next;
        while ((next = shadowOf(LaunchDriver.app()).getNextStartedService()) != null) {
            if (SoundExoPlayerService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
