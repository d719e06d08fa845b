package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.ServerForTests.enc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.AccountDetailedViewModel;
import com.AuthStore;
import com.LoginViewModel;
import com.SocialLoginTask;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.composable.settings.SettingsActivityComposable;
import ru.belrolia.composable.settings.ui.login.FragmentSettingsLogin;
import ru.belrolia.composable.settings.ui.recovery.FragmentSettingsRecoverPassword;
import ru.belrolia.composable.settings.ui.register.FragmentSettingsRegistration;
import ru.belrolia.composable.settings.ui.update.DefaultSettingsUpdatePasswordViewModel;
import ru.belrolia.composable.settings.ui.update.DefaultSettingsUpdateUserInfoViewModel;
import ru.belrolia.di.viewmodel.DefaultSettingsRecoverPasswordViewModel;
import ru.belrolia.di.viewmodel.DefaultSettingsRegistrationViewModel;
import ru.belrolia.reader5.settings.account.social.OkSdkWrapper;
import ru.belrolia.riadata.settings.consts.ProviderId;
import ru.belrolia.riadata.core.di.internal.AppScopes;
import ru.belrolia.riadata.core.model.LoadingState;
import ru.belrolia.riadata.settings.consts.SettingsFragmentId;
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs;
import ru.belrolia.riadata.settings.di.internal.UserViewModel;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

