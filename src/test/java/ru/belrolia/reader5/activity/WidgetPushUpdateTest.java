/*
 * Robolectric tests of the home-screen widget, of push messages, and of the self-update the
 * handshake offers. Widget tests bind a widget id through the shadow AppWidgetManager and send
 * APPWIDGET_UPDATE. They read back what the provider handed over by reflecting over the
 * RemoteViews actions, then bind the RemoteViewsService named there to lay out rows as a launcher
 * would. Push tests pass a RemoteMessage to the Firebase service, or JSON to the OneSignal open
 * handler, and follow the started intents from the splash to the main screen to the target
 * activity. Update tests rewrite handshake.json in the server's data copy and restart the server
 * before launch. Because intents pile up in the shadow's started-activity queue, tests drain it
 * before the action they check.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.allTexts;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import ru.belrolia.firebasemessaging.FirebaseMessagingServiceImpl;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.service.OneSignalPushService;
import ru.belrolia.reader5.dialog.update.NewAppVersionAvailableBottomSheetDialog;
import ru.belrolia.reader5.util.NotificationOpenedHandlerProcessor;
import ru.belrolia.riadata.core.di.external.AutoUpdateInfoProvider;
import ru.belrolia.riadata.core.update.SavedApkInfo;
import ru.belrolia.widget.R;
import ru.belrolia.widget.WidgetApp;
import ru.belrolia.widget.provider.RiaCollectionWidget;

/**
 * The widget, push and self-update as a user meets them: the home-screen widget on the server stand-in's feeds, push
 * messages that open an article or a chat room, and the self-update offered by the handshake;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WidgetPushUpdateTest {

    /**
     * Upper bound for each wait on a load, a started activity or a condition: 20 seconds.
     */
    private static final long TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    // ------------------------------------------------------------------ the widget

    @Test
    public void widgetShowsTheServersArticlesAndATapOpensTheArticle() throws Exception {
        // The app is up on its main screen before the widget is placed.
        LaunchDriver.openMainScreen(TIMEOUT_MS);
        int widgetId = addWidget();

        // The titles the widget must show: those of the server's main feed page, in the same
        // order.
        List<String> expected = ServerForTests.titlesOf(serverPage("main"));
        // The widget fills in asynchronously, so its titles are polled until they match or the
        // timeout passes.
        assertTrue("the widget shows no articles",
                LaunchDriver.runUntil(() -> widgetTitles(widgetId).equals(expected), TIMEOUT_MS));

        // a tap on the first row: the row's fill-in intent sent through the list's template
        while (shadowOf(LaunchDriver.app()).getNextStartedActivity() != null) {
            // what the app started before
        }
        // Taps the first row, whose article is the first one in the server's main page.
        tapRow(widgetId, 0);
        Intent launch = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the tap launched nothing", launch);
        // The tap opens the splash, not the article directly.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // the app's start hands the article on to the main screen, which opens it
        LaunchDriver.start(launch);
        Intent main = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LaunchDriver.start(main);
        // nextStarted skips any other started activities, such as a second main-screen start,
        // until BestArticlesActivity appears.
        Intent article = nextStarted(BestArticlesActivity.class);
        assertNotNull("the main screen opened no article", article);
        String firstId = serverPage("main").getAsJsonArray("articles").get(0).getAsJsonObject().get("id").getAsString();
        // The article opened must be the one in the tapped row, passed under the ArticleId extra.
        assertEquals(firstId, article.getStringExtra("ArticleId"));
    }

    @Test
    public void aFeedChosenInTheFeedPickerIsKeptAndShown() throws Exception {
        LaunchDriver.openMainScreen(TIMEOUT_MS);
        int widgetId = addWidget();
        List<String> main = ServerForTests.titlesOf(serverPage("main"));
        // The widget shows the main feed first, so the later switch to another feed shows up as a
        // change.
        assertTrue(LaunchDriver.runUntil(() -> widgetTitles(widgetId).equals(main), TIMEOUT_MS));

        // the launcher opens the configuration activity its provider info names, for this widget
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(configureActivity()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The picker is started the same way a launcher would start it, with the widget id as an
        // extra.
        Activity picker = LaunchDriver.start(configure).get();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // Idling lets the RecyclerView bind and lay out its rows; rowTitled only sees rows that
        // are attached.
        shadowOf(Looper.getMainLooper()).idle();
        View politics = rowTitled(rows, "Политика");
        assertNotNull("the picker lists no politics feed", politics);
        // Before the pick, the row titled Лента carries the selected mark.
        assertEquals(View.VISIBLE, rowTitled(rows, "Лента").findViewById(R.id.feed_selected_icon).getVisibility());
        politics.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // kept for this widget, marked in the list, and the widget shows that feed
        assertEquals("politics", WidgetApp.Companion.getInstance().getPrefs().getString("FEED_SELECTED" + widgetId));
        assertEquals(View.VISIBLE, rowTitled(rows, "Политика").findViewById(R.id.feed_selected_icon).getVisibility());
        assertEquals(View.GONE, rowTitled(rows, "Лента").findViewById(R.id.feed_selected_icon).getVisibility());
        List<String> chosen = ServerForTests.titlesOf(serverPage("politics"));
        // The widget's rows must switch to the politics page's titles.
        assertTrue("the widget shows another feed", LaunchDriver.runUntil(() -> widgetTitles(widgetId).equals(chosen), TIMEOUT_MS));
    }

    // ------------------------------------------------------------------ push messages

    @Test
    public void aFirebaseArticleMessageShowsANotificationThatOpensTheArticle() throws Exception {
        LaunchDriver.openMainScreen(TIMEOUT_MS);
        // The message copies the first article of the server's main page, so its notification and
        // tap can be checked against that page.
        JsonObject first = serverPage("main").getAsJsonArray("articles").get(0).getAsJsonObject();
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id", first.get("id").getAsString())
                .addData("title", first.get("title").getAsString())
                .addData("issuer", "rian")
                .addData("url", first.get("url").getAsString())
                .addData("publishedAt", first.get("publishedAt").getAsString())
                .build();
        // setupService creates the service; the message is then passed to it directly, as Firebase
        // would pass it.
        Robolectric.setupService(FirebaseMessagingServiceImpl.class).onMessageReceived(message);

        NotificationManager notifications = LaunchDriver.app().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is posted, titled with the article's title.
        assertEquals(1, shown.size());
        assertEquals(first.get("title").getAsString(), shadowOf(shown.get(0)).getContentTitle().toString());

        // its tap: the splash with the article, then the main screen, which opens it
        while (shadowOf(LaunchDriver.app()).getNextStartedActivity() != null) {
            // what the app started before
        }
        // The notification's tap is read from its PendingIntent: the shadow keeps the intent it
        // was made with.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        LaunchDriver.start(open);
        Intent main = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LaunchDriver.start(main);
        Intent article = nextStarted(BestArticlesActivity.class);
        assertNotNull("the notification opened no article", article);
        assertEquals(first.get("id").getAsString(), article.getStringExtra("ArticleId"));
    }

    @Test
    public void aFirebaseMessageLackingAnArticlesFieldShowsNothing() {
        // The same keys as the article message except publishedAt; with it missing, nothing is
        // posted.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id", "1001").addData("title", "t").addData("issuer", "rian").addData("url", "u")
                .build();
        Robolectric.setupService(FirebaseMessagingServiceImpl.class).onMessageReceived(message);
        NotificationManager notifications = LaunchDriver.app().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void anOpenedChatReplyPushOpensTheRoom() throws Exception {
        // Registers an account through the server's form-encoded email endpoint; the token in the
        // reply lets the next call post as that user.
        String token = server.http("POST", "/account/registration/email", "email=push%40example.org&password=secret1")
                .getAsJsonObject().get("token").getAsString();
        // Room 1001 gets a message, so the opened room has something to show.
        server.postComment(token, "1001", "Reply to you");
        LaunchDriver.openMainScreen(TIMEOUT_MS);
        while (shadowOf(LaunchDriver.app()).getNextStartedActivity() != null) {
            // what the app started before
        }

        // the push's data as OneSignal hands it to the app's open handler
        JSONObject data = new JSONObject().put("type", "chat-message-reply")
                .put("room-id", "1001").put("issuer-id", "rian").put("message-id", "m-1");
        // The handler is called directly with the push's data, title and text.
        new NotificationOpenedHandlerProcessor().notificationOpened(data, "Reply", "Reply to you");

        Intent room = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull("the push opened nothing", room);
        assertEquals(CommentsActivityBest.class.getName(), room.getComponent().getClassName());
        // The push's room-id reaches the comments screen as its ArticleId extra.
        assertEquals("1001", room.getStringExtra("ArticleId"));
        Activity shown = LaunchDriver.start(room).get();
        // Polls the text of every view in the window until the posted message appears.
        assertTrue("the room shows no message", LaunchDriver.runUntil(
                () -> allTexts(shown.getWindow().getDecorView()).contains("Reply to you"), TIMEOUT_MS));
    }

    @Test
    public void quietHoursTakeAPushsSoundAndVibration() throws Exception {
        // The application is brought up before the settings store is read.
        LaunchDriver.app();
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        // quiet from 00:00 through 23:59: whenever it is, no sound and no vibration
        engine.putLongValue("settings_notification_silent_start", todayAt(0, 0));
        engine.putLongValue("settings_notification_silent_stop", todayAt(23, 59));
        Notification quiet = configured();
        assertEquals(null, quiet.sound);
        // In quiet hours the notification has no sound, and a vibration pattern of a single zero.
        assertTrue(java.util.Arrays.equals(new long[]{0}, quiet.vibrate));

        // quiet only from 23:59 to 00:00: the push rings and vibrates
        engine.putLongValue("settings_notification_silent_start", todayAt(23, 59));
        engine.putLongValue("settings_notification_silent_stop", todayAt(0, 0));
        Notification loud = configured();
        assertNotNull(loud.sound);
        // Outside quiet hours the push gets a five-element vibration pattern.
        assertEquals(5, loud.vibrate.length);
    }

    @Test
    public void quietHoursWithinOneDayLeaveTheOtherHoursLoud() throws Exception {
        LaunchDriver.app();
        ApiEngineHelper engine = ApiEngineHelper.getInstance();
        // an hour's quiet that doesn't cross midnight, away from now: the push rings and vibrates
        int from = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) < 12 ? 14 : 2;
        engine.putLongValue("settings_notification_silent_start", todayAt(from, 0));
        engine.putLongValue("settings_notification_silent_stop", todayAt(from + 1, 0));
        Notification loud = configured();
        assertNotNull(loud.sound);
        assertEquals(5, loud.vibrate.length);
    }

    // ------------------------------------------------------------------ self-update

    @Test
    public void aNewerVersionInTheHandshakeShowsTheUpdateDialogAndTheWorkerDownloadsTheApk() throws Exception {
        // The handshake's selfUpdate.versionCode becomes 81, which this test relies on being newer
        // than the app's own version.
        serveHandshake(extra -> extra.getAsJsonObject("selfUpdate").addProperty("versionCode", 81));
        // The active network is reported as connected Wi-Fi before the splash starts.
        onWifi();
        LaunchDriver.freshWorkManager(LaunchDriver.app());

        FragmentActivity splash = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        // A one-element array lets the lambda below store the dialog it finds, since a lambda can
        // only capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        // Waits until the dialog is found by its tag and resumed, so its view exists before it is
        // clicked.
        assertTrue("no update dialog", LaunchDriver.runUntil(() -> (dialog[0] = (DialogFragment) splash
                .getSupportFragmentManager().findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG())) != null
                && dialog[0].isResumed(), TIMEOUT_MS));

        // "update": the download runs under WorkManager from the handshake's URL, and the app goes on
        dialog[0].requireView().findViewById(ru.belrolia.reader.R.id.installTextView).performClick();
        Intent main = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The update info provider is fetched from Koin's global context by its Kotlin class, with
        // no qualifier and no parameters.
        AutoUpdateInfoProvider updates = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(AutoUpdateInfoProvider.class), null, null);
        // The worker stores the saved APK's info when it finishes, so a non-null value means the
        // download ended.
        assertTrue("the worker downloaded nothing", LaunchDriver.runUntil(
                () -> updates.getLastSavedApkInfo() != null, TIMEOUT_MS));
        SavedApkInfo saved = updates.getLastSavedApkInfo();
        assertEquals(null, saved.getErrorDesc());
        // The file came from the server's /update/app.apk path, and no error was recorded.
        assertEquals(server.address() + "/update/app.apk", saved.getLoadedFrom());
        File apk = new File(LaunchDriver.app().getCacheDir(), saved.getFileName());
        // The cached file's content must equal the body the server serves for that path.
        assertEquals("stand-in apk /update/app.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // the next start offers to install it; "install" hands the file to the package installer
        LaunchDriver.destroyAll();
        FragmentActivity next = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        assertTrue("no install dialog", LaunchDriver.runUntil(() -> (dialog[0] = (DialogFragment) next
                .getSupportFragmentManager().findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG())) != null
                && dialog[0].isResumed(), TIMEOUT_MS));
        // Started intents left from before are drained, so the next one read is the installer's.
        while (shadowOf(LaunchDriver.app()).getNextStartedActivity() != null) {
            // what the app started before
        }
        dialog[0].requireView().findViewById(ru.belrolia.reader.R.id.installTextView).performClick();
        Intent install = shadowOf(LaunchDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI on the provider's updates path for the saved file
        // name, with the APK MIME type.
        assertEquals("content://ru.ria.ria.provider/updates/" + saved.getFileName(), install.getData().toString());
    }

    @Test
    public void anUpdatePutOffIsNotOfferedAgainWithinADay() throws Exception {
        serveHandshake(extra -> extra.getAsJsonObject("selfUpdate").addProperty("versionCode", 81));
        onWifi();
        FragmentActivity splash = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue("no update dialog", LaunchDriver.runUntil(() -> (dialog[0] = (DialogFragment) splash
                .getSupportFragmentManager().findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG())) != null
                && dialog[0].isResumed(), TIMEOUT_MS));
        // Next time puts the offer off, and the app goes on to the main screen.
        dialog[0].requireView().findViewById(ru.belrolia.reader.R.id.nextTimeTextView).performClick();
        assertNotNull(nextStarted(MainActivity.class));

        LaunchDriver.destroyAll();
        // Relaunched on the same day, the app goes on without the dialog.
        FragmentActivity again = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        assertNotNull("the app did not go on", nextStarted(MainActivity.class));
        assertEquals(null, again.getSupportFragmentManager()
                .findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG()));
    }

    @Test
    public void aTurnOfThePhoneWhileTheUpdateIsOfferedLetsTheAppGoOn() throws Exception {
        serveHandshake(extra -> extra.getAsJsonObject("selfUpdate").addProperty("versionCode", 81));
        onWifi();
        FragmentActivity splash = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        assertTrue("no update dialog", LaunchDriver.runUntil(() -> splash.getSupportFragmentManager()
                .findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG()) != null, TIMEOUT_MS));

        // the turned splash loads again: the offer was shown before, so with auto-update on it goes on
        FragmentActivity turned = (FragmentActivity) LaunchDriver.controllerOf(splash).recreate().get();
        assertNotNull("the app did not go on", nextStarted(MainActivity.class));
        assertEquals(null, turned.getSupportFragmentManager()
                .findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG()));
    }

    @Test
    public void theSameVersionInTheHandshakeOffersNoUpdate() throws Exception {
        // The handshake is unchanged here, so there is no update to offer.
        onWifi();
        FragmentActivity splash = (FragmentActivity) LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        Intent main = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull(main);
        assertEquals(null, splash.getSupportFragmentManager()
                .findFragmentByTag(NewAppVersionAvailableBottomSheetDialog.Companion.getTAG()));
    }

    @Test
    public void aDiscontinuedAppIsToldSoAndCannotPutItAsideByGettingTheNewOne() throws Exception {
        // The handshake's appLifeCycle.state is set to discontinued.
        serveHandshake(extra -> extra.getAsJsonObject("appLifeCycle").addProperty("state", "discontinued"));
        LaunchDriver.openMainScreen(TIMEOUT_MS);

        Dialog told = null;
        // Of the dialogs shown, keeps the last one still showing whose layout has the discontinued
        // notice's title view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(ru.ria.ria.R.id.deprecated_dlg_title) != null) {
                told = dialog;
            }
        }
        assertNotNull("the discontinued app says nothing", told);
        assertEquals(LaunchDriver.app().getString(ru.ria.ria.R.string.deprecated_dlg_title_old_version),
                ((TextView) told.findViewById(ru.ria.ria.R.id.deprecated_dlg_title)).getText().toString());
        // "get the new app" sends the user to the store and the notice stays
        told.findViewById(ru.ria.ria.R.id.deprecated_dlg_get_new_app).performClick();
        // The notice is still showing after the click.
        assertTrue(told.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Places the widget on the home screen as the launcher does: an id bound, then APPWIDGET_UPDATE. */
    private static int addWidget() {
        // the list factories RemoteViewsService keeps in a static outlive an earlier test's app: a new process has none
        ((Map<?, ?>) ReflectionHelpers.getStaticField(RemoteViewsService.class, "sRemoteViewFactories")).clear();
        AppWidgetManager manager = AppWidgetManager.getInstance(LaunchDriver.app());
        // Binds a new widget id to the collection widget's provider with its layout.
        int id = shadowOf(manager).createWidget(RiaCollectionWidget.class, R.layout.collection_widget);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(LaunchDriver.app(), RiaCollectionWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        // The broadcast runs the provider's update for that id, which hands its RemoteViews to
        // AppWidgetManager.
        LaunchDriver.app().sendBroadcast(update);
        return id;
    }

    /**
     * What an action of the RemoteViews the widget's provider last handed to AppWidgetManager set (the
     * host keeps those views, and shows them again whenever it builds the widget anew).
     */
    private static <T> T setByWidgetViews(int widgetId, String action, String field) {
        // The shadow keeps each widget's info in its widgetInfos map, keyed by widget id.
        Object widget = ((Map<?, ?>) ReflectionHelpers.getField(
                shadowOf(AppWidgetManager.getInstance(LaunchDriver.app())), "widgetInfos")).get(widgetId);
        // The stored RemoteViews hold their actions in mActions, in the order they were set.
        for (Object set : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(widget, "lastRemoteViews"), "mActions")) {
            // The first action whose class has the given simple name is used; the field is read
            // from it by reflection.
            if (set.getClass().getSimpleName().equals(action)) {
                return ReflectionHelpers.getField(set, field);
            }
        }
        // No action of that kind has been set yet.
        return null;
    }

    /**
     * The list's factory as the launcher binds it: the service the widget's adapter intent names, bound
     * with that intent; null while the widget's views set no adapter.
     */
    private static IRemoteViewsFactory factory(int widgetId) throws Exception {
        // The adapter intent sits in the mIntent field of the SetRemoteViewsAdapterIntent action.
        Intent adapter = setByWidgetViews(widgetId, "SetRemoteViewsAdapterIntent", "mIntent");
        if (adapter == null) {
            return null;
        }
        // The service class is loaded by the name in the intent's component.
        Class<? extends Service> service = Class.forName(adapter.getComponent().getClassName()).asSubclass(Service.class);
        // The service is built with the adapter intent, created and bound; the binder it returns
        // is wrapped as the factory's interface.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.buildService(service, adapter).create().get().onBind(adapter));
        // A factory is told its data changed before it is read, so it loads its rows before
        // getCount.
        factory.onDataSetChanged();
        return factory;
    }

    /** The rows as the launcher lays them out. */
    private static View row(IRemoteViewsFactory factory, int position) throws Exception {
        // Inflates the row's RemoteViews into real views, with a FrameLayout as the parent.
        return factory.getViewAt(position).apply(LaunchDriver.app(), new FrameLayout(LaunchDriver.app()));
    }

    /**
     * Lists the title text of each row. It returns an empty list while no adapter is set, and
     * skips rows without a title view.
     */
    private static List<String> widgetTitles(int widgetId) {
        List<String> titles = new ArrayList<>();
        try {
            IRemoteViewsFactory factory = factory(widgetId);
            for (int i = 0; factory != null && i < factory.getCount(); i++) {
                TextView title = row(factory, i).findViewById(R.id.widget_text_view_list_item);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers need not declare them.
            throw new IllegalStateException(e);
        }
        return titles;
    }

    /** A tap on a row: its fill-in intent merged into the list's template, as the launcher sends it. */
    private static void tapRow(int widgetId, int position) throws Exception {
        IRemoteViewsFactory factory = factory(widgetId);
        assertNotNull("the widget's list has no adapter", factory);
        View row = row(factory, position).findViewById(R.id.widget_article_list_item_root_layout);
        // The row's view keeps its fill-in as a RemoteResponse tag.
        RemoteViews.RemoteResponse response = (RemoteViews.RemoteResponse) row.getTag(com.android.internal.R.id.fillInIntent);
        assertNotNull("the row has no fill-in intent", response);
        PendingIntent template = setByWidgetViews(widgetId, "SetPendingIntentTemplate", "mPendingIntentTemplate");
        assertNotNull("the widget's list has no tap template", template);
        // The first element of the launch options is the fill-in intent; send() merges it into the
        // template's intent.
        template.send(LaunchDriver.app(), 0, response.getLaunchOptions(row).first);
    }

    private JsonObject serverPage(String lists) throws Exception {
        // Reads the page of articles for the given lists, e.g. main or politics, from the server's
        // /articles endpoint.
        return server.json("/articles?issuer=rian&lists=" + lists);
    }

    /**
     * What OneSignal's extender makes of a push: the builder's own notification (on a channel, from
     * Android 8 on, its build() leaves sound and vibration to the channel).
     */
    private static Notification configured() throws Exception {
        // Configures a builder on channel c with the text t, as OneSignal's extender would.
        NotificationCompat.Builder builder = OneSignalPushService.Companion.configureNotification("t",
                LaunchDriver.app(), new NotificationCompat.Builder(LaunchDriver.app(), "c"));
        // The private mNotification field is read by reflection, since build() is not called here.
        java.lang.reflect.Field notification = NotificationCompat.Builder.class.getDeclaredField("mNotification");
        notification.setAccessible(true);
        return (Notification) notification.get(builder);
    }

    /**
     * Today's date at the given hour and minute; the seconds and milliseconds are the current
     * ones. For example, called at 10:15:30, todayAt(23, 59) gives today at 23:59:30.
     */
    private static long todayAt(int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /** The next activity of that class the app starts (the splash may hand on to the main screen twice). */
    private static Intent nextStarted(Class<?> activity) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] found = new Intent[1];
        LaunchDriver.runUntil(() -> {
            Intent next;
            // Each poll drains the queue and drops intents of other classes; if none matches
            // before the timeout, null is returned.
            while ((next = shadowOf(LaunchDriver.app()).getNextStartedActivity()) != null) {
                if (activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, TIMEOUT_MS);
        return found[0];
    }

    /** Serves the stand-in's handshake with its extra changed. */
    private void serveHandshake(java.util.function.Consumer<JsonObject> change) throws Exception {
        // The handshake file sits in the directory serveDataCopy returns.
        Path handshake = server.serveDataCopy().resolve("handshake.json");
        JsonObject hs = JsonParser.parseString(Files.readString(handshake)).getAsJsonObject();
        change.accept(hs.getAsJsonObject("extra"));
        // The file is rewritten before the restart, so the restarted server finds the changed
        // handshake.
        Files.writeString(handshake, hs.toString());
        server.stop();
        server.start();
    }

    private static void onWifi() {
        ConnectivityManager connectivity = LaunchDriver.app().getSystemService(ConnectivityManager.class);
        // The arguments are the detailed state, the type Wi-Fi, subtype 0, available true, and the
        // state connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The activity named by the widget's provider info, read as the launcher reads it. */
    private static ComponentName configureActivity() throws Exception {
        PackageManager pm = LaunchDriver.app().getPackageManager();
        ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(LaunchDriver.app(), RiaCollectionWidget.class),
                PackageManager.GET_META_DATA);
        XmlResourceParser xml = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips to the first start tag, the root element of the provider's XML.
        while (xml.next() != XmlResourceParser.START_TAG) {
            // the document's start
        }
        // The configure attribute, in the Android namespace, gives the activity's class name; it
        // is paired with the app's package.
        String name = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        assertNotNull("the widget names no configuration activity", name);
        return new ComponentName(LaunchDriver.app().getPackageName(), name);
    }

    /**
     * Scans only the rows that are attached and compares the feed name text exactly; it returns
     * null when no row matches.
     */
    private static View rowTitled(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.feed_name_text_view)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
