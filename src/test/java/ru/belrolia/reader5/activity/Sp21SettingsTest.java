package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.AuthStore;
import com.FragmentSettingsCookie;
import com.FragmentSettingsPrivacyFeedback;
import com.HandshakeManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        FragmentActivity screen = openOlderSettings(LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS), R.id.settingsAboutMenuButton);
        assertTrue(shownPage(screen) instanceof FragmentSettingsAbout);
        assertEquals(screen.getString(R.string.settings_about_title), screen.getTitle().toString());
        TextView version = screen.findViewById(R.id.ui_about_app_version);
        assertEquals(AppUtils.getAppVersionLabel(screen), version.getText().toString());

        WebView page = screen.findViewById(R.id.ui_about_webview);
        ShadowWebView shadow = shadowOf(page);
        assertTrue("the about text never came", LaunchDriver.runUntil(
                () -> shadow.getLastLoadDataWithBaseURL() != null, LOAD_TIMEOUT_MS));
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("Приложение для чтения новостей"));
    }

    @Test
    public void cookieAndPrivacyFeedbackRowsOpenTheirHandshakePages() throws Exception {
        int[] rows = {R.id.settingsCookieButton, R.id.settingsFeedbackButton};
        Class<?>[] pages = {FragmentSettingsCookie.class, FragmentSettingsPrivacyFeedback.class};
        int[] sources = {430, 440};
        int[] titles = {R.string.gdpr_cookie_policy, R.string.privacy_feedback_title};
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        for (int i = 0; i < rows.length; i++) {
            FragmentActivity screen = openOlderSettings(main, rows[i]);
            assertEquals(pages[i], shownPage(screen).getClass());
            assertEquals(screen.getString(titles[i]), screen.getTitle().toString());
            WebView page = screen.findViewById(R.id.webView);
            assertTrue(LaunchDriver.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null, LOAD_TIMEOUT_MS));
            assertEquals(HandshakeManager.getSourceUrl(sources[i]), shadowOf(page).getLastLoadedUrl());
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.address()));
        }
    }

    @Test
    public void theAccountScreensExitDialogSignsOut() throws Exception {
        ShadowChoreographer.setPaused(true);
        rearmComposeDispatchers();
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        UserViewModel account = KoinJavaComponent.get(UserViewModel.class);
        assertTrue(account.userSignup("leaving@example.org", "secret-pass").isSuccessful());
        assertTrue(!AuthStore.getToken().isEmpty());

        SettingsActivityComposable.Companion.start(main, SettingsFragmentId.USER_ACCOUNT);
        FragmentActivity screen = (FragmentActivity) LaunchDriver.start(LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS)).get();
        idle(500);
        assertTrue(shownPage(screen) instanceof FragmentSettingsAccountDetailed);
        click(withText(nodes(screen.getWindow().getDecorView()), screen.getString(R.string.logout_account)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no exit dialog", dialog);
        List<SemanticsNode> asked = nodes(dialog.getWindow().getDecorView());
        withText(asked, screen.getString(R.string.settings_social_account_dlg_exit_content));
        click(withText(asked, screen.getString(R.string.profile_settings_logout)));

        assertEquals("", AuthStore.getToken());
        String userId = KoinJavaComponent.<UserAccountPrefs>get(UserAccountPrefs.class).userIdPref();
        assertTrue("still signed in as " + userId, userId == null || userId.isEmpty());
        assertTrue("the account screen stayed open", screen.isFinishing());
    }

    /** Opens the older settings screen as a settings row's click does (its starter, with the row's id). */
    private static FragmentActivity openOlderSettings(FragmentActivity main, int rowId) throws Exception {
        SputnikSettingsActivity21.Companion.start(main, rowId);
        Intent next;
        do {
            next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
            assertNotNull("the older settings screen was not started", next);
        } while (!SputnikSettingsActivity21.class.getName().equals(next.getComponent().getClassName()));
        FragmentActivity screen = (FragmentActivity) LaunchDriver.start(next).get();
        LaunchDriver.runUntil(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && shownPage(screen).getView() != null, LOAD_TIMEOUT_MS);
        return screen;
    }

    private static Fragment shownPage(FragmentActivity screen) {
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    // ---- Compose screens, read and tapped through their semantics nodes (as SettingsTest does)

    /** Compose's static UI dispatchers may wait for a dispatch the previous test's looper dropped: post it again. */
    private static void rearmComposeDispatchers() throws Exception {
        java.lang.reflect.Field trampoline = AndroidUiDispatcher.class.getDeclaredField("scheduledTrampolineDispatch");
        java.lang.reflect.Field frame = AndroidUiDispatcher.class.getDeclaredField("scheduledFrameDispatch");
        java.lang.reflect.Field callback = AndroidUiDispatcher.class.getDeclaredField("dispatchCallback");
        trampoline.setAccessible(true);
        frame.setAccessible(true);
        callback.setAccessible(true);
        for (kotlin.coroutines.CoroutineContext context : List.of(AndroidUiDispatcher.Companion.getMain(),
                AndroidUiDispatcher.Companion.getCurrentThread())) {
            AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) context.get(kotlin.coroutines.ContinuationInterceptor.Key);
            if (trampoline.getBoolean(dispatcher)) {
                new android.os.Handler(Looper.getMainLooper()).post((Runnable) callback.get(dispatcher));
            }
            if (frame.getBoolean(dispatcher)) {
                dispatcher.getChoreographer().postFrameCallback((android.view.Choreographer.FrameCallback) callback.get(dispatcher));
            }
        }
    }

    private static void idle(long ms) {
        for (long step = 0; step < ms; step += 50) {
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - step)));
        }
        Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<SemanticsNode> nodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            walk(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }

    private static SemanticsNode withText(List<SemanticsNode> nodes, String text) {
        StringBuilder seen = new StringBuilder();
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                StringBuilder own = new StringBuilder();
                for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                    own.append(part.getText());
                }
                if (own.toString().equals(text)) {
                    return node;
                }
                seen.append(own).append('\n');
            }
        }
        throw new AssertionError("no node with text " + text + " in\n" + seen);
    }

    /** Taps the node through its own click action or its nearest clickable ancestor's. */
    private static void click(SemanticsNode node) {
        for (SemanticsNode up = node; up != null; up = up.getParent()) {
            if (up.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                up.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                idle(200);
                return;
            }
        }
        throw new AssertionError("nothing clickable at " + node);
    }
}
