/*
 * Robolectric tests of UserAccountPrefsImpl, run against a real SharedPreferences file and a token
 * provider that keeps its token in memory. Each test calls refresh with a built User, or reads the
 * avatar placeholder, and then checks what the store gives back.
 */
package ru.belrolia.riadata.settings.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.riadata.settings.consts.ProviderId;
import ru.belrolia.riadata.settings.di.external.TokenProvider;
import ru.belrolia.riadata.settings.model.Provider;
import ru.belrolia.riadata.settings.model.User;

/** The signed-in user's profile as the account screens store it after each profile answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAccountPrefsImplTest {

    private final SharedPreferences prefs = ApplicationProvider.<Application>getApplicationContext()
            .getSharedPreferences("account_test", Context.MODE_PRIVATE);

    private final UserAccountPrefsImpl store = new UserAccountPrefsImpl(() -> prefs, new TokenProvider() {
        private String token = "tok";

        @Override
        public String token() {
            return token;
        }

        @Override
        public void setToken(String t) {
            token = t;
        }
    });

    /**
     * Each provider string becomes both the id and the name of one Provider. Every other field is
     * fixed, so tests vary only the ban flag, the ban end and the provider list.
     */
    private static User user(boolean banned, Long banEndsAt, String... providers) {
        Provider[] list = new Provider[providers.length];
        for (int i = 0; i < providers.length; i++) list[i] = new Provider(providers[i], providers[i]);
        return new User("u1", "a@b.c", true, "Ann", "Lee", "annlee", "http://127.0.0.1/a.png",
                Arrays.asList(list), banned, banEndsAt);
    }

    @Test
    public void profileIsKeptAndReadBackWithKnownProvidersOnly() {
        store.refresh(user(false, null, "vk", "mastodon", "google"));

        User cached = store.getUserRespCache().getUser();
        assertEquals("u1", cached.getId());
        assertEquals("annlee", cached.getDisplayName());
        assertEquals("Lee", cached.getLastName());
        assertTrue(cached.isEmailVerified());
        assertEquals(3, cached.getProviders().size());
        // Given vk, mastodon and google, the visible list is vk then google, in input order. The
        // cached user still holds all three providers.
        assertEquals(Arrays.asList(ProviderId.vk, ProviderId.google), store.visibleProvidersCached());
        assertEquals("tok", store.getAuthRespCache().getToken());
    }

    @Test
    public void banEndIsClearedWhenTheNextProfileHasNone() {
        // The ban end goes in as a raw long and is expected back unchanged, boxed as a Long.
        store.refresh(user(true, 1700000000L, "vk"));
        assertTrue(store.userIsBanned());
        assertEquals(Long.valueOf(1700000000L), store.userBanEndsAt());

        // This profile has no ban end, so the earlier value must be removed rather than left in
        // place; otherwise userBanEndsAt would still return the old number.
        store.refresh(user(false, null, "vk"));
        assertFalse(store.userIsBanned());
        assertNull(store.userBanEndsAt());
    }

    @Test
    public void avatarPlaceholderIsPickedOnceAndKept() {
        String first = store.getAvatarUserPlaceHolderId();
        // The pattern accepts rectangle_1 through rectangle_10 and nothing else, such as
        // rectangle_0 or rectangle_11.
        assertTrue(first.matches("rectangle_([1-9]|10)"));
        assertEquals(first, store.getAvatarUserPlaceHolderId());
    }
}
