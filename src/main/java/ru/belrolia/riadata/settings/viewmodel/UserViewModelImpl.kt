/*
 * Runs account and profile operations for settings. Each public call builds a Retrofit Call
 * through the repository with the issuer and current token, runs it with blocking execute(), and
 * routes the Response into shared state. Auth responses may store a new token and auth flow value.
 * Profile responses update cached prefs and profileStateFlow, and call updateOneSignalTags with
 * the user id. Both paths end in processErrorResponse, which sets loadingState to LOADED or to an
 * error with a localized message. tryAuthNetworkRequest refuses to start while loadingState is
 * LOADING, thrown exceptions become a timeout message, and a 401 profile response triggers
 * accountExit.
 */
package ru.belrolia.riadata.settings.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap

import com.LoadingStateHolder
import com.BitmapUtils
import kotlinx.coroutines.flow.MutableStateFlow

import java.io.File
import java.io.IOException
import java.net.URLEncoder

import kotlin.random.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.external.IssuerProvider
import ru.belrolia.riadata.core.model.LoadingState
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.di.external.TokenProvider
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.di.internal.UserAccountRepository
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.riadata.settings.model.AuthResp
import ru.belrolia.riadata.settings.model.User
import ru.belrolia.riadata.settings.model.UserResp
import ru.belrolia.riadata.settings.model.UserRespErrBody
import ru.belrolia.riadata.settings.utils.HelperKt.getStringById
import ru.belrolia.riadata.settings.utils.OneSignalUtilKt.updateOneSignalTags

