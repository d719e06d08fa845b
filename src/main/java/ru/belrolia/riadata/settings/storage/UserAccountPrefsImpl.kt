/*
 * Keeps the signed-in user's profile in SharedPreferences, which are fetched from AppPrefsProvider
 * on every access. refresh writes each User field under a fixed key. The single-field getters and
 * getUserRespCache read those keys back, with empty, false or zero defaults. A cached UserResp
 * therefore shows only what the last refresh stored. The auth response takes its token from
 * TokenProvider, not from prefs.
 */
package ru.belrolia.riadata.settings.storage

import android.content.SharedPreferences
import com.getPreference
import com.putPreference
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.di.external.TokenProvider
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.model.AuthResp
import ru.belrolia.riadata.settings.model.Provider
import ru.belrolia.riadata.settings.model.User
import ru.belrolia.riadata.settings.model.UserResp
import kotlin.random.Random

class UserAccountPrefsImpl(
    private val appPrefsProvider: AppPrefsProvider,
    private val tokenProvider: TokenProvider
) :
    UserAccountPrefs {

    /**
     * A getter with no backing field, so appPrefsProvider.prefs() is called again on every read or
     * write.
     */
    private val prefs: SharedPreferences
        get() = appPrefsProvider.prefs()


    override fun isEmailVerified() =
        prefs.getPreference("isEmailVerified", false)

    /**
     * Compares against the stored email; with nothing stored the default is "", so any non-empty
     * param counts as changed.
     */
    override fun isChanged(param: String): Boolean {
        val key = prefs.getPreference("user_email", "")
        return key != param
    }

    override fun displayNamePref(): String {
        return prefs.getPreference("user_name", "")
    }

    override fun firstNamePref(): String {
        return prefs.getPreference("first_user_name", "")
    }

    override fun lastNamePref(): String {
        return prefs.getPreference("second_user_name", "")
    }

    override fun emailPref(): String {
        return prefs.getPreference("user_email", "")
    }

    override fun userIsBanned(): Boolean {
        return prefs.getPreference("user_is_banned", false)
    }

    override fun userBanEndsAt(): Long? {
        // An unset key also reads as 0L, so a user who was never refreshed gets null here.
        val value = prefs.getPreference("user_ban_ends_at", 0L)
        //0 - Meaning not banned
        if (value == 0L) {
            return null
        }
        return value
    }

    override fun userIdPref(): String = prefs.getPreference("user_id", "")

    override fun setPassPref(pass: String) {
        prefs.putPreference("user_pass", pass)
    }

    override fun passPref(): String = prefs.getPreference("user_pass", "")

    override fun visibleProvidersCached(): List<ProviderId> {
        val list = prefs.getPreference("providers", ArrayList<String>())
        // Stored names for which ProviderId.safeValueOf yields null are dropped by mapNotNull.
        return list.mapNotNull { ProviderId.safeValueOf(it) }.toList()
    }

    override fun userAvatarPref(): String {
        return prefs.getPreference("user_avatar_url", "")
    }

    override fun getAvatarUserPlaceHolderId(): String {

        // 0 means no placeholder has been picked yet
        var image: Int = prefs.getPreference("place", 0)
        if (image == 0) {
            // nextInt(1, 11) yields 1 to 10 and never 0, so it is picked once, saved, and reused
            // later, e.g. always "rectangle_7".
            image = Random.nextInt(1, 11)
            prefs.putPreference("place", image)
        }


        return "rectangle_$image"
    }

    override fun getAuthRespCache(): AuthResp {
        // Only the token is taken from TokenProvider; the second field is always null here.
        return AuthResp(tokenProvider.token(), null)
    }

    override fun getUserEmpty(): UserResp = UserResp(
        User(
            id = "",
            email = "",
            isEmailVerified = false,
            firstName = "",
            lastName = "",
            displayName = "",
            avatarUrl = "",
            providers = listOf(),
            isBanned = false,
            banEndsAt = null
        )
    )

    override fun getUserRespCache(): UserResp {
        return UserResp(
            User(
                id = userIdPref(),
                email = emailPref(),
                isEmailVerified = isEmailVerified(),
                firstName = firstNamePref(),
                lastName = lastNamePref(),
                displayName = displayNamePref(),
                avatarUrl = userAvatarPref(),
                providers = prefs.getPreference("providers", ArrayList<String>())
                    .map {
                        // Only provider ids are stored, so the id fills both Provider fields, and
                        // nothing is filtered, unlike visibleProvidersCached.
                        Provider(it, it)
                    },
                isBanned = userIsBanned(),
                banEndsAt = userBanEndsAt()
            )
        )
    }

    /**
     * A null user passes null for every key. The password and the avatar placeholder keys are left
     * untouched.
     */
    override fun refresh(user: User?) {
        prefs.putPreference("user_id", user?.id)
        prefs.putPreference("user_name", user?.displayName)
        prefs.putPreference("second_user_name", user?.lastName)
        prefs.putPreference("first_user_name", user?.firstName)
        prefs.putPreference("user_email", user?.email)
        prefs.putPreference("user_avatar_url", user?.avatarUrl)
        prefs.putPreference("isEmailVerified", user?.isEmailVerified)
        // Stores just the provider ids, the list that visibleProvidersCached and getUserRespCache
        // read back.
        prefs.putPreference("providers", user?.providers?.map { it.id }?.toList())
        prefs.putPreference("user_is_banned", user?.isBanned)
        prefs.putPreference("user_ban_ends_at", user?.banEndsAt)
    }


}
