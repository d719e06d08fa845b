/*
 * Opens SputnikSettingsActivity21 through its companion start with a row's view id and picks its
 * intent out of the launch queue. It checks the fragment, title and WebView content that each row
 * yields against ServerForTests. A final test signs up through UserViewModel and opens the account
 * screen of SettingsActivityComposable. It then confirms that screen's exit dialog clears the
 * token and the stored user id and closes the screen. The @After step clears AuthStore's token so
 * each test starts signed out.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.ComposeScreens.click;
import static ru.belrolia.reader5.activity.ComposeScreens.idle;
import static ru.belrolia.reader5.activity.ComposeScreens.rearmComposeDispatchers;
import static ru.belrolia.reader5.activity.ComposeScreens.withText;
import static ru.belrolia.reader5.activity.Screens.lastShown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.AuthStore;
import com.FragmentSettingsCookie;
import com.FragmentSettingsPrivacyFeedback;
import com.HandshakeManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.composable.settings.ui.account.FragmentSettingsAccountDetailed;
import ru.belrolia.radioSp21.obsolete.settings.SputnikSettingsActivity21;
import ru.belrolia.radioSp21.obsolete.settings.main.FragmentSettingsAbout;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.util.AppUtils;
import ru.belrolia.riadata.settings.consts.SettingsFragmentId;
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;

/**
 * The older settings screen (SputnikSettingsActivity21) as its starter opens it with a settings row's
 * id: the about page with the app's version and the server's about text, and the policy pages it
 * opens for the cookie and privacy-feedback rows, on the server stand-in; then the account screen's
 * sign-out dialog (DialogAccountExit, whose compiled form com/AccountExitDialogKt.java stays out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Sp21SettingsTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    @After
    public void signOut() {
        // the engine's store outlives the test's app: the next test starts signed out
        AuthStore.setToken("");
    }

    @Test
    public void aboutPageShowsTheVersionAndTheServersAboutText() throws Exception {
        // The about row's view id picks FragmentSettingsAbout inside the older screen.
        FragmentActivity screen = openOlderSettings(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), R.id.settingsAboutMenuButton);
        assertTrue(lastShown(screen) instanceof FragmentSettingsAbout);
        assertEquals(screen.getString(R.string.settings_about_title), screen.getTitle().toString());
        TextView version = screen.findViewById(R.id.ui_about_app_version);
        // The version label must match AppUtils' label for the same activity.
        assertEquals(AppUtils.getAppVersionLabel(screen), version.getText().toString());

        WebView page = screen.findViewById(R.id.ui_about_webview);
        ShadowWebView shadow = shadowOf(page);
        // The about text arrives through loadDataWithBaseURL rather than a URL load, so the wait
        // is on that call.
        assertTrue("the about text never came", LaunchDriver.runUntil(
                () -> shadow.getLastLoadDataWithBaseURL() != null, LOAD_TIMEOUT_MS));
        // The loaded data must hold a phrase from the server's about text, so it came from the
        // server and not from the app.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("Приложение для чтения новостей"));
    }

    @Test
    public void cookieAndPrivacyFeedbackRowsOpenTheirHandshakePages() throws Exception {
        // rows, pages, sources and titles are parallel; sources holds each row's key as
        // getSourceUrl takes it.
        int[] rows = {R.id.settingsCookieButton, R.id.settingsFeedbackButton};
        Class<?>[] pages = {FragmentSettingsCookie.class, FragmentSettingsPrivacyFeedback.class};
        int[] sources = {430, 440};
        int[] titles = {R.string.gdpr_cookie_policy, R.string.privacy_feedback_title};
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        for (int i = 0; i < rows.length; i++) {
            FragmentActivity screen = openOlderSettings(main, rows[i]);
            assertEquals(pages[i], lastShown(screen).getClass());
            assertEquals(screen.getString(titles[i]), screen.getTitle().toString());
            WebView page = screen.findViewById(R.id.webView);
            assertTrue(LaunchDriver.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, LOAD_TIMEOUT_MS));
            assertEquals(HandshakeManager.getSourceUrl(sources[i]), shadowOf(page).getLastLoadedUrl());
            // Each page must be the handshake's URL for its key and point at this test's server.
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.address()));
        }
    }

    @Test
    public void theRulesPageKeepsItsTitleWhenTheScreenIsRecreated() throws Exception {
        FragmentActivity screen = openOlderSettings(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), R.id.settingsRulesMenuButton);
        String rules = screen.getString(R.string.commenting_rules_screen);
        assertEquals(rules, screen.getTitle().toString());
        // the system recreates the screen (a configuration change), which restores its page
        Activity recreated = LaunchDriver.controllerOf(screen).recreate().get();
        assertEquals(rules, recreated.getTitle().toString());
    }

    @Test
    public void theAccountScreensExitDialogSignsOut() throws Exception {
        // This test opens a Compose screen, so frame pacing and the dispatchers are set as
        // SettingsTest's @Before does.
        ShadowChoreographer.setPaused(true);
        rearmComposeDispatchers();
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        UserViewModel account = KoinJavaComponent.get(UserViewModel.class);
        // Signs up against the test server; the token it stores is what the dialog must clear.
        assertTrue(account.userSignup("leaving@example.org", "secret-pass").isSuccessful());
        assertTrue(!AuthStore.getToken().isEmpty());

        // start only queues the intent; the test takes it from the launch queue and starts the
        // activity itself.
        SettingsActivityComposable.Companion.start(main, SettingsFragmentId.USER_ACCOUNT);
        FragmentActivity screen = (FragmentActivity) LaunchDriver.start(LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS)).get();
        idle(500);
        assertTrue(lastShown(screen) instanceof FragmentSettingsAccountDetailed);
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.logout_account)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no exit dialog", dialog);
        View asked = dialog.getWindow().getDecorView();
        // withText fails here if the dialog does not show the exit question.
        withText(asked, screen.getString(R.string.settings_social_account_dlg_exit_content));
        click(withText(asked, screen.getString(R.string.profile_settings_logout)));

        // An empty string, the value signOut also resets to, means signed out.
        assertEquals("", AuthStore.getToken());
        String userId = KoinJavaComponent.<UserAccountPrefs>get(UserAccountPrefs.class).userIdPref();
        // Either a null or an empty stored user id counts as signed out.
        assertTrue("still signed in as " + userId, userId == null || userId.isEmpty());
        assertTrue("the account screen stayed open", screen.isFinishing());
    }

    /** Opens the older settings screen as a settings row's click does (its starter, with the row's id). */
    private static FragmentActivity openOlderSettings(FragmentActivity main, int rowId) throws Exception {
        SputnikSettingsActivity21.Companion.start(main, rowId);
        Intent next;
        // Other activities may be started first; each is skipped until one for
        // SputnikSettingsActivity21 comes, and a null at any point fails.
        do {
            next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
            assertNotNull("the older settings screen was not started", next);
        } while (!SputnikSettingsActivity21.class.getName().equals(next.getComponent().getClassName()));
        FragmentActivity screen = (FragmentActivity) LaunchDriver.start(next).get();
        // The result is not checked: on a timeout the test's own asserts on lastShown fail
        // instead.
        LaunchDriver.runUntil(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && lastShown(screen).getView() != null, LOAD_TIMEOUT_MS);
        return screen;
    }
}
