/*
 * Builds unexecuted Retrofit calls for account actions by forwarding each request to
 * ApiUserDataSource. The actions are sign-in, sign-up, profile read and update, avatar upload,
 * password reset, provider link and unlink, email confirmation and deletion. Every method first
 * calls getPath(), so the handshake source must already be available.
 */
package ru.belrolia.reader5.settings.data.repo

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MultipartBody
import retrofit2.Call
import com.HandshakeManager
import ru.belrolia.reader5.settings.data.model.AuthResp
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.reader5.settings.data.model.api.ApiUserDataSource
import ru.belrolia.riadata.settings.consts.ProviderId

/**
 * Holds no state beyond api; each method returns a fresh Call that the caller must execute or
 * enqueue.
 */
class UserRepository(private val api: ApiUserDataSource) {

    fun authUserProfile(issuer: String, email: String, pass: String,
    ): Call<AuthResp> = api.auth(
        getPath(),
        issuer,
        email,
        pass
    )

    /**
     * Sends providerId.name, the identifier's name as text, rather than the ProviderId itself.
     */
    fun authUserProfileWithProvider(issuer: String, providerId: ProviderId,
            providerAccessToken: String
    ): Call<AuthResp> = api.authWithProvider(getPath(), issuer,
        providerId.name, providerAccessToken)

    fun userRegister(issuer: String, email: String,
                     pass: String,
    ): Call<AuthResp> = api.register(
        getPath(),
        issuer,
        email,
        pass
    )

    fun getUserProfile(issuer: String, token: String,
    ): Call<UserResp> = api.getUserProfile(
        getPath(),
        issuer,
        token
    )

    /**
     * Uses the password overload of api.updateUserProfile; updateUserProfile below uses the name
     * and phone overload.
     */
    fun updateUserPass(issuer: String, token: String,
                       passwordOld: String, passwordNew: String,
    ): Call<UserResp> = api.updateUserProfile(
        getPath(),
        issuer,
        token,
        passwordOld,
        passwordNew
    )

    /**
     * The nullable fields are passed through unchanged, so null handling is left to the api layer.
     */
    fun updateUserProfile(issuer: String, token: String,
            userName: String?, userLastName: String?, userPhone: String?
    ): Call<UserResp> = api.updateUserProfile(getPath(), issuer, token,
        userName, userLastName, userPhone)

    fun updateUserAvatar(issuer: String, token: String, params: MultipartBody
    ): Call<UserResp> = api.updateUserAvatar(
        getPath(),
        issuer,
        token,
        params
    )

    fun recoverAccount(issuer: String, email: String
    ): Call<AuthResp> = api.passReset(
        getPath(),
        issuer,
        email
    )

    fun addProvider(
        issuer: String, token: String, providerId: ProviderId,
        providerAccessToken: String
    ): Call<UserResp> = api.addProvider(
        getPath(), issuer, token, providerId.name,
        providerAccessToken
    )

    fun disconnectProvider(issuer: String, token: String, providerId: ProviderId
    ): Call<UserResp> = api.deleteProvider(
        getPath(), issuer, token, providerId.name)


    fun confirmAccount(issuer: String, token: String
    ): Call<AuthResp> = api.confirmEmail(
        getPath(),
        issuer,
        token
    )

    fun deleteAccount(issuer: String, token: String
    ): Call<AuthResp> = api.deleteUserProfile(
        getPath(),
        issuer,
        token
    )

    /**
     * Fails with NullPointerException if the source is absent or is not a parsable HTTP URL,
     * because of both !! operators.
     */
    fun getPath(): String {
        // 340 is the account URL source
        val url = HandshakeManager.getSource(340)!!.toHttpUrlOrNull()!!
        var encodedPath: String = url.encodedPath
        // Only one leading slash is dropped, for example "/api/user" becomes "api/user", giving a
        // relative path.
        if (encodedPath.startsWith("/")) {
            encodedPath = encodedPath.substring(1)
        }
        return encodedPath
    }

}
