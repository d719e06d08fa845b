/*
 * Robolectric tests that drive the edition choice screen and the updated privacy terms screen
 * through real activity starts against a local ServerForTests, checking what each screen stores
 * and which activity it starts next. Every test first opens the main screen with LaunchDriver, so
 * a handshake is held, and then starts the screen under test directly by intent. The @After step
 * resets the state that outlives one test: the stored edition, the handshake's edition query value
 * and the JVM default locale. acceptedTermsNone clears the stored terms versions, and tapEdition
 * selects an edition row by its id.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AppSettings;
import com.EditionLocale;
import com.GdprUpdatedActivity;
import com.HandshakeManager;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.EditionActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader5.data.language.Edition;
import ru.belrolia.reader5.data.language.EditionWrapper;

/**
 * The edition and language screen and the GDPR screen, from the program's start
 * on the server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditionGdprTest {

    /**
     * Upper bound on every wait in this class, 20 s; runUntil returns false when it runs out, and
     * the calls wrapped in assertTrue turn that into a failure.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * server; its address() is what the handshake URLs are checked to start with.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();
    private final Locale locale = Locale.getDefault();

    @After
    public void startOnTheDefaultEditionAgain() {
        // the engine's store outlives one test's app, as the phone's files do: the next tests start
        // on the default edition again
        ApiEngineHelper.getInstance().removeStringValue("settings_selected_editions");
        // The handshake query value that the edition choice changes is reset to ru-ru, so the next
        // test's handshake URL does not carry this test's edition.
        HandshakeManager.queryValues[3] = "ru-ru";
        // the edition chosen sets the JVM's default locale, as it does the phone's
        Locale.setDefault(locale);
    }

    @Test
    public void anEditionChosenIsStoredAndTheAppRestartsOnIt() throws Exception {
        // The main screen comes up first so a handshake is held before the edition screen starts;
        // the last test relies on this through hasHandshake.
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // as the settings' restart row starts the screen (SettingsBaseFragment.restartApp)
        EditionActivity screen = (EditionActivity) LaunchDriver.start(new Intent(LaunchDriver.app(), EditionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("isRebooting", true)).get();
        // With isRebooting set, the screen takes the settings' edition title in its action bar.
        assertEquals(screen.getString(R.string.settings_edition_title), screen.getSupportActionBar().getTitle().toString());

        Button confirm = screen.findViewById(R.id.confirmButton);
        // Confirm stays disabled until a row is tapped, so the tap has to come before the click.
        assertFalse(confirm.isEnabled());
        tapEdition(screen, "pl-pl");
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // The choice is stored under settings_selected_editions before the restart, the same key
        // that @After removes.
        assertEquals("pl-pl", ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", ""));
        // Returns null if nothing starts within the wait, which is why assertNotNull carries a
        // message.
        Intent restart = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the choice restarted nothing", restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The edition screen finishes itself when it restarts the app on the splash.
        assertTrue(screen.isFinishing());

        // the splash asks the server for the chosen edition's handshake and goes on to the main screen
        LaunchDriver.start(restart);
        // The splash sends its handshake request only once it is started itself; the next activity
        // it opens must be the main screen.
        Intent main = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the splash opened nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The rebuilt handshake URL carries the chosen edition and points at this test's server,
        // which shows the handshake was loaded again for pl-pl.
        assertTrue(HandshakeManager.buildSignedUrl().contains("edition=pl-pl"));
        assertTrue(HandshakeManager.buildSignedUrl().startsWith(server.address()));
    }

    @Test
    public void acceptingTheUpdatedPrivacyTermsStoresTheirVersionAndClosesTheScreen() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Both stored versions are cleared first, so the "1" asserted later can only come from
        // this acceptance.
        assertEquals("", acceptedTermsNone());
        Activity screen = LaunchDriver.start(new Intent(LaunchDriver.app(), GdprUpdatedActivity.class)).get();
        // The accept button may not exist yet; this wait's result is not asserted, so a slow
        // layout shows up later as a null view.
        LaunchDriver.runUntil(() -> screen.findViewById(R.id.gdpr_accept_button) != null, LOAD_TIMEOUT_MS);
        TextView title = screen.findViewById(R.id.gdpr_updated_toolbar_text);
        assertEquals(screen.getString(R.string.gdpr_title), title.getText().toString());

        // the policy the panel links to is the handshake's privacy page on the server
        screen.findViewById(R.id.gdpr_privacy_button).performClick();
        // The privacy button starts a view intent, which is read from the shadow's queue of
        // started activities.
        Intent page = shadowOf(LaunchDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The link must equal the handshake's source URL for key 90, which this test's server
        // serves.
        assertEquals(HandshakeManager.getSourceUrl(90), page.getDataString());
        assertTrue(page.getDataString().startsWith(server.address()));

        screen.findViewById(R.id.gdpr_accept_button).performClick();
        // Accepting closes the screen; the wait returns true as soon as isFinishing does.
        assertTrue(LaunchDriver.runUntil(screen::isFinishing, LOAD_TIMEOUT_MS));
        // the version of the terms the handshake carries (extra.gdpr.version)
        assertEquals("1", HandshakeManager.getGdprInfo2().getVersion());
        // The global record now holds the same version the handshake carries.
        assertEquals("1", AppSettings.getGdprVersion());
        // and the panel's own record: the policy version (extra.privacyPolicyVersion) for the edition
        assertEquals(HandshakeManager.getPrivacyPolicyVersion2(), AppSettings.getGdprVersion(EditionLocale.getSelectedEditions()));
    }

    // ---- rules

    @Test
    public void thePrivacyTermsCannotBeDeclinedBackLeavesTheScreenOpenAndNothingStored() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // The result is ignored here; only the clearing matters, so that the empty-string check at
        // the end means nothing was stored.
        acceptedTermsNone();
        Activity screen = LaunchDriver.start(new Intent(LaunchDriver.app(), GdprUpdatedActivity.class)).get();
        LaunchDriver.runUntil(() -> screen.findViewById(R.id.gdpr_accept_button) != null, LOAD_TIMEOUT_MS);
        // A precondition for the rest: the handshake marks the policy as not declinable, and that
        // is what makes Back do nothing.
        assertFalse(HandshakeManager.isPrivacyPolicyDeclinable2());

        // A full Back press, key down then key up, as the hardware key would deliver it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The condition never holds, so this is a fixed 500 ms of looper time for any finish to be
        // posted.
        LaunchDriver.runUntil(() -> false, 500);
        assertFalse(screen.isFinishing());
        // Still the empty string that acceptedTermsNone left behind.
        assertEquals("", AppSettings.getGdprVersion());
    }

    @Test
    public void aFirstPickCannotBeLeftWithoutAnEditionAndAnEditionThatFailsToLoadKeepsTheHandshakeHeld() throws Exception {
        LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Started without isRebooting, the screen acts as a first pick.
        EditionActivity screen = (EditionActivity) LaunchDriver.start(new Intent(LaunchDriver.app(), EditionActivity.class)).get();
        // no way back before an edition is chosen
        assertNull(((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is swallowed: with no edition chosen yet, the screen stays open.
        assertFalse(screen.isFinishing());

        // With the server stopped, the load of the new edition's handshake fails.
        server.stop();
        tapEdition(screen, "it-it");
        ((Button) screen.findViewById(R.id.confirmButton)).performClick();
        // The screen still finishes and stores the choice, even though the load will fail.
        assertTrue(screen.isFinishing());
        assertEquals("it-it", ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", ""));
        // the new edition's handshake could not be loaded: no restart, the app keeps the one it holds
        assertNull(LaunchDriver.nextStartedActivity(3_000));
        // The handshake that openMainScreen loaded is still held.
        assertTrue(HandshakeManager.hasHandshake());
    }

    // ---- driving the screens

    /** No terms accepted yet. */
    private static String acceptedTermsNone() {
        // Removes the global version key and the per-edition key, which is gdpr_version with the
        // selected edition appended.
        ApiEngineHelper.getInstance().removeStringValue("gdpr_version");
        ApiEngineHelper.getInstance().removeStringValue("gdpr_version" + EditionLocale.getSelectedEditions());
        // Returns what AppSettings now reads; the acceptance test asserts that it is empty.
        return AppSettings.getGdprVersion();
    }

    /** Scrolls the edition list to the edition and taps its row. */
    private static void tapEdition(EditionActivity screen, String editionId) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter is filled, because the editions can load after the screen
        // starts.
        assertTrue("no editions listed", LaunchDriver.runUntil(() -> list.getAdapter().getItemCount() > 0, LOAD_TIMEOUT_MS));
        // Positions are taken from Edition.getEditions; the tag check further down confirms they
        // match the adapter's order.
        List<EditionWrapper> editions = Edition.getEditions();
        int position = -1;
        // The loop does not stop at the first match, so with duplicate ids the last one would win.
        for (int i = 0; i < editions.size(); i++) {
            if (editions.get(i).getEdition().getEditionId().equals(editionId)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        int at = position;
        // The list is scrolled first, because only rows that are laid out have a view holder.
        list.scrollToPosition(at);
        assertTrue(LaunchDriver.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, LOAD_TIMEOUT_MS));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
        // The row's tag holds its edition id, which confirms that the position found was the right
        // one.
        assertEquals(editionId, row.itemView.getTag());
        // Every row that is laid out must span the full width of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("a row narrower than the list", list.getWidth(), list.getChildAt(i).getWidth());
        }
        // The tap selects the edition; the caller then clicks confirm.
        row.itemView.performClick();
    }
}