internal class UserViewModelImpl(
    private val contextProvider: AppContextProvider,
    private val issuerProvider: IssuerProvider,
    private val userAccountPrefs: UserAccountPrefs,
    private val repo: UserAccountRepository,
    private val retrofit: Retrofit,
    private val tokenProvider: TokenProvider,
) : UserViewModel() {

    /**
     * Seeded from the cached profile in prefs, so observers see the last known user before any
     * request finishes.
     */
    override val profileStateFlow = MutableStateFlow(userAccountPrefs.userRespCache)

    /**
     * Seeded from the cached auth response, for the same reason as the profile flow.
     */
    override val authStateFlow = MutableStateFlow(userAccountPrefs.authRespCache)

    override var removeAccountCalled = false

    override val loadingState = LoadingStateHolder()

    /**
     * Keys are server error codes, taken from the code field of the first error. Values are string
     * resource names that are resolved at run time with getIdentifier. A code that is not listed
     * falls through to the generic name lookup in processErrorResponse.
     */
    private val errorsMap = mapOf(
        "unauthorized" to "server_error_unauthorized",
        "unregistered" to "server_error_unregistered",
        "provider-account-is-not-registered" to "server_error_provider_account_is_not_registered",
        "provider-access-token-is-invalid" to "server_error_provider_access_token_is_invalid",
        "email-is-not-confirmed" to "server_error_email_is_not_confirmed",
        "banned" to "server_error_banned",
        "deleted" to "server_error_deleted",
        "user-already-registered" to "server_error_user_already_registered",
        "unprocessable-entity" to "server_error_unprocessable_entity",
        "old-password-is-invalid" to "server_error_old_password_is_invalid",
        "new-password-is-invalid" to "server_error_new_password_is_invalid",
        "error-is-unsupported" to "server_error_error_is_unsupported",
        "unknown" to "server_error_unknown"
    )

    /**
     * Read once at construction, and every repository call below passes this same issuer.
     */
    private val issuer = issuerProvider.getIssuer()

    /**
     * Order matters: the profile is stored, or the session cleared on a 401, before loadingState
     * is set to LOADED or to an error.
     */
    private fun onProfileResponse(response: Response<UserResp>) {
        processProfileResponse(response)
        processErrorResponse(response)
    }

    /**
     * A null resp passes null to setToken, but the flow falls back to the cached auth response
     * instead of becoming null.
     */
    private fun onTokenRefreshed(resp: AuthResp?) {
        tokenProvider.setToken(resp?.token)
        authStateFlow.value = resp ?: userAccountPrefs.authRespCache
    }

    /**
     * Converts the error body with the converter registered on this Retrofit instance. It returns
     * null when there is no error body, or when the conversion throws an IOException. Any other
     * exception from the converter reaches the caller's catch.
     */
    private fun <T> parseErrBody(response: Response<T>, retrofit: Retrofit): UserRespErrBody? {
        var errBody: UserRespErrBody? = null
        val converter =
            retrofit.responseBodyConverter<UserRespErrBody>(UserRespErrBody::class.java, arrayOf())
        try {
            errBody = response.errorBody()?.let { converter?.convert(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return errBody
    }

    /**
     * @param processToken if true, the token from a successful response body is always applied, even if empty;
     *                    otherwise only a non-empty token is applied
     * @param response    Retrofit response
     */
    private fun processAuthResponse(processToken: Boolean, response: Response<AuthResp>) {
        // A 204 response carries no body, so no token is taken from it. The error processing below
        // still runs, and because 204 counts as successful it sets LOADED.
        if (response.code() != 204) {
            // Example: accountConfirm passes true, so a 200 response with an empty token still
            // replaces the stored token and the auth flow. Sign-in calls pass false, so only a
            // non-empty token is applied. Retrofit leaves body() null on error responses, so those
            // never apply a token.
            if (processToken && response.isSuccessful) {
                onTokenRefreshed(response.body())
            } else {
                val resp = response.body()
                if (!resp?.token.isNullOrEmpty()) {
                    onTokenRefreshed(response.body())
                }
            }
        }
        processErrorResponse(response)
    }

    /**
     * @param response Retrofit response
     */
    private fun <T> processErrorResponse(response: Response<T>) {
        when {
            response.isSuccessful -> {
                loadingState.value = LoadingState.LOADED
                return
            }
            else -> {
                var errBody: UserRespErrBody?
                var message: String? = null
                var code: Int? = null

                var isRegistered = false
                // Anything thrown in this block is swallowed, for example first() on an empty
                // errors list or toInt() on a non-numeric status. message and code keep whatever
                // was set before the throw.
                try {
                    if (response.errorBody() != null) {
                        errBody = parseErrBody(response, retrofit)
                        // Takes only the first error. When status is null, code is left unset.
                        code = errBody?.errors?.first()?.status?.toString()?.toInt()
                        message = errBody?.errors?.first()?.code
                        // Example: the code "banned" maps to server_error_banned. If that string
                        // exists and is non-empty, it becomes the message, and isRegistered skips
                        // the second lookup below.
                        if (errorsMap?.containsKey(errBody?.errors?.first()?.code) == true) {
                            val stringResourceId = contextProvider.getAppContext().resources
                                .getIdentifier(
                                    errorsMap[errBody?.errors?.first()?.code],
                                    "string",
                                    contextProvider.getAppContext().packageName
                                )
                            // getIdentifier returns 0 when no resource has that name, so an
                            // unknown name leaves the raw server code as the message.
                            if (stringResourceId > 0) {
                                val locMessage =
                                    contextProvider.getAppContext().resources.getString(
                                        stringResourceId
                                    )
                                if (locMessage?.isNotEmpty() == true) {
                                    message = locMessage
                                    isRegistered = true
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // With no usable server code, this falls back to the HTTP reason phrase and
                // status, for example message "Not Found" with code 404.
                if (message.isNullOrEmpty()) {
                    message = response.message()
                    code = response.code()
                }
                // Next it tries the message itself as a resource name with dashes turned into
                // underscores, so an unmapped "token-expired" looks up token_expired. If the
                // lookup throws or returns empty text, the raw message is kept.
                if (!isRegistered && message != null) {
                    try {
                        val stringById = getStringById(
                            contextProvider.getAppContext(),
                            message.replace("-", "_")
                        )
                        if (stringById.isNotEmpty()) {
                            message = stringById
                        }
                    } catch (e: Exception) {
                    }
                }
                // code is the first error's status when a server code was read; otherwise it is
                // the HTTP status from the fallback above.
                loadingState.value =
                    LoadingState.error(msg = message ?: "null", code)
            }
        }
    }

    private fun processProfileResponse(response: Response<UserResp>) {
        if (response.isSuccessful) {
            // Every successful profile response must have a body. Without one, !! throws, and
            // tryUserRespNetworkRequest reports that as the timeout message.
            val resp = response.body()!!
            saveUserResp(resp.user)
            profileStateFlow.value = resp
            // A missing user id sends an empty string, the same value accountExit sends.
            updateOneSignalTags(contextProvider.getAppContext(), resp.user?.id ?: "")
        } else {
            // On a 401, local account state is wiped before processErrorResponse shows the error.
            if (response.code() == 401) {
                accountExit()
            }
        }
    }

    private fun saveUserResp(user: User?) {
        userAccountPrefs.refresh(user)
    }

    /**
     * Looks up server_timeout by name. When that resource is missing or empty, no state is
     * written, so loadingState stays at the LOADING set before the request.
     */
    private fun sendTimeoutMessage() {
        var message: String? = null
        val stringResourceId = contextProvider?.getAppContext()?.resources?.getIdentifier(
            "server_timeout",
            "string",
            contextProvider.getAppContext().packageName
        )
        if (stringResourceId!! > 0) {
            message = contextProvider?.getAppContext()?.resources?.getString(stringResourceId)
        }
        if (message?.isNotEmpty() == true) {
            loadingState.value = LoadingState.error(msg = message, code = 0)
        }
    }

    private fun tryAuthNetworkRequest(
        processToken: Boolean = false,
        request: () -> Call<AuthResp>
    ): Response<AuthResp>? {

        var response: Response<AuthResp>? = null

        // Blocks overlapping auth requests: while loadingState is LOADING, this returns null
        // without calling request.
        if (loadingState.value != LoadingState.LOADING) {
            try {
                setLoading()
                // execute() blocks the calling thread. Any exception here, including a network
                // IOException, ends in the timeout message and a null return.
                val result = request().execute()!!
                processAuthResponse(processToken, result)
                response = result

            } catch (ex: Exception) {
                sendTimeoutMessage()
            }
        }
        return response
    }

    /**
     * Unlike the auth variant, this has no LOADING check, so profile requests run even while
     * another request is in progress.
     */
    private fun tryUserRespNetworkRequest(request: () -> Call<UserResp>): Response<UserResp>? {
        var response: Response<UserResp>? = null
        try {
            setLoading()
            val result = request().execute()!!
            onProfileResponse(result)
            response = result
        } catch (ex: Exception) {
            sendTimeoutMessage()
        }
        return response
    }

    override fun accountConfirm(): Response<AuthResp>? {
        // Passing true means the confirm response's token replaces the stored one even when it is
        // empty.
        return tryAuthNetworkRequest(true) {
            repo.confirmAccount(
                issuer,
                tokenProvider.token()
            )
        }
    }

    override fun accountDelete(): Response<AuthResp>? {
        // Uses the default processToken=false. A successful delete does not clear the local
        // session here; accountExit is separate.
        return tryAuthNetworkRequest { repo.deleteAccount(issuer, tokenProvider.token()) }
    }

    /**
     * Clears the cached user first and then the token. The auth flow briefly takes the cached
     * value from onTokenRefreshed(null), then is overwritten with an empty AuthResp.
     */
    override fun accountExit() {
        saveUserResp(null)
        onTokenRefreshed(null)
        profileStateFlow.value = userAccountPrefs.userEmpty
        authStateFlow.value = AuthResp("", null)
        updateOneSignalTags(contextProvider.getAppContext(), "")
    }

    override fun accountRecover(email: String): Response<AuthResp>? {
        return tryAuthNetworkRequest { repo.recoverAccount(issuer, email) }
    }

    override fun addProvider(
        providerId: ProviderId,
        accessToken: String,
        clientId: String
    ): Response<UserResp>? {
        return tryUserRespNetworkRequest {
            repo.addProvider(issuer, tokenProvider.token(), providerId, clientId, accessToken)
        }
    }

    override fun disconnectProvider(providerId: ProviderId): Response<UserResp>? {
        return tryUserRespNetworkRequest {
            repo.disconnectProvider(
                issuer,
                tokenProvider.token(),
                providerId
            )
        }
    }

    override fun fetchUserProfile(): Response<UserResp>? {
        return tryUserRespNetworkRequest { repo.getUserProfile(issuer, tokenProvider.token()) }
    }

    override fun onFailure(t: Throwable) {
        loadingState.value = LoadingState.error(msg = t.message)
    }

    /**
     * This is the value that tryAuthNetworkRequest checks to refuse a second auth request.
     */
    override fun setLoading() {
        loadingState.value = LoadingState.LOADING
    }

    override fun showMessage(text: String) {
        loadingState.value = LoadingState.error(msg = text)
    }

    override fun userSignIn(
        providerId: ProviderId,
        accessToken: String,
        clientId: String
    ): Response<AuthResp>? {
        // Provider sign-in passes processToken=false, so only a non-empty token from the response
        // is applied.
        return tryAuthNetworkRequest {
            repo.authUserProfileWithProvider(issuer, providerId, accessToken, clientId)
        }
    }

    override fun userSignIn(login: String, pass: String): Response<AuthResp>? {
        return tryAuthNetworkRequest { repo.authUserProfile(issuer, login, pass) }
    }


    override fun userSignup(email: String, pass: String): Response<AuthResp>? {
        return tryAuthNetworkRequest { repo.userRegister(issuer, email, pass) }
    }

    /**
     * Unlike the wrappers above, this catches nothing. An exception from JPEG encoding or from
     * execute() reaches the caller and leaves loadingState at LOADING.
     */
    @Throws(IOException::class)
    fun userUpdateAvatar(bitmap: Bitmap) {
        setLoading()
        val response: Response<UserResp>?
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The random suffix gives a part file name such as img_-1234, and the number can be
        // negative.
        val name = "img_" + Random.nextInt().toString()
        val fRead: RequestBody =
            BitmapUtils.toJpegBytes(bitmap).toRequestBody("image/jpeg".toMediaTypeOrNull())
        builder.addFormDataPart("avatar", name, fRead)
        response = repo.updateUserAvatar(issuer, tokenProvider.token(), builder.build()).execute()!!
        onProfileResponse(response)
    }

    @Throws(IOException::class)
    fun userUpdateAvatar(uri: android.net.Uri?) {
        // A null uri, or a uri whose path is null, does nothing, and does not even call
        // setLoading.
        uri?.let { uri ->
            uri.path?.let { path ->
                // The media type is looked up from the file extension, so "/a/b.png" gives
                // "image/png"; an unknown or missing extension gives no media type.
                val mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(File(path).extension)?.toMediaTypeOrNull()
                val file = File(path)

                setLoading()
                val response: Response<UserResp>?
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // The file name is URL-encoded, so "my pic.jpg" is sent as "my+pic.jpg".
                builder.addFormDataPart(
                    "avatar", URLEncoder.encode(file.name, "utf-8"),
                    file.asRequestBody(mime)
                )
                response =
                    repo.updateUserAvatar(issuer, tokenProvider.token(), builder.build()).execute()!!
                onProfileResponse(response)
            }
        }
    }

    override fun userUpdateInfo(
        firstName: String?,
        lastName: String?,
        phone: String?
    ): Response<UserResp>? {
        return tryUserRespNetworkRequest {
            // Argument order differs from this method's own: the repository takes phone before
            // firstName and lastName. Null fields are passed through as they are.
            repo.updateUserProfile(issuer, tokenProvider.token(), phone, firstName, lastName)
        }
    }

    override fun userUpdatePass(passOld: String, passNew: String): Response<UserResp>? {
        return tryUserRespNetworkRequest {
            // Reaches onProfileResponse like the other profile calls, so a successful password
            // change also refreshes the cached user and profileStateFlow.
            repo.updateUserPass(
                issuer,
                tokenProvider.token(),
                passOld,
                passNew
            )
        }
    }
}