/**
 * Job 28 on the server stand-in: the account screens of SettingsActivityComposable, opened as the
 * app opens them, driven through the view models those screens build over the app's own account
 * view model (Koin, Retrofit at the handshake's account address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccountTest {

    private static final long TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();
    private UserViewModel account;
    private AppScopes scopes;

    @After
    public void tearDown() throws Exception {
        LaunchDriver.runUntil(() -> false, 500);
        // the engine's store outlives the test's app: the next test starts signed out
        AuthStore.setToken("");
    }

    @Test
    public void aNewUserRegistersThenSignsInAndAWrongPasswordIsRefused() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        account = KoinJavaComponent.get(UserViewModel.class);
        scopes = KoinJavaComponent.get(AppScopes.class);

        FragmentActivity signUp = openSettings(main, SettingsFragmentId.REQUEST_SIGN_UP);
        assertTrue(lastShown(signUp) instanceof FragmentSettingsRegistration);
        DefaultSettingsRegistrationViewModel form =
                new DefaultSettingsRegistrationViewModel(scopes.getMain(), signUp, account, scopes);
        form.getFirstNameState().setValue("Anna");
        form.getLastNameState().setValue("Reader");
        form.getPasswordState().setValue("secret-pass");
        form.getEmailState().setValue("anna.example.org");
        assertFalse("an invalid e-mail is accepted", form.isDataValid());
        form.getEmailState().setValue("anna@example.org");
        assertTrue(form.isDataValid());
        form.signUp();
        assertTrue("not registered", LaunchDriver.runUntil(() -> form.getRegisteredState().getValue(), TIMEOUT_MS));
        String token = AuthStore.getToken();
        assertFalse(token.isEmpty());
        JsonObject user = profile(token);
        assertEquals("anna@example.org", user.get("email").getAsString());
        assertEquals("Anna", user.get("firstName").getAsString());

        account.accountExit();
        assertEquals("", AuthStore.getToken());
        FragmentActivity signIn = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        assertTrue(lastShown(signIn) instanceof FragmentSettingsLogin);
        LoginViewModel login = new LoginViewModel(scopes, account, signIn);
        login.getEmailState().setValue("anna@example.org");
        login.getPasswordState().setValue("wrong-pass");
        login.signIn();
        assertTrue(LaunchDriver.runUntil(() -> account.getLoadingState().getValue() != null
                && account.getLoadingState().getValue().getStatus() == LoadingState.Status.FAILED, TIMEOUT_MS));
        assertEquals(Integer.valueOf(401), account.getLoadingState().getValue().getCode());
        assertFalse(signIn.isFinishing());
        assertEquals("", AuthStore.getToken());

        login.getPasswordState().setValue("secret-pass");
        login.signIn();
        assertTrue("the sign-in screen stays", LaunchDriver.runUntil(signIn::isFinishing, TIMEOUT_MS));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("anna@example.org", profile(AuthStore.getToken()).get("email").getAsString());
    }

    @Test
    public void aSignedInUserChangesThePasswordEditsAndDeletesTheProfile() throws Exception {
        server.http("POST", "/account/registration/email", "email=" + enc("ben@example.org") + "&password=first-pass");
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        account = KoinJavaComponent.get(UserViewModel.class);
        scopes = KoinJavaComponent.get(AppScopes.class);
        FragmentActivity signIn = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        LoginViewModel login = new LoginViewModel(scopes, account, signIn);
        login.getEmailState().setValue("ben@example.org");
        login.getPasswordState().setValue("first-pass");
        login.signIn();
        assertTrue(LaunchDriver.runUntil(signIn::isFinishing, TIMEOUT_MS));
        String token = AuthStore.getToken();

        FragmentActivity edit = openSettings(main, SettingsFragmentId.USER_INFO_UPDATE);
        DefaultSettingsUpdateUserInfoViewModel info = new DefaultSettingsUpdateUserInfoViewModel(null, edit,
                scopes.getMain(), scopes, account, KoinJavaComponent.get(UserAccountPrefs.class));
        info.getFirstName().setValue("Benjamin");
        info.getLastName().setValue("Reader");
        info.getEmail().setValue("ben@example.org");
        info.updateUserInfo();
        assertTrue("the profile screen stays", LaunchDriver.runUntil(edit::isFinishing, TIMEOUT_MS));
        assertEquals("Benjamin", profile(token).get("firstName").getAsString());
        assertEquals("Benjamin", account.getProfileStateFlow().getValue().getUser().getFirstName());

        FragmentActivity change = openSettings(main, SettingsFragmentId.PASS_CHANGE);
        DefaultSettingsUpdatePasswordViewModel pass =
                new DefaultSettingsUpdatePasswordViewModel(scopes, account, scopes.getMain(), null, change);
        pass.getPassword().setValue("first-pass");
        pass.getNewPassword().setValue("first-pass");
        assertFalse("the same password is offered", pass.getCanSubmit());
        pass.getNewPassword().setValue("second-pass");
        assertTrue(pass.getCanSubmit());
        pass.updatePassword();
        assertTrue("the password screen stays", LaunchDriver.runUntil(change::isFinishing, TIMEOUT_MS));
        assertEquals(401, status("/account/auth/email", "email=" + enc("ben@example.org") + "&password=first-pass"));
        // signed in again with the new password on the sign-in screen
        FragmentActivity again = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        LoginViewModel relogin = new LoginViewModel(scopes, account, again);
        relogin.getEmailState().setValue("ben@example.org");
        relogin.getPasswordState().setValue("second-pass");
        relogin.signIn();
        assertTrue(LaunchDriver.runUntil(again::isFinishing, TIMEOUT_MS));

        String current = AuthStore.getToken();
        assertEquals(200, status("/account/profile?token=" + enc(current), null));
        FragmentActivity detailed = openSettings(main, SettingsFragmentId.USER_ACCOUNT);
        new AccountDetailedViewModel(detailed, account, scopes, KoinJavaComponent.get(UserAccountPrefs.class)).removeAccount();
        String profilePath = "/account/profile?token=" + enc(current);
        assertTrue("the account is kept", LaunchDriver.runUntil(() -> status(profilePath, null) == 401, TIMEOUT_MS));
        assertEquals(401, status("/account/auth/email", "email=" + enc("ben@example.org") + "&password=second-pass"));
    }

    @Test
    public void aPasswordResetIsAskedForAKnownEmailAndRefusedForAnUnknownOne() throws Exception {
        server.http("POST", "/account/registration/email", "email=" + enc("cara@example.org") + "&password=cara-pass");
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        account = KoinJavaComponent.get(UserViewModel.class);
        scopes = KoinJavaComponent.get(AppScopes.class);
        FragmentActivity signIn = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        new LoginViewModel(scopes, account, signIn).restorePassword();
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        FragmentActivity recover = (FragmentActivity) LaunchDriver.start(next).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastShown(recover) instanceof FragmentSettingsRecoverPassword);
        DefaultSettingsRecoverPasswordViewModel form =
                new DefaultSettingsRecoverPasswordViewModel(scopes, account, scopes.getMain(), null, recover);

        form.getEmailState().setValue("nobody@example.org");
        form.recoverPassword();
        assertTrue(LaunchDriver.runUntil(() -> account.getLoadingState().getValue() != null
                && account.getLoadingState().getValue().getStatus() == LoadingState.Status.FAILED, TIMEOUT_MS));
        assertFalse(form.getSentState().getValue());

        form.getEmailState().setValue("cara@example.org");
        form.recoverPassword();
        assertTrue("the reset is not sent", LaunchDriver.runUntil(() -> form.getSentState().getValue(), TIMEOUT_MS));
        assertTrue(account.getLoadingState().getValue().getMsg().contains("cara@example.org"));
        assertEquals("asking for a reset signs nobody in", "", AuthStore.getToken());
    }

    @Test
    public void anOkTokenFromTheSdksResultSignsInAndTheSameTokenKeepsTheAccount() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        account = KoinJavaComponent.get(UserViewModel.class);
        scopes = KoinJavaComponent.get(AppScopes.class);
        FragmentActivity signIn = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        try {
            new LoginViewModel(scopes, account, signIn).signInWith(ProviderId.odnoklassniki);
            shadowOf(Looper.getMainLooper()).idle();
            // no stored OK token: the SDK starts its web sign-in for a result
            org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                    shadowOf(signIn).getNextStartedActivityForResult();
            assertNotNull(asked);
            Intent answer = new Intent().putExtra("access_token", "ok-token-1").putExtra("session_secret_key", "s");
            shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_OK, answer);
            assertTrue("the sign-in screen stays", LaunchDriver.runUntil(signIn::isFinishing, TIMEOUT_MS));
            assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
            String first = AuthStore.getToken();
            JsonObject user = profile(first);
            assertEquals("odnoklassniki", user.getAsJsonArray("providers").get(0).getAsJsonObject()
                    .get("id").getAsString());

            // the same provider token again: the same account, a new session
            account.accountExit();
            assertTrue(account.userSignIn(ProviderId.odnoklassniki, "ok-token-1", "").isSuccessful());
            assertFalse(first.equals(AuthStore.getToken()));
            assertEquals(user.get("id").getAsString(), profile(AuthStore.getToken()).get("id").getAsString());
        } finally {
            // the SDK keeps the token: a later check of it would go out to the network
            OkSdkWrapper.INSTANCE.getOk().clearTokens();
        }
    }

    @Test
    public void aVkSignInTheUserCancelsLeavesTheScreenSignedOut() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(TIMEOUT_MS);
        account = KoinJavaComponent.get(UserViewModel.class);
        scopes = KoinJavaComponent.get(AppScopes.class);
        FragmentActivity signIn = openSettings(main, SettingsFragmentId.REQUEST_SIGN_IN);
        new LoginViewModel(scopes, account, signIn).signInWith(ProviderId.vk);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                shadowOf(signIn).getNextStartedActivityForResult();
        assertNotNull("the VK sign-in is not started", asked);
        shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        LaunchDriver.runUntil(() -> false, 500);
        assertFalse(signIn.isFinishing());
        assertEquals("", AuthStore.getToken());
    }

    @Test
    public void aFacebookTokenTheLoginButtonHandsOnSignsInThroughTheSocialLoginTask() throws Exception {
        LaunchDriver.openMainScreen(TIMEOUT_MS);
        // as the personal office's Facebook callback hands on a valid token
        new SocialLoginTask("fb-token-1").executeOnThreadCustomExecutor("null");
        assertTrue("not signed in", LaunchDriver.runUntil(() -> !AuthStore.getToken().isEmpty(), TIMEOUT_MS));
        assertEquals("facebook", profile(AuthStore.getToken()).getAsJsonArray("providers").get(0)
                .getAsJsonObject().get("id").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the settings screen as the app's rows and sign-in prompts do. */
    private static FragmentActivity openSettings(FragmentActivity from, SettingsFragmentId id) throws Exception {
        SettingsActivityComposable.Companion.start(from, id);
        Intent next = LaunchDriver.nextStartedActivity(TIMEOUT_MS);
        assertNotNull(next);
        FragmentActivity screen = (FragmentActivity) LaunchDriver.start(next).get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private JsonObject profile(String token) throws Exception {
        return server.http("GET", "/account/profile?token=" + enc(token), null).getAsJsonObject().getAsJsonObject("user");
    }

    private int status(String path, String form) {
        try {
            return server.connect(form == null ? "GET" : "POST", path, form).getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
