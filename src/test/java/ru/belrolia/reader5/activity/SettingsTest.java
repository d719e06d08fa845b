/*
 * Drives the main screen's settings hub under Robolectric against ServerForTests. Each test opens
 * the settings tab, taps a row by its test tag and checks the screen SettingsActivityComposable
 * starts for it. It then checks what that screen writes to the prefs objects taken from the Koin
 * graph and what it posts or subscribes to. The @Before step fixes frame pacing and Compose's
 * dispatchers before any screen opens. The helpers at the end read prefs through Koin, plant a
 * signed-in profile, and find a switch by walking semantics nodes in tree order after its label.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.ComposeScreens.click;
import static ru.belrolia.reader5.activity.ComposeScreens.dump;
import static ru.belrolia.reader5.activity.ComposeScreens.idle;
import static ru.belrolia.reader5.activity.ComposeScreens.nodes;
import static ru.belrolia.reader5.activity.ComposeScreens.openFrom;
import static ru.belrolia.reader5.activity.ComposeScreens.openSettingsTab;
import static ru.belrolia.reader5.activity.ComposeScreens.rearmComposeDispatchers;
import static ru.belrolia.reader5.activity.ComposeScreens.textOf;
import static ru.belrolia.reader5.activity.ComposeScreens.typeInto;
import static ru.belrolia.reader5.activity.ComposeScreens.waitFor;
import static ru.belrolia.reader5.activity.ComposeScreens.withTag;
import static ru.belrolia.reader5.activity.ComposeScreens.withText;
import static ru.belrolia.reader5.activity.Screens.lastShown;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;
import androidx.fragment.app.FragmentActivity;

import com.HandshakeManager;
import com.google.android.material.slider.Slider;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.composable.settings.ui.decor.FragmentSettingsDecor;
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl;
import ru.belrolia.radioSp21.settings.notifications.FragmentSettingsNotifications;
import ru.belrolia.radioSp21.settings.support.FragmentSettingsTechSupport;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader5.settings.font.FragmentSettingsFont;
import ru.belrolia.reader5.settings.main.FragmentSettingsTerms;
import ru.belrolia.riadata.settings.consts.SettingsFragmentId;
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import ru.belrolia.riadata.settings.model.User;
import ru.belrolia.riadata.settings.model.UserResp;

/**
 * The settings from the program's start: the main screen's settings tab (the Compose hub),
 * each row's screen as SettingsActivityComposable opens it, what the screens store and send to the
 * server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {

    /**
     * Upper bound handed to waitFor, runUntil and nextStartedActivity; those return false or null
     * when it runs out, and the asserts around them turn that into the failure.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * Each test gets its own ServerForTests; tests read its address and JSON, and one stops it
     * mid-test to make a post fail.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @Before
    public void pointAppAtServer() throws Exception {
        // frames come at the display's pace (each step of the clock runs those due), not back to
        // back within one idle
        ShadowChoreographer.setPaused(true);
        // Runs after the choreographer is paused so that every screen a test opens later binds its
        // Compose work to this test's looper.
        rearmComposeDispatchers();
    }

    @Test
    public void eachHubRowOpensItsScreen() throws Exception {
        // The main activity with its settings tab showing; every row below is tapped from this one
        // activity.
        FragmentActivity main = openSettingsTab();
        // rows, ids, screens and titles are parallel: index i of each describes one hub row, so
        // the four arrays must keep the same order and length.
        String[] rows = {"fontChangeButton", "decorationButton", "notificationsButton", "useLicenseButton",
                "feedbackButton", "autoUpdateButton"};
        SettingsFragmentId[] ids = {SettingsFragmentId.FONT_CHANGE, SettingsFragmentId.DECOR,
                SettingsFragmentId.NOTIFICATIONS, SettingsFragmentId.AGREEMENT, SettingsFragmentId.SUPPORT,
                SettingsFragmentId.AUTO_UPDATE};
        // The auto-update row shows FragmentSettingsDecor, as the decoration row does; only its
        // request code and title tell the two apart.
        Class<?>[] screens = {FragmentSettingsFont.class, FragmentSettingsDecor.class,
                FragmentSettingsNotifications.class, FragmentSettingsTerms.class, FragmentSettingsTechSupport.class,
                FragmentSettingsDecor.class};
        int[] titles = {R.string.settings_text_size_title, R.string.settings_decor_title,
                R.string.settings_notifications_title, R.string.settings_agreement_title, R.string.settings_feedback,
                R.string.settings_auto_update_title};
        for (int i = 0; i < rows.length; i++) {
            FragmentActivity screen = openRow(main, rows[i]);
            // req_code carries the SettingsFragmentId ordinal; the -1 default makes a missing
            // extra fail instead of matching ordinal 0.
            assertEquals(ids[i].ordinal(), screen.getIntent().getIntExtra("req_code", -1));
            // lastShown gives the fragment the started screen shows last, so this checks the row
            // led to the right page, not only the right activity.
            assertEquals(screens[i], lastShown(screen).getClass());
            assertEquals(screen.getString(titles[i]), screen.getTitle().toString());
        }
    }

    @Test
    public void aboutShowsTheVersionTheAgreementPageComesFromTheHandshakeAutoUpdateIsStored() throws Exception {
        FragmentActivity main = openSettingsTab();
        android.content.pm.PackageInfo info = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
        // The result is unused: withText itself fails when no node shows the label built as
        // versionName, an opening parenthesis, versionCode and a closing one, with no space
        // between.
        withText(main.getWindow().getDecorView(), info.versionName + "(" + info.versionCode + ")");

        FragmentActivity agreement = openRow(main, "useLicenseButton");
        WebView page = agreement.findViewById(R.id.webView);
        // The agreement page's URL arrives after the handshake, so the test first waits until the
        // WebView was asked to load anything.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, LOAD_TIMEOUT_MS));
        // The URL must be exactly what HandshakeManager gives for source 80 and must point at this
        // test's server, not at any other host.
        assertEquals(HandshakeManager.getSourceUrl(80), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.address()));

        FragmentActivity autoUpdate = openRow(main, "autoUpdateButton");
        // Auto-update starts on; a single click on its switch must turn it off in RiaCorePrefs,
        // read right after the click returns.
        assertTrue(corePrefs().isAutoUpdate());
        click(switchAfter(autoUpdate, autoUpdate.getString(R.string.settings_auto_update_title)));
        assertFalse(corePrefs().isAutoUpdate());
    }

    @Test
    public void fontSizeChosenIsStoredAndScalesTheArticleText() throws Exception {
        FragmentActivity screen = openRow(openSettingsTab(), "fontChangeButton");
        TextView sample = screen.findViewById(R.id.textExample);
        Slider slider = screen.findViewById(R.id.fontSlider);
        // Positions are set straight on the Slider; idle(100) after each lets the screen apply the
        // change to the sample text before it is measured.
        slider.setValue(2f);
        idle(100);
        // The size at position 2 is the baseline, so the check below does not depend on the
        // sample's base size in pixels.
        float atTwo = sample.getTextSize();
        slider.setValue(4f);
        idle(100);

        // The store keeps the slider position itself (4), not a scale or a pixel size.
        assertEquals(4f, screen.getSharedPreferences("simply_the_best", 0).getFloat("font_size", -1f), 0f);
        // position 2 shows the article text at 1.25 times its size, position 4 at 1.5 times
        assertEquals(atTwo / 1.25f * 1.5f, sample.getTextSize(), 0.5f);
        // what the article pages scale their text by
        RiaCorePrefs prefs = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RiaCorePrefs.class), null, null);
        // Worked number: with position 4 stored, getScaledFontSize(20) is 20 × 1.5 = 30.
        assertEquals(30f, prefs.getScaledFontSize(20), 0f);
    }

    @Test
    public void darkModeIsStoredAndRestartsTheAppImageLoadingOffIsStored() throws Exception {
        FragmentActivity screen = openRow(openSettingsTab(), "decorationButton");
        RiaCorePrefs prefs = corePrefs();
        // Image loading starts on, so the one click below must turn it off.
        assertTrue(prefs.isLoadingImage());

        click(switchAfter(screen, screen.getString(R.string.setting_name_load_images)));
        assertFalse(prefs.isLoadingImage());

        click(switchAfter(screen, screen.getString(R.string.settings_black_theme)));
        // Dark mode is written at once; the restart follows, so the next started activity is
        // awaited rather than read at once.
        assertTrue(prefs.isDarkMode());
        Intent restart = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the theme change started nothing", restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The settings screen finishes itself after starting SplashActivity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationSwitchIsStoredAndChangesTheTopicSubscription() throws Exception {
        // Granted before any screen opens; without it the switch shows off and nothing is
        // subscribed, as the denial test below checks.
        shadowOf(LaunchDriver.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FragmentActivity main = openSettingsTab();
        FragmentActivity screen = openRow(main, "notificationsButton");
        String topic = FirebaseMessagingWrapperImpl.DEFAULT_TOPIC;
        SemanticsNode push = switchAfter(screen, screen.getString(R.string.settings_notifications_title));
        assertTrue(corePrefs().isPushNotificationsEnabled());
        // Before the click both the stored flag and the topic subscription are on.
        assertTrue(FirebaseMessagingWrapperImpl.INSTANCE.getSubscribedTopics().contains(topic));

        click(push);
        // The switch is looked up again rather than read from push, so its state comes from the
        // tree as it stands after the click.
        assertEquals(ToggleableState.Off, toggle(switchAfter(screen, screen.getString(R.string.settings_notifications_title))));
        assertFalse(corePrefs().isPushNotificationsEnabled());
        // Turning the switch off drops the default topic from the subscribed set, not only the
        // stored flag.
        assertFalse(FirebaseMessagingWrapperImpl.INSTANCE.getSubscribedTopics().contains(topic));

        // opened again, the screen shows what is stored and leaves push off
        FragmentActivity again = openRow(main, "notificationsButton");
        assertEquals(ToggleableState.Off, toggle(switchAfter(again, again.getString(R.string.settings_notifications_title))));
        assertFalse(corePrefs().isPushNotificationsEnabled());
        assertFalse(FirebaseMessagingWrapperImpl.INSTANCE.getSubscribedTopics().contains(topic));
    }

    @Test
    public void feedbackIsPostedToTheServerAndTheScreenCloses() throws Exception {
        FragmentActivity main = openSettingsTab();
        // The profile is planted after the hub opens and before the feedback screen opens, so that
        // screen reads the planted email.
        signedInAs("reader@example.test");
        FragmentActivity screen = openRow(main, "feedbackButton");
        withText(screen.getWindow().getDecorView(), "reader@example.test");

        // typeInto finds the field by the text it shows when empty, then types the message into
        // it.
        typeInto(screen.getWindow().getDecorView(), screen.getString(R.string.rate_disadvantages_alert_message),
                "The font is too small on the tablet");
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.feedback_hint_4)));

        // The screen finishing is the only sign here that the post reached the server.
        assertTrue("the screen stayed open", waitFor(screen::isFinishing, LOAD_TIMEOUT_MS));
    }

    @Test
    public void ratingPromptComesAfterTheFifteenthSessionAndLeadsToSupport() throws Exception {
        // Set before the main screen opens, so the session count it reads is already 15.
        ratingPrefs().setAppSessionCount(15);
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // the prompt waits five seconds on the main screen
        idle(5_500);
        // The prompt is an appcompat AlertDialog; its title is read by appcompat's own alertTitle
        // id.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no rating prompt", prompt);
        TextView title = prompt.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(main.getString(R.string.feedback_do_you_like), title.getText().toString());

        // "no", then "write now" leads to the support screen; the count starts over
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        androidx.appcompat.app.AlertDialog second = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The second dialog must be a different, showing dialog, not the prompt still on top.
        assertTrue(second != prompt && second.isShowing());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The support screen is read from the launch queue, not started, so only its intent is
        // checked.
        Intent support = shadowOf(LaunchDriver.app()).getNextStartedActivity();
        assertEquals(SettingsActivityComposable.class.getName(), support.getComponent().getClassName());
        assertEquals(SettingsFragmentId.SUPPORT.ordinal(), support.getIntExtra("req_code", -1));
        // After leading to support the session count is back at 0.
        assertEquals(0, ratingPrefs().getAppSessionCount());
    }

    // ---- rules

    @Test
    public void anEmptyFeedbackIsNotSent() throws Exception {
        FragmentActivity main = openSettingsTab();
        signedInAs("reader@example.test");
        FragmentActivity screen = openRow(main, "feedbackButton");
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.feedback_hint_4)));
        // With nothing typed, tapping send must leave the screen open for the full 3 seconds.
        assertFalse(waitFor(screen::isFinishing, 3_000));
    }

    @Test
    public void feedbackThatFailedToSendIsNotTakenAsSentWhenSentAgain() throws Exception {
        FragmentActivity main = openSettingsTab();
        signedInAs("reader@example.test");
        FragmentActivity screen = openRow(main, "feedbackButton");
        typeInto(screen.getWindow().getDecorView(), screen.getString(R.string.rate_disadvantages_alert_message),
                "The night theme is too dark");
        // Stopped after the text is typed and before send, so the post itself fails.
        server.stop();
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.feedback_hint_4)));
        assertFalse(waitFor(screen::isFinishing, 3_000));
        // the same text again, the server still unreachable: still not sent
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.feedback_hint_4)));
        // The second tap sends the same unchanged text; a leftover success from the first attempt
        // must not close the screen.
        assertFalse("reported as sent", waitFor(screen::isFinishing, 3_000));
    }

    @Test
    public void withoutTheNotificationPermissionTheSwitchTurnsOffAndNothingIsSubscribed() throws Exception {
        // Denied before any screen opens; even though push is on by default when granted, the
        // screen must show it off and store it off.
        shadowOf(LaunchDriver.app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FragmentActivity screen = openRow(openSettingsTab(), "notificationsButton");
        assertEquals(ToggleableState.Off, toggle(switchAfter(screen, screen.getString(R.string.settings_notifications_title))));
        assertFalse(corePrefs().isPushNotificationsEnabled());
        assertFalse(FirebaseMessagingWrapperImpl.INSTANCE.getSubscribedTopics().contains(FirebaseMessagingWrapperImpl.DEFAULT_TOPIC));
    }

    @Test
    public void noRatingPromptBeforeTheFifteenthSession() throws Exception {
        ratingPrefs().setAppSessionCount(14);
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Waits 6 seconds, past the 5-second delay, so a prompt would have had time to show.
        idle(6_000);
        assertNull(ShadowDialog.getLatestDialog());
        // At 14 sessions the rating flag stays false as well as no dialog being shown.
        assertFalse(ratingPrefs().getNeedToShowRating());
    }

    // ---- driving the app

    /** Taps the hub's row and starts the screen it asked for. */
    private static FragmentActivity openRow(FragmentActivity main, String tag) throws Exception {
        return openFrom(withTag(main.getWindow().getDecorView(), tag));
    }

    /**
     * Looked up through Koin's global context on each call with no qualifier and no parameters, so
     * tests see the instance the app's graph resolves.
     */
    private static RiaCorePrefs corePrefs() {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RiaCorePrefs.class), null, null);
    }

    private static RiaRatingPrefs ratingPrefs() {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RiaRatingPrefs.class), null, null);
    }

    /** A signed-in user's profile as the account screens hold it. */
    private static void signedInAs(String email) {
        // The profile is pushed straight into the view model's state flow; no sign-in request
        // reaches the server.
        UserViewModel users = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(UserViewModel.class), null, null);
        // Only the id and the email matter to these tests; the other fields just fill out the User
        // constructor.
        users.getProfileStateFlow().setValue(new UserResp(new User("1", email, true, "Ivan", "Petrov", "Ivan",
                "", Collections.emptyList(), false, null)));
    }

    /** The switch in the row whose label is text. */
    private static SemanticsNode switchAfter(Activity activity, String text) {
        // Nodes come in the order nodes returns them; the search depends on the label coming
        // before its switch in that order.
        List<SemanticsNode> all = nodes(activity.getWindow().getDecorView());
        boolean seen = false;
        for (SemanticsNode node : all) {
            // The first node whose text equals the label arms the search; a later node with the
            // same text does not reset it.
            if (!seen && textOf(node).equals(text)) {
                seen = true;
            } else if (seen && node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                return node;
            }
        }
        // Reached when the label never appears or no toggleable node follows it; the dump of the
        // tree helps locate the row.
        throw new AssertionError("no switch after " + text + " in\n" + dump(activity.getWindow().getDecorView()));
    }

    private static ToggleableState toggle(SemanticsNode node) {
        // Only called on nodes switchAfter returned, which always carry the toggleable-state key.
        return node.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState());
    }
}
