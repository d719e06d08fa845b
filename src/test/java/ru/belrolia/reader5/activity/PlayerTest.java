/*
 * Exercises the app's audio paths and its informer under Robolectric: the media3 player reached
 * through the mini player, the older radio service driven by its notification's intents, and the
 * informer bar and push opening. The app's singletons (MediaWrapperStorage, ExoPlayerProvider,
 * InformerRepository, RiaCorePrefs) are fetched from Koin's GlobalContext, and the tests poll them
 * and the views. Services are built with ServiceController by hostMusicService and
 * startRadioService and recorded in a shared list that tearDown destroys. hostMusicService must
 * run before media is played through the storage so a media controller can bind. Lists are found
 * and read by measuring and laying out each RecyclerView at 1080×1800 so its rows bind.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.select;
import static ru.belrolia.reader5.activity.Screens.startNext;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;

import com.ExoPlayerProvider;
import com.InformerRepository;
import com.MediaFactory;
import com.MediaWrapperStorage;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.exoplayer.external.MusicService;
import ru.belrolia.radioSp21.audio.ui.PlayerActivity;
import ru.belrolia.radioSp21.audio.ui.player.PlayerPage2;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.AudioPositionStorage;
import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItemKt;
import ru.belrolia.reader4.service.SoundExoPlayerService;
import ru.belrolia.reader5.InformerStorage;
import ru.belrolia.reader5.data.podcast.EpisodeKt;
import ru.belrolia.reader5.util.SoundExoPlayerUtilKt;
import ru.belrolia.reader5.util.podcast.PodcastRepository;
import ru.belrolia.riadata.core.model.Media;
import ru.belrolia.riadata.core.model.MediaWrapper;
import ru.belrolia.riadata.core.model.podcast.Episode;
import ru.belrolia.riadata.informer.Breaking;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;

/**
 * The players from the main screen on the server stand-in: the podcast and radio player (media3),
 * the legacy radio service and the informer; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PlayerTest {

    /**
     * Cap on each LaunchDriver.runUntil wait; shorter waits below pass their own limit.
     */
    private static final long TIMEOUT_MS = 20_000;

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    /** The services created here, destroyed after each test as the host would. */
    private final List<ServiceController<? extends android.app.Service>> services = new ArrayList<>();

    /**
     * Destroys every service controller the test created, in creation order. The list is per test
     * instance, so nothing carries over to the next test.
     */
    @After
    public void tearDown() {
        for (ServiceController<? extends android.app.Service> service : services) {
            service.destroy();
        }
    }

    @Test
    public void catalogRadioRowPlaysTheLiveStreamAndTheMiniPlayerOpensThePlayer() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        hostMusicService();
        select(main, R.id.page_catalog);

        // The catalog's radio row may be off screen, so findInLists scrolls each list until the
        // play button is bound.
        View play = findInLists(main.findViewById(R.id.container_main), R.id.radio_item_button_play);
        assertNotNull("no radio row", play);
        play.performClick();
        String stream = server.address() + "/media/radio.wav";
        // plays compares against the held media's id, so passing the stream URL checks that a
        // radio media's id is its URL.
        assertTrue("the radio does not play", LaunchDriver.runUntil(() -> plays(stream), TIMEOUT_MS));
        assertEquals(stream, storage().getMediaWrapperFlow().getValue().getUrl());

        // the mini player shows the radio and opens the player screen, on air: no speed, no seek
        View mini = main.findViewById(R.id.playerCollapsedPlayerId);
        TextView title = mini.findViewById(R.id.titleText);
        assertTrue(LaunchDriver.runUntil(() -> title.isShown(), TIMEOUT_MS));
        // The expected title comes from MediaFactory applied to the same URL, which ties the mini
        // player's text to the media that was built.
        assertEquals(MediaFactory.create(stream).getTitle(), title.getText().toString());
        FragmentActivity player = openPlayerFromMiniPlayer(mini);
        View controls = player.findViewById(R.id.playerControls);
        // A live stream shows the on-air text with no speed button, and its speed stays exactly 1,
        // a delta of 0.
        assertTrue(LaunchDriver.runUntil(() -> controls.findViewById(R.id.onAirText).isShown(), TIMEOUT_MS));
        assertEquals(View.GONE, controls.findViewById(R.id.informerPlayerButtonSpeed).getVisibility());
        assertEquals(1f, exoPlayer().getPlaybackParameters().speed, 0f);
    }

    @Test
    @Config(shadows = ClockedAudioTrack.class)
    public void aPodcastsEpisodesAreListedAndATappedOnePlaysAtTheChosenSpeedAndPausesMidWay() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        hostMusicService();
        // The same playlist the app fetches, read from the server, gives the expected episode ids,
        // titles and URLs.
        JsonArray episodes = server.json("/podcast-playlist?podcast_id=politics&issuer=rian")
                .getAsJsonObject("playlist").getAsJsonArray("episodes");
        // no screen starts a podcast's first episode in this player (the media tab lists articles, an
        // article's episode block plays through the radio service): it is played as an episode row plays one
        storage().onPlayBtnClick(false, episodeMedia(episodes.get(0)), null, null, main);
        // An episode's media id is its id field, which is what plays checks.
        String first = episodes.get(0).getAsJsonObject().get("id").getAsString();
        assertTrue("the episode does not play", LaunchDriver.runUntil(() -> plays(first), TIMEOUT_MS));

        FragmentActivity player = openPlayerFromMiniPlayer(main.findViewById(R.id.playerCollapsedPlayerId));
        androidx.viewpager2.widget.ViewPager2 pager = player.findViewById(R.id.pager);
        // Three pages appear once the podcast's playlist has episodes. Index 2 is the episode
        // page, selected without smooth scrolling so no animation is left pending.
        assertTrue("no episode page", LaunchDriver.runUntil(() -> pager.getAdapter().getItemCount() == 3, TIMEOUT_MS));
        pager.setCurrentItem(2, false);
        RecyclerView list = findPage2List(player);
        List<String> expected = new ArrayList<>();
        for (JsonElement e : episodes) {
            expected.add(e.getAsJsonObject().get("title").getAsString());
        }
        // The count is awaited before the titles are compared, so the comparison never reads a
        // partly filled adapter.
        assertTrue("no episodes listed", LaunchDriver.runUntil(() -> list.getAdapter().getItemCount() == expected.size(), TIMEOUT_MS));
        assertEquals(expected, listedTitles(list));

        // a tap on the second episode plays it
        String second = episodes.get(1).getAsJsonObject().get("id").getAsString();
        // rowAt lays out the list first, because a RecyclerView only has view holders for rows it
        // has laid out.
        rowAt(list, 1).performClick();
        assertTrue("the tapped episode does not play", LaunchDriver.runUntil(() -> plays(second), TIMEOUT_MS));
        // The tapped row must hand the player the episode's sourceUrl as the media item's URI.
        assertEquals(episodes.get(1).getAsJsonObject().get("sourceUrl").getAsString(),
                exoPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        View controls = player.findViewById(R.id.playerControls);
        // the speed picker sets the player's speed and keeps it
        controls.findViewById(R.id.informerPlayerButtonSpeed).performClick();
        View picker = player.findViewById(R.id.selectSpeedView);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The 1.5× option; the poll below waits for the player to apply it.
        picker.findViewById(R.id.radio_150).performClick();
        assertTrue("no speed", LaunchDriver.runUntil(() -> exoPlayer().getPlaybackParameters().speed == 1.5f, TIMEOUT_MS));
        // The speed is also persisted in RiaCorePrefs, so a later episode would start at 1.5×.
        RiaCorePrefs prefs = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(RiaCorePrefs.class), null, null);
        assertEquals(1.5f, prefs.getAudioPlaybackSpeed(), 0f);

        // Changing the speed must not swap or restart the current media item.
        assertEquals(second, exoPlayer().getCurrentMediaItem().mediaId);

        // the player's pause holds the episode mid-way, its position kept, and play goes on from it
        androidx.media3.common.Player exo = exoPlayer();
        // Pausing only once the published position has passed 1000 makes sure the pause lands
        // mid-way and not at 0.
        assertTrue("the episode does not play on", LaunchDriver.runUntil(
                () -> exo.isPlaying() && storage().getPositionFlow().getValue() > 1000, TIMEOUT_MS));
        View playPause = controls.findViewById(R.id.informerPlayerButtonPlayPause);
        playPause.performClick();
        assertTrue("no pause", LaunchDriver.runUntil(
                () -> !exo.getPlayWhenReady() && state() == MusicConstants.STATE_SERVICE.PAUSE, TIMEOUT_MS));
        assertEquals(androidx.media3.common.Player.STATE_READY, exo.getPlaybackState());
        // The position must lie strictly between 0 and the duration. It must then stay frozen, in
        // both the player and the published flow, through 2 seconds of idle clock.
        long paused = exo.getCurrentPosition();
        long published = storage().getPositionFlow().getValue();
        assertTrue(paused > 0 && paused < exo.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, exo.getCurrentPosition());
        assertEquals(published, (long) storage().getPositionFlow().getValue());
        // Clock time at the resume tap, used as the base for the upper bound below.
        long resumedAt = android.os.SystemClock.elapsedRealtime();
        playPause.performClick();
        assertTrue("no play", LaunchDriver.runUntil(
                () -> exo.isPlaying() && state() == MusicConstants.STATE_SERVICE.PLAY, TIMEOUT_MS));
        // at most what the clock has run since the tap, at the chosen speed, beyond the paused position
        long resumed = exo.getCurrentPosition();
        // The most the player can have moved at 1.5×. For example, 400 ms elapsed gives 600, so
        // resumed must fall within paused to paused + 600 + 200, where 200 is slack for rounding
        // and scheduling.
        long played = (long) ((android.os.SystemClock.elapsedRealtime() - resumedAt) * 1.5f);
        assertTrue(resumed + " after " + paused, resumed >= paused && resumed <= paused + played + 200);
    }

    /**
     * A tap on the mini player's container starts PlayerActivity. Idling afterwards lets its
     * fragments and pager attach before the caller queries them.
     */
    private static FragmentActivity openPlayerFromMiniPlayer(View mini) throws Exception {
        mini.findViewById(R.id.container).performClick();
        FragmentActivity player = startNext(PlayerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * A one-element array lets the polled lambda hand out the list it found. It takes the first
     * PlayerPage2 whose view has been created.
     */
    private static RecyclerView findPage2List(FragmentActivity player) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no episode list", LaunchDriver.runUntil(() -> {
            for (Fragment f : player.getSupportFragmentManager().getFragments()) {
                if (f instanceof PlayerPage2 && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.episodesList);
                    return true;
                }
            }
            return false;
        }, TIMEOUT_MS));
        return list[0];
    }

    /**
     * Exact measure specs force a full layout at a fixed 1080×1800 size. Only positions laid out
     * within that area get a view holder.
     */
    private static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Titles in adapter order, each read from the bound row's episodeName view.
     */
    private static List<String> listedTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rowAt(list, i).findViewById(R.id.episodeName)).getText().toString());
        }
        return titles;
    }

    /**
     * Gson parses the server's JSON into an Episode, which is then turned into Media through its
     * episode body item, the same path an episode row's data takes.
     */
    private static Media episodeMedia(JsonElement episode) {
        Episode parsed = new Gson().fromJson(episode, Episode.class);
        return EpisodeBodyItemKt.getMedia(EpisodeKt.getEpisodeBodyItem(parsed));
    }

    /**
     * A Koin lookup by Kotlin class with no qualifier and no parameters; the other singletons
     * below are fetched the same way.
     */
    private static MediaWrapperStorage storage() {
        return GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(MediaWrapperStorage.class), null, null);
    }

    /**
     * Whether the app holds the media and the service's player plays it (under Robolectric a
     * player plays what it has received at once, so it may be at its end already).
     */
    private static boolean plays(String mediaId) {
        // True only when all of these hold: the service state is past NOT_INIT, the storage holds
        // media with this id, the player's current item has the same id, and it is set to play
        // with a position above 0.
        MediaWrapper held = storage().getMediaWrapperFlow().getValue();
        if (state() == MusicConstants.STATE_SERVICE.NOT_INIT || held == null || !mediaId.equals(held.getMedia().getId())) {
            return false;
        }
        androidx.media3.common.Player player = exoPlayer();
        return player.getCurrentMediaItem() != null && mediaId.equals(player.getCurrentMediaItem().mediaId)
                && player.getPlayWhenReady() && player.getCurrentPosition() > 0;
    }

    /**
     * The player state as the storage publishes it, which the pause and play checks compare with
     * STATE_SERVICE values.
     */
    private static MusicConstants.STATE_SERVICE state() {
        return storage().getPlayerStateFlow().getValue();
    }

    /** The player the media session service plays with. */
    private static androidx.media3.common.Player exoPlayer() {
        ExoPlayerProvider provider = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(ExoPlayerProvider.class), null, null);
        return provider.onCreate();
    }

    @Test
    public void radioServicePlaysPausesAndStopsOnItsActions() throws Exception {
        // startRadioService also checks that the start intent carries the block's stream as its
        // data.
        SoundExoPlayerService service = startRadioService(playAudioBlock(LaunchDriver.openMainScreen(TIMEOUT_MS)));
        assertNotNull("no foreground notification", shadowOf(service).getLastForegroundNotification());
        assertTrue("the radio does not play", LaunchDriver.runUntil(SoundExoPlayerUtilKt::isAudioPlaying, TIMEOUT_MS));

        // the notification's pause button: the player goes, the service waits. The shade shows the
        // posted notification's views, whose tap sends the button's pending intent to the service
        notificationBar(service).findViewById(R.id.ui_notification_player_button).performClick();
        // The notification button's tap only queues an intent on the app's shadow. The test reads
        // it and calls onStartCommand itself, with start id 2 following the 1 used at creation.
        Intent pause = shadowOf(LaunchDriver.app()).getNextStartedService();
        assertEquals("music.action.pause", pause.getAction());
        service.onStartCommand(pause, 0, 2);
        assertEquals(10, SoundExoPlayerService.Companion.getState());
        // After pause the service stays alive.
        assertTrue(!shadowOf(service).isStoppedBySelf());

        // the notification's close button stops it and clears the informer's media
        notificationBar(service).findViewById(R.id.ui_notification_close_button).performClick();
        Intent stop = shadowOf(LaunchDriver.app()).getNextStartedService();
        assertEquals("music.action.stop", stop.getAction());
        // Start id 3. The idle that follows runs whatever the stop posted to the main thread
        // before state, self-stop and the informer's media are checked.
        service.onStartCommand(stop, 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SoundExoPlayerService.Companion.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(InformerStorage.Companion.getInstance().getMediaWrapper());
    }

    @Test
    public void informerShowsTheServersBreakingAndOnlineAndATapOpensTheArticle() throws Exception {
        // The expected breaking id, online id and online entry title are all read from the
        // server's informer JSON.
        JsonObject informer = server.json("/informer").getAsJsonObject("informer");
        JsonObject online = informer.getAsJsonArray("online").get(0).getAsJsonObject();
        String entry = online.getAsJsonArray("broadcasting").get(0).getAsJsonObject().get("title").getAsString();

        LaunchDriver.start(LaunchDriver.launcherIntent());
        // The launcher intent opens the first screen, and the activity it starts next is the main
        // screen, kept as a controller so it can be paused and resumed.
        ActivityController<? extends Activity> controller = LaunchDriver.start(LaunchDriver.nextStartedActivity(TIMEOUT_MS));
        Activity main = controller.get();
        InformerRepository repository = GlobalContext.INSTANCE.get().get(
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(InformerRepository.class), null, null);
        // Waits until the repository has a state with an online item; the breaking item is
        // compared from that same state.
        assertTrue("the informer got nothing", LaunchDriver.runUntil(
                () -> repository.getState().getValue().getOnline() != null, TIMEOUT_MS));
        assertEquals(informer.getAsJsonArray("breaking").get(0).getAsJsonObject().get("id").getAsString(),
                repository.getState().getValue().getBreaking().getId());
        assertEquals(online.get("id").getAsString(), repository.getState().getValue().getOnline().getId());

        // back on the main screen, the online's entry shows in the informer bar
        controller.pause().resume();
        View[] text = new View[1];
        // The assignment inside the condition keeps the matching TextView for the walk up to the
        // bar.
        assertTrue("no informer bar", LaunchDriver.runUntil(
                () -> (text[0] = findText(main.getWindow().getDecorView(), entry)) != null, TIMEOUT_MS));
        View bar = text[0];
        // Climbs from the text to the enclosing Snackbar layout, because the click handler is on
        // the bar and not on its text.
        while (!(bar instanceof Snackbar.SnackbarLayout)) {
            bar = (View) bar.getParent();
        }
        bar.performClick();
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the tap opened nothing", next);
        assertEquals(BestArticlesActivity.class.getName(), next.getComponent().getClassName());
        // The opened article is the online item's id, passed as the ArticleId extra.
        assertEquals(online.get("id").getAsString(), next.getStringExtra("ArticleId"));
    }

    @Test
    public void theInformerBarShowsAnOnlineEntryOnceThoughTheNextPollBringsItAgain() throws Exception {
        String entry = server.json("/informer").getAsJsonObject("informer").getAsJsonArray("online").get(0)
                .getAsJsonObject().getAsJsonArray("broadcasting").get(0).getAsJsonObject().get("title").getAsString();
        LaunchDriver.start(LaunchDriver.launcherIntent());
        ActivityController<? extends Activity> controller = LaunchDriver.start(LaunchDriver.nextStartedActivity(TIMEOUT_MS));
        View screen = controller.pause().resume().get().getWindow().getDecorView();
        assertTrue("no informer bar", LaunchDriver.runUntil(() -> findText(screen, entry) != null, TIMEOUT_MS));
        // The bar must first disappear. Then the entry staying hidden through a 16-second wait,
        // longer than one 15-second poll, shows that the repeated entry is not shown a second
        // time.
        assertTrue("the bar stays", LaunchDriver.runUntil(() -> findText(screen, entry) == null, TIMEOUT_MS));
        // the informer is polled every 15 s: the next poll brings the same entry
        assertTrue("the entry is shown again", !LaunchDriver.runUntil(() -> findText(screen, entry) != null, 16_000));
    }

    @Test
    public void aFailedStreamKeepsTheRadioServiceTwentySecondsAndAPlayedOneKeepsItsPosition() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        // Notifications are allowed so the service can post its foreground notification.
        shadowOf(LaunchDriver.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);

        // a stream the server doesn't have, started as the informer's play button does (every audio block's
        // stream is served): the service shows play again and stops 20 s later
        String missing = server.address() + "/no-such-stream.wav";
        // The informer's play path asks for the radio service with a missing URL, and the next
        // line builds the service from that request.
        SoundExoPlayerUtilKt.runSoundExoWithInformer((AppCompatActivity) main, MediaFactory.create(missing), Uri.parse(missing));
        SoundExoPlayerService failed = startRadioService(Uri.parse(missing));
        assertTrue("no error", LaunchDriver.runUntil(() -> SoundExoPlayerService.Companion.getState() == 10, TIMEOUT_MS));
        // Nineteen seconds in, the service is still up; two more seconds, 21 in all, take it past
        // the 20-second stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(!shadowOf(failed).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(failed).isStoppedBySelf());

        // an article's audio block that played: its position is stored for the block to resume
        String stream = playAudioBlock(main).toString();
        startRadioService(Uri.parse(stream));
        // A stored position above 0 proves the block played. Being below 20,000 keeps it within
        // what the short run could have played.
        assertTrue("no stored position", LaunchDriver.runUntil(() -> AudioPositionStorage.INSTANCE.getPosition(stream) > 0, TIMEOUT_MS));
        assertTrue(AudioPositionStorage.INSTANCE.getPosition(stream) < 20_000);
    }

    @Test
    public void anEpisodeOfAPodcastWithoutEpisodesGetsNoEpisodePage() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        hostMusicService();
        JsonObject episode = server.json("/podcast-playlist?podcast_id=politics&issuer=rian")
                .getAsJsonObject("playlist").getAsJsonArray("episodes").get(0).getAsJsonObject();
        // A podcast id the server has no episodes for, so the player's playlist for it comes back
        // empty.
        episode.addProperty("podcastId", "no-such-podcast");
        storage().onPlayBtnClick(false, episodeMedia(episode), null, null, main);
        assertTrue("the episode does not play", LaunchDriver.runUntil(() -> plays(episode.get("id").getAsString()), TIMEOUT_MS));

        FragmentActivity player = openPlayerFromMiniPlayer(main.findViewById(R.id.playerCollapsedPlayerId));
        androidx.viewpager2.widget.ViewPager2 pager = player.findViewById(R.id.pager);
        // the server's empty playlist arrives: the image and the description, no episode page
        androidx.lifecycle.LiveData<?> playlist = PodcastRepository.INSTANCE.getPodcastsById("no-such-podcast");
        assertTrue("no playlist", LaunchDriver.runUntil(() -> playlist.getValue() != null, TIMEOUT_MS));
        // A condition that is never true, so this just lets 500 ms pass and gives the pager a
        // chance to add a page before the count is checked.
        LaunchDriver.runUntil(() -> false, 500);
        // Two pages, the image and the description, with no PlayerPage2 fragment among those
        // attached.
        assertEquals(2, pager.getAdapter().getItemCount());
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            assertTrue(!(f instanceof PlayerPage2));
        }
    }

    @Test
    public void theServersBreakingDeliveredByAPushOpensItsArticleFromTheStart() throws Exception {
        JsonObject breaking = server.json("/informer").getAsJsonObject("informer")
                .getAsJsonArray("breaking").get(0).getAsJsonObject();
        // the push opener starts the app with the breaking item
        Intent push = LaunchDriver.launcherIntent()
                .putExtra("BreakingObject", new Gson().fromJson(breaking, Breaking.class));
        LaunchDriver.start(push);
        // The splash screen hands on to the main screen, whose start then opens the article for
        // the breaking item.
        Intent main = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the splash opened nothing", main);
        LaunchDriver.start(main);
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the breaking item opened nothing", next);
        assertEquals(BestArticlesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(breaking.get("id").getAsString(), next.getStringExtra("ArticleId"));
    }

    /**
     * Opens the article with the audio block from the feed and taps the block's play button, notifications
     * allowed; the block's sound.
     */
    private Uri playAudioBlock(FragmentActivity main) throws Exception {
        // the article pager's loading spinner needs frames that come with the clock (ArticleTest)
        ShadowChoreographer.setPaused(true);
        // Notifications are allowed here as well, since the block's play starts the radio service,
        // which posts one.
        shadowOf(LaunchDriver.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The first audio media of feed 1004; its title finds the block in the article and its
        // sourceUrl is the returned URI.
        JsonObject audio = FeedLists.medias(server, "1004", "audio").get(0);
        BestArticlesActivity article = FeedLists.openFromFeed(main, "1004");
        FeedLists.mediaBlock(article, audio.get("title").getAsString())
                .findViewById(R.id.media_button_view_frame_layout).performClick();
        return Uri.parse(audio.get("sourceUrl").getAsString());
    }

    /** The service's posted notification as the shade shows it. */
    private static View notificationBar(SoundExoPlayerService service) {
        // The service must have posted exactly one notification. Its RemoteViews are applied into
        // a FrameLayout parent to inflate views the test can click.
        List<Notification> shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0).contentView.apply(LaunchDriver.app(), new FrameLayout(LaunchDriver.app()));
    }

    /** The radio service created and started with the intent the app sent, as the host does. */
    private SoundExoPlayerService startRadioService(Uri stream) {
        // Idling first lets the play request reach the app's shadow as a started-service intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(LaunchDriver.app()).getNextStartedService();
        // the analytics SDK starts its own service once a process, at the first app start
        while (start != null && (start.getComponent() == null
                || !SoundExoPlayerService.class.getName().equals(start.getComponent().getClassName()))) {
            start = shadowOf(LaunchDriver.app()).getNextStartedService();
        }
        // Fails if no intent for SoundExoPlayerService was queued. Otherwise the action and stream
        // must match before the service is built from that same intent.
        assertNotNull("nothing started the radio service", start);
        assertEquals("music.action.start", start.getAction());
        assertEquals(stream, start.getData());
        ServiceController<SoundExoPlayerService> controller = Robolectric.buildService(SoundExoPlayerService.class, start);
        services.add(controller);
        // The controller is recorded for tearDown; the service is created and given start id 1.
        return controller.create().startCommand(0, 1).get();
    }

    /**
     * Depth-first search for a TextView whose text equals the string; contentEquals also matches
     * styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findText(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Binds the app's media session service as the Android host does for a MediaController. */
    private void hostMusicService() {
        // The media session service's action makes onBind return the session's binder. Registering
        // it makes a later bindService to MusicService receive that binder.
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE)
                .setClassName(LaunchDriver.app(), MusicService.class.getName());
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, bind);
        services.add(controller);
        MusicService service = controller.create().get();
        IBinder binder = service.onBind(bind);
        shadowOf(LaunchDriver.app()).setComponentNameAndServiceForBindService(
                new ComponentName(LaunchDriver.app(), MusicService.class), binder);
    }

    /** The view with the id in the lists under root, scrolling each list until it shows. */
    private static View findInLists(View root, int id) throws InterruptedException {
        View[] found = new View[1];
        // runUntil's result is ignored, so after a timeout found[0] stays null and the caller's
        // assertNotNull reports it.
        LaunchDriver.runUntil(() -> (found[0] = scrollTo(root, id)) != null, TIMEOUT_MS);
        return found[0];
    }

    /**
     * Checks the bound views first. A RecyclerView is then scrolled row by row with a fixed layout
     * after each step so off-screen rows get bound. Other groups are searched child by child.
     */
    private static View scrollTo(View view, int id) {
        View direct = view.findViewById(id);
        if (direct != null) {
            return direct;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getAdapter() != null) {
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1800);
                    View hit = list.findViewById(id);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = scrollTo(group.getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
