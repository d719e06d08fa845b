/*
 * Robolectric test that drives UserViewModelImpl through the real account repository and Retrofit
 * interface against a local NewsServer. setUp starts the server, builds Retrofit on its base URL
 * and wires one shared token holder into both the prefs store and the view model. The test then
 * signs up, exits, signs in with a wrong password and finally with the right one, checking the
 * token and loading state after each step. tearDown stops the server after each test.
 */
package ru.belrolia.riadata.settings.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.belrolia.riadata.core.model.LoadingState;
import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider;
import ru.belrolia.riadata.settings.di.external.TokenProvider;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.storage.ApiUserDataSourceImpl;
import ru.belrolia.riadata.settings.storage.UserAccountPrefsImpl;
import ru.belrolia.riadata.settings.storage.UserAccountRepositoryImpl;
import stubs.server.NewsServer;

/**
 * The account view model as the settings screens use it, through the app's
 * repository and Retrofit interface, against the server stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserViewModelImplTest {

    private NewsServer server;
    private UserViewModelImpl vm;
    /**
     * A one-element array lets the anonymous TokenProvider and the assertions share one mutable
     * token. It starts empty, the same as a signed-out state.
     */
    private final String[] token = {""};

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to start, and Retrofit is then pointed at whatever server.baseUrl()
        // reports, so the test never hard-codes a port.
        server = NewsServer.start(0, NewsServer.defaultDataDir());
        Context app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("account_vm_test", Context.MODE_PRIVATE);
        TokenProvider tokens = new TokenProvider() {
            @Override
            public String token() {
                return token[0];
            }

            @Override
            public void setToken(String t) {
                // a cleared token reads back empty, as from the app's store (AppSettings.getLoginToken)
                token[0] = t == null ? "" : t;
            }
        };
        // Retrofit rejects a base URL that does not end in a slash, hence the appended "/".
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        NetworkPathsProvider paths = new NetworkPathsProvider() {
            public String accountHost() { return "127.0.0.1"; }
            public String accountPath() { return "account/"; }
            public String accountScheme() { return "http"; }
            public Integer accountSourcePort() { return null; }
        };
        // The same prefs and token provider go to both the store and the view model, so a token
        // saved by one is seen by the other and by token[0].
        UserAccountPrefsImpl accountPrefs = new UserAccountPrefsImpl(() -> prefs, tokens);
        vm = new UserViewModelImpl(() -> app, () -> "test", accountPrefs,
                new UserAccountRepositoryImpl(retrofit.create(ApiUserDataSourceImpl.class), paths), retrofit, tokens);
    }

    @After
    public void tearDown() {
        // Stopping the server here means every test's setUp starts a new one.
        server.stop();
    }

    @Test
    public void registeredUserSignsInAndAWrongPasswordIsReported() {
        Response<AuthResp> signup = vm.userSignup("reader@example.org", "secret-pass");
        assertNotNull(signup);
        assertTrue(signup.isSuccessful());
        // A successful signup must have stored a token through setToken; reading token[0] proves
        // it went through the provider.
        assertFalse(token[0].isEmpty());
        assertEquals(LoadingState.Status.SUCCESS, vm.getLoadingState().getValue().getStatus());

        // After exit, the auth state holds the empty string, the form a cleared token takes in
        // this provider.
        vm.accountExit();
        assertEquals("", vm.getAuthStateFlow().getValue().getToken());

        // A wrong password gives HTTP 401, and the view model records it as a FAILED loading state
        // carrying that same code.
        Response<AuthResp> wrong = vm.userSignIn("reader@example.org", "not-the-pass");
        assertEquals(401, wrong.code());
        LoadingState failed = vm.getLoadingState().getValue();
        assertEquals(LoadingState.Status.FAILED, failed.getStatus());
        assertEquals(Integer.valueOf(401), failed.getCode());

        // The retry with the right password must store a fresh non-empty token and publish the
        // same value in the auth state flow.
        Response<AuthResp> right = vm.userSignIn("reader@example.org", "secret-pass");
        assertTrue(right.isSuccessful());
        assertEquals(token[0], vm.getAuthStateFlow().getValue().getToken());
        assertFalse(token[0].isEmpty());
    }
}
