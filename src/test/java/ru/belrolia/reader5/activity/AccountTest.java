/*
 * Drives the account flows end to end against ServerForTests, a JUnit rule whose http and connect
 * calls let a test make accounts and check the server's state directly. Each test opens the
 * settings tab through ComposeScreens and reaches the account screens from the account row or its
 * sheet. It types into and taps Compose semantics nodes found by text or tag, and uses waitFor
 * until the server or the screen changes. AuthStore's token tells whether the app is signed in,
 * and tearDown empties it. The test itself answers the VK and OK sign-in screens, through
 * Robolectric's receiveResult.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.ComposeScreens.click;
import static ru.belrolia.reader5.activity.ComposeScreens.idle;
import static ru.belrolia.reader5.activity.ComposeScreens.openFrom;
import static ru.belrolia.reader5.activity.ComposeScreens.openSettingsTab;
import static ru.belrolia.reader5.activity.ComposeScreens.rearmComposeDispatchers;
import static ru.belrolia.reader5.activity.ComposeScreens.shows;
import static ru.belrolia.reader5.activity.ComposeScreens.textOf;
import static ru.belrolia.reader5.activity.ComposeScreens.typeInto;
import static ru.belrolia.reader5.activity.ComposeScreens.waitFor;
import static ru.belrolia.reader5.activity.ComposeScreens.withTag;
import static ru.belrolia.reader5.activity.ComposeScreens.withText;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.ServerForTests.enc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.FragmentActivity;

import com.AuthStore;
import com.TestTags;
import com.google.gson.JsonObject;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKServiceActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import ru.belrolia.composable.settings.ui.account.FragmentSettingsAccountDetailed;
import ru.belrolia.composable.settings.ui.login.FragmentSettingsLogin;
import ru.belrolia.composable.settings.ui.recovery.FragmentSettingsRecoverPassword;
import ru.belrolia.composable.settings.ui.register.FragmentSettingsRegistration;
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper;
import ru.belrolia.reader.R;
import ru.ok.android.sdk.OkAuthActivity;

/**
 * The account on the server stand-in, from the program's start: the settings tab's account row, its
 * sign-in/sign-up sheet, and the account screens of SettingsActivityComposable that they open, typed
 * into and tapped through their Compose semantics nodes; the VK and OK sign-in screens that the social
 * buttons ask for are the host's, and the test gives their answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccountTest {

    /**
     * The limit passed to every waitFor and to LaunchDriver.nextStartedActivity.
     */
    private static final long TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        rearmComposeDispatchers();
    }

    @After
    public void tearDown() throws Exception {
        // The condition is never met, so runUntil spends its whole 500 ms limit. Work the screens
        // still have queued gets that time before the token is cleared.
        LaunchDriver.runUntil(() -> false, 500);
        // the engine's store outlives the test's app: the next test starts signed out
        AuthStore.setToken("");
    }

    @Test
    public void aNewUserSignsUpFromTheAccountRow() throws Exception {
        FragmentActivity main = openSettingsTab();
        FragmentActivity signUp = fromTheSheet(main, R.string.settings_registration);
        assertTrue(lastShown(signUp) instanceof FragmentSettingsRegistration);
        View form = signUp.getWindow().getDecorView();
        signUpThrough(signUp, "Anna", "Reader", "anna@example.org", "secret-pass");

        // The wait for the confirmation text comes before AuthStore is read, so the token is read
        // after the sign-up answer was handled. profile then reads the account back from the
        // server, not from the screen.
        assertTrue("no e-mail confirmation step", waitFor(() -> shows(form, signUp.getString(R.string.view_now)), TIMEOUT_MS));
        JsonObject user = profile(AuthStore.getToken());
        assertEquals("anna@example.org", user.get("email").getAsString());
        assertEquals("Anna", user.get("firstName").getAsString());
        click(withText(form, signUp.getString(R.string.view_now)));
        // Tapping the confirmation button finishes the sign-up screen with RESULT_OK.
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
    }

    @Test
    public void aUserSignsInAfterAWrongPasswordEditsTheProfileChangesThePasswordAndDeletesTheAccount() throws Exception {
        // The account is made on the server directly, so this test starts from a known registered
        // e-mail and password without going through sign-up.
        server.http("POST", "/account/registration/email", "email=" + enc("ben@example.org") + "&password=first-pass");
        FragmentActivity main = openSettingsTab();
        FragmentActivity signIn = fromTheSheet(main, R.string.settings_signin);
        assertTrue(lastShown(signIn) instanceof FragmentSettingsLogin);
        View form = signIn.getWindow().getDecorView();
        signInThrough(signIn, "ben@example.org", "wrong-pass");
        // A wrong password must show the app's unauthorized message in a snackbar, keep the screen
        // open and store no token.
        String refused = signIn.getString(R.string.server_error_unauthorized);
        assertTrue("no error shown", waitFor(() -> refused.equals(snackbar(signIn)), TIMEOUT_MS));
        assertFalse(signIn.isFinishing());
        assertEquals("", AuthStore.getToken());

        // Only the password is typed again: the sign-in below succeeds, so the e-mail typed
        // earlier is still in the form.
        typeInto(form, signIn.getString(R.string.password_title), "first-pass");
        click(withText(form, signIn.getString(R.string.settings_signin)));
        assertTrue("the sign-in screen stays", waitFor(signIn::isFinishing, TIMEOUT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Kept so the server can be asked about this account later, after the sign-out or the
        // deletion has emptied AuthStore.
        String token = AuthStore.getToken();

        // signed in, the account row opens the account screen
        FragmentActivity account = openFrom(withTag(main.getWindow().getDecorView(), TestTags.accountTextView));
        assertTrue(lastShown(account) instanceof FragmentSettingsAccountDetailed);
        View rows = account.getWindow().getDecorView();

        FragmentActivity edit = openFrom(withText(rows, account.getString(R.string.profile_settings_edit_info)));
        View info = edit.getWindow().getDecorView();
        // The wait for the e-mail makes sure the form holds its loaded values before the names are
        // typed over them.
        assertTrue("the form is not filled in", waitFor(() -> shows(info, "ben@example.org"), TIMEOUT_MS));
        typeInto(info, edit.getString(R.string.settings_first_name_hint), "Benjamin");
        typeInto(info, edit.getString(R.string.settings_last_name_hint), "Reader");
        click(withText(info, edit.getString(R.string.ok)));
        assertTrue("the profile screen stays", waitFor(edit::isFinishing, TIMEOUT_MS));
        // The new first name is read from the server, so the check covers the save request and not
        // only the screen.
        assertEquals("Benjamin", profile(token).get("firstName").getAsString());

        FragmentActivity change = openFrom(withText(rows, account.getString(R.string.profile_settings_edit_password)));
        View pass = change.getWindow().getDecorView();
        typeInto(pass, change.getString(R.string.old_password), "first-pass");
        typeInto(pass, change.getString(R.string.new_password), "second-pass");
        click(withText(pass, change.getString(R.string.ok)));
        assertTrue("the password screen stays", waitFor(change::isFinishing, TIMEOUT_MS));
        // After the change, the server's e-mail sign-in refuses the old password with 401.
        assertEquals(401, status("/account/auth/email", "email=" + enc("ben@example.org") + "&password=first-pass"));

        // The account screen is still open under the finished sub-screens, so its remove row is
        // tapped through the same decor view.
        click(withText(rows, account.getString(R.string.profile_remove_account)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no delete dialog", dialog);
        click(withText(dialog.getWindow().getDecorView(), account.getString(R.string.delete)));
        String profilePath = "/account/profile?token=" + enc(token);
        // Polls until the profile request with the old token gets 401, since the deletion finishes
        // some time after the dialog's button is tapped.
        assertTrue("the account is kept", waitFor(() -> status(profilePath, null) == 401, TIMEOUT_MS));
        // The new password is refused as well, so the account itself is gone and not only the
        // session.
        assertEquals(401, status("/account/auth/email", "email=" + enc("ben@example.org") + "&password=second-pass"));
        assertTrue(account.isFinishing());
        assertEquals("", AuthStore.getToken());
    }

    @Test
    public void afterSigningOutTheAccountRowShowsTheGenericAvatarAgain() throws Exception {
        String token = server.http("POST", "/account/registration/email", "email=" + enc("eve@example.org") + "&password=eve-pass")
                .getAsJsonObject().get("token").getAsString();
        // An empty POST to the avatar path gives the account an avatar on the server, so the row
        // has an image of its own to load once signed in.
        server.http("POST", "/account/profile/avatar?token=" + enc(token), "");
        FragmentActivity main = openSettingsTab();
        FragmentActivity signIn = fromTheSheet(main, R.string.settings_signin);
        signInThrough(signIn, "eve@example.org", "eve-pass");
        assertTrue("the sign-in screen stays", waitFor(signIn::isFinishing, TIMEOUT_MS));

        // signed in, the user's own avatar loads and the generic one over it goes: two layers left
        View hub = main.getWindow().getDecorView();
        assertTrue("the avatar does not load", waitFor(() -> avatarLayers(hub) == 2, TIMEOUT_MS));

        FragmentActivity account = openFrom(withTag(hub, TestTags.accountTextView));
        click(withText(account.getWindow().getDecorView(), account.getString(R.string.logout_account)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no sign-out dialog", dialog);
        click(withText(dialog.getWindow().getDecorView(), account.getString(R.string.profile_settings_logout)));
        // Waiting for the empty token first means the layer count below is taken only after the
        // sign-out.
        assertTrue("still signed in", waitFor(() -> AuthStore.getToken().isEmpty(), TIMEOUT_MS));

        // signed out, the row's circle shows the generic avatar, not nothing
        assertTrue("the avatar circle is empty", waitFor(() -> avatarLayers(hub) == 1, TIMEOUT_MS));
    }

    @Test
    public void aPasswordShownWhileItsIconIsHeldIsMaskedAgainWhenTheTouchIsCancelled() throws Exception {
        FragmentActivity signIn = fromTheSheet(openSettingsTab(), R.string.settings_signin);
        View form = signIn.getWindow().getDecorView();
        typeInto(form, signIn.getString(R.string.password_title), "first-pass");
        // A Supplier, so each read finds the password node again after recomposition instead of
        // keeping an old SemanticsNode.
        java.util.function.Supplier<SemanticsNode> password = () -> ComposeScreens.nodes(form).stream().filter(node -> node.getConfig()
                .contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getPassword())).findFirst().get();
        // the finger on the reveal icon at the password field's right end
        androidx.compose.ui.geometry.Rect field = password.get().getBoundsInWindow();
        // Two pixels in from the field's right edge and halfway down, where the reveal icon sits.
        // For example, a field from top 100 to bottom 160 gives y = 130.
        float x = field.getRight() - 2, y = (field.getTop() + field.getBottom()) / 2;
        // The MotionEvent goes straight to the decor view with no ACTION_UP, so Compose sees a
        // press that is held, not a click.
        form.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // idle(100) lets the press reach Compose and the field recompose before its text is read.
        idle(100);
        assertTrue("the held icon shows no password", waitFor(() -> textOf(password.get()).equals("first-pass"), TIMEOUT_MS));
        // a list scrolling under the finger takes the gesture over
        form.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        idle(100);
        // contains rather than equals: once masked, no part of the node's text is the typed
        // password.
        assertFalse("the password stays shown", textOf(password.get()).contains("first-pass"));
    }

    @Test
    public void anEmailTypedIntoTheSignInFormIsNotShownAsAnError() throws Exception {
        FragmentActivity signIn = fromTheSheet(openSettingsTab(), R.string.settings_signin);
        View form = signIn.getWindow().getDecorView();
        typeInto(form, signIn.getString(R.string.login_text), "ann@example.org");
        // The field is found by the address typed into it, and its config must not hold the Error
        // property.
        SemanticsNode field = ComposeScreens.nodes(form).stream()
                .filter(node -> textOf(node).equals("ann@example.org")).findFirst().get();
        assertFalse("the e-mail field is in error", field.getConfig()
                .contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getError()));
    }

    @Test
    public void aPasswordResetIsAskedForAKnownEmailAndRefusedForAnUnknownOne() throws Exception {
        // A registered address for the second half of the test; the first half uses an address
        // with no account.
        server.http("POST", "/account/registration/email", "email=" + enc("cara@example.org") + "&password=cara-pass");
        FragmentActivity signIn = fromTheSheet(openSettingsTab(), R.string.settings_signin);
        FragmentActivity recover = openFrom(withText(signIn.getWindow().getDecorView(), signIn.getString(R.string.restore_password)));
        assertTrue(lastShown(recover) instanceof FragmentSettingsRecoverPassword);
        View form = recover.getWindow().getDecorView();
        String send = recover.getString(R.string.settings_recover_password_button);

        typeInto(form, recover.getString(R.string.login_text), "nobody@example.org");
        click(withText(form, send));
        String unknown = recover.getString(R.string.server_error_unregistered);
        // The unknown address gets the unregistered message in a snackbar, and no confirmation
        // text appears.
        assertTrue("no error shown", waitFor(() -> unknown.equals(snackbar(recover)), TIMEOUT_MS));
        assertFalse(shows(form, recover.getString(R.string.view_now)));

        // The same field is typed again with the registered address, after which the confirmation
        // text and a snackbar naming the address must appear.
        typeInto(form, recover.getString(R.string.login_text), "cara@example.org");
        click(withText(form, send));
        assertTrue("the reset is not sent", waitFor(() -> shows(form, recover.getString(R.string.view_now)), TIMEOUT_MS));
        // String.valueOf turns a missing snackbar (null) into "null", so contains can be called
        // before the snackbar shows.
        assertTrue(waitFor(() -> String.valueOf(snackbar(recover)).contains("cara@example.org"), TIMEOUT_MS));
        assertEquals("asking for a reset signs nobody in", "", AuthStore.getToken());
    }

    @Test
    public void theSignInScreensVkButtonSignsIntoTheAccountThatLinkedVk() throws Exception {
        String token = server.http("POST", "/account/registration/email", "email=" + enc("dana@example.org") + "&password=dana-pass")
                .getAsJsonObject().get("token").getAsString();
        // Links a VK token to this account on the server, so signing in with that VK token must
        // land in this account.
        server.http("PUT", "/account/profile/provider?token=" + enc(token), "provider_id=vk&provider_access_token=vk-dana");
        FragmentActivity main = openSettingsTab();
        FragmentActivity signIn = fromTheSheet(main, R.string.settings_signin);
        View form = signIn.getWindow().getDecorView();
        assertTrue("no OK button", shows(form, signIn.getString(R.string.settings_login_class)));
        click(withText(form, signIn.getString(R.string.settings_login_vk)));
        // Answers the started VK screen with the token linked above.
        vkAnswers(signIn, "vk-dana");

        assertTrue("the sign-in screen stays", waitFor(signIn::isFinishing, TIMEOUT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("dana@example.org", profile(AuthStore.getToken()).get("email").getAsString());
        View hub = main.getWindow().getDecorView();
        // The account row on the main screen must then show the account's e-mail.
        assertTrue("the account row shows no profile", waitFor(() -> shows(hub, "dana@example.org"), TIMEOUT_MS));
    }

    @Test
    public void theAccountScreenLinksVkAndItsRemovalDialogUnlinksIt() throws Exception {
        server.http("POST", "/account/registration/email", "email=" + enc("eve@example.org") + "&password=eve-pass");
        FragmentActivity main = openSettingsTab();
        FragmentActivity signIn = fromTheSheet(main, R.string.settings_signin);
        signInThrough(signIn, "eve@example.org", "eve-pass");
        assertTrue("the sign-in screen stays", waitFor(signIn::isFinishing, TIMEOUT_MS));
        String token = AuthStore.getToken();
        FragmentActivity account = openFrom(withTag(main.getWindow().getDecorView(), TestTags.accountTextView));
        View rows = account.getWindow().getDecorView();
        String add = account.getString(R.string.add_social_network);
        String vk = account.getString(R.string.settings_login_vk);

        // The add-network row opens a sheet of networks, and idle(500) lets it compose before its
        // VK row is tapped.
        click(withText(rows, add));
        idle(500);
        click(withText(rows, vk));
        vkAnswers(account, "vk-eve");
        // Checked on the server first, then on the account screen's own list, where listed skips
        // the sheet's VK label.
        assertTrue("VK is not linked", waitFor(() -> providers(token).contains("vk"), TIMEOUT_MS));
        assertTrue("no VK row", waitFor(() -> listed(rows, add, vk), TIMEOUT_MS));

        click(withText(rows, vk));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no removal dialog", dialog);
        // Confirming the dialog must remove the link on the server and the VK row from the list.
        click(withText(dialog.getWindow().getDecorView(), account.getString(R.string.yes_text)));
        assertTrue("VK is still linked", waitFor(() -> providers(token).isEmpty(), TIMEOUT_MS));
        assertTrue("the VK row stays", waitFor(() -> !listed(rows, add, vk), TIMEOUT_MS));
    }

    @Test
    public void anOkSignInThatNoAccountLinkedIsRefusedInTheAppsWords() throws Exception {
        FragmentActivity signIn = fromTheSheet(openSettingsTab(), R.string.settings_signin);
        click(withText(signIn.getWindow().getDecorView(), signIn.getString(R.string.settings_login_class)));
        // no OK token kept: the SDK asks its authorization screen, whose answer carries the token
        Intent asked = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertEquals(OkAuthActivity.class.getName(), asked.getComponent().getClassName());
        try {
            // Hands the screen the answer an OK authorization screen gives: an access token and a
            // session secret key that no account on the server has linked.
            shadowOf(signIn).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putExtra("access_token", "ok-nobody").putExtra("session_secret_key", "s"));
            String refused = signIn.getString(R.string.server_error_provider_account_is_not_registered);
            assertTrue("no error shown", waitFor(() -> refused.equals(snackbar(signIn)), TIMEOUT_MS));
            assertFalse(signIn.isFinishing());
            // A provider token that no account has linked leaves the app signed out.
            assertEquals("", AuthStore.getToken());
        } finally {
            // the SDK keeps the token in its object: a new process would start without it
            OkSdkWrapper.INSTANCE.getOk().clearTokens();
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * VK's authorization screen (the host's part), asked for by screen, signs in: it keeps the token it got in its SDK,
     * as it does with VK's answer, and answers RESULT_OK with no data.
     */
    private static void vkAnswers(Activity screen, String token) throws Exception {
        // The next activity start must be VKServiceActivity; the test plays its part instead of
        // launching it.
        Intent asked = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertEquals(VKServiceActivity.class.getName(), asked.getComponent().getClassName());
        // replaceToken is reached by reflection. It is invoked with a null receiver, so it is
        // static.
        Method keep = VKAccessToken.class.getDeclaredMethod("replaceToken", Context.class, VKAccessToken.class);
        keep.setAccessible(true);
        // The token is parsed from a query string of the form "access_token=<token>&user_id=1".
        keep.invoke(null, screen, VKAccessToken.tokenFromUrlString("access_token=" + token + "&user_id=1"));
        // The result carries no data, so the token reaches the app only through the SDK store set
        // above.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /**
     * Whether the account screen's own list, the one that holds its add-a-network row, has a row labelled text (the
     * network sheet, composed beside that list, has rows of its own).
     */
    private static boolean listed(View rows, String add, String text) {
        // Two getParent steps go from the add row's label up to the list that holds every row.
        // Each row's children are its labels, compared by text.
        for (SemanticsNode row : withText(rows, add).getParent().getParent().getChildren()) {
            for (SemanticsNode label : row.getChildren()) {
                if (text.equals(textOf(label))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The ids of the networks the server has linked to the account of the token. */
    private List<String> providers(String token) {
        List<String> ids = new ArrayList<>();
        try {
            // profile declares checked exceptions, so any failure is turned into an
            // AssertionError. That lets providers be called inside waitFor's lambdas.
            profile(token).getAsJsonArray("providers").forEach(p -> ids.add(p.getAsJsonObject().get("id").getAsString()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /** Types the sign-up screen's form, names, e-mail and password, and taps its sign-up button. */
    static void signUpThrough(Activity signUp, String first, String last, String email, String password) {
        View form = signUp.getWindow().getDecorView();
        typeInto(form, signUp.getString(R.string.settings_first_name_hint), first);
        typeInto(form, signUp.getString(R.string.settings_last_name_hint), last);
        typeInto(form, signUp.getString(R.string.login_text), email);
        typeInto(form, signUp.getString(R.string.password_title), password);
        click(withText(form, signUp.getString(R.string.settings_registration)));
    }

    /** Types the sign-in screen's e-mail and password and taps its sign-in button. */
    static void signInThrough(Activity signIn, String email, String password) {
        View form = signIn.getWindow().getDecorView();
        typeInto(form, signIn.getString(R.string.login_text), email);
        typeInto(form, signIn.getString(R.string.password_title), password);
        click(withText(form, signIn.getString(R.string.settings_signin)));
    }

    /** Taps the signed-out account row, then the sheet's row labelled label, and starts the screen it asks for. */
    static FragmentActivity fromTheSheet(FragmentActivity main, int label) throws Exception {
        View hub = main.getWindow().getDecorView();
        click(withTag(hub, TestTags.accountTextView));
        // idle(500) lets the sheet compose before its row is looked up by text.
        idle(500);
        return openFrom(withText(hub, main.getString(label)));
    }

    /** The images in the account row's avatar circle, the hub drawn as a frame draws it (an image loads once drawn). */
    private static int avatarLayers(View hub) {
        // Draws the whole hub into an offscreen bitmap the size of the view, so the avatar image
        // gets drawn and loads before its children are counted.
        hub.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(hub.getWidth(), hub.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        return withTag(hub, "accountIconView").getChildren().size();
    }

    /** The text of the snackbar the screen shows, null if none. */
    private static String snackbar(Activity screen) {
        // Looks up the Material snackbar's text view in the screen; null means no snackbar is
        // attached.
        TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private JsonObject profile(String token) throws Exception {
        return server.http("GET", "/account/profile?token=" + enc(token), null).getAsJsonObject().getAsJsonObject("user");
    }

    private int status(String path, String form) {
        try {
            // A null form means a GET, otherwise the form is POSTed. Only the status code is
            // returned, so a 401 can be compared like any other number.
            return server.connect(form == null ? "GET" : "POST", path, form).getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
