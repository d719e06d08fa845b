/*
 * Manages the user account against a remote API and mirrors the result into shared preferences and
 * observable state. Each public action sets a loading state, enqueues a repository call and hands
 * the reply to one of two callbacks. Profile replies save the user fields, and auth replies store
 * or clear the login token. Both callbacks then pass the reply to the shared onResponse, which
 * ends the loading state as LOADED or as an error. The login token read from AppSettings is the
 * shared state that ties most calls together.
 */
package ru.belrolia.reader5.settings.data.view

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import com.AppSettings
import com.BaseViewModel
import com.BitmapUtils
import com.updateOneSignalUser
import com.SettableLiveData
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import ru.belrolia.reader5.settings.ContentUtil
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set
import ru.belrolia.reader5.settings.account.getStringById
import ru.belrolia.reader5.settings.data.model.AuthResp
import ru.belrolia.reader5.settings.data.model.User
import ru.belrolia.reader5.settings.data.model.UserResp
import ru.belrolia.reader5.settings.data.model.UserRespErrBody
import ru.belrolia.reader5.settings.data.model.Provider
import ru.belrolia.reader5.settings.data.repo.UserRepository
import ru.belrolia.riadata.settings.consts.ProviderId

class UserViewModel(
    private val repo: UserRepository,
    private val retrofit: Retrofit,
    private val okHttpClient: OkHttpClient
) : BaseViewModel() {

    /**
     * Every request moves this from LOADING to LOADED or to an error; resetLoadingState returns it
     * to NONE.
     */
    private val _loadingState = SettableLiveData<LoadingState>()
    private val profileData = SettableLiveData<UserResp>()
    private val authData = SettableLiveData<AuthResp>()

    /**
     * Set by accountDelete before its request is sent, so that authCallback treats a 204 reply as
     * a finished deletion; reset once that reply is handled.
     */
    var removeAccountCalled: Boolean = false

    fun getLoadingState(): LiveData<LoadingState> = _loadingState
    fun getProfileLive(): LiveData<UserResp> = profileData
    fun getAuthLive(): LiveData<AuthResp> = authData


    /**
     * Handles every call that returns the user profile: profile fetches, updates, password and
     * avatar changes, and provider add or remove.
     */
    @Suppress("UNCHECKED_CAST")
    private val profileCallback = object : Callback<UserResp> {
        override fun onResponse(call: Call<UserResp>, response: Response<UserResp>) {
            if (response.isSuccessful) {
                response.body()!!.let {
                    // Preferences are written before observers are notified, so any observer
                    // reading them sees the new user.
                    saveUserResp(it.user)
                    profileData.setData(it)
                    updateOneSignalUser()
                }
            } else {
                val code = response.code()
                // These codes keep the stored user id and login token. Any other failure clears
                // them, unless the social-network attach flag is set in preferences.
                if (code == 409 || code == 422 || code == 500) {

                } else {
                    val socialNetwLinkFlag =
                        prefs().getBoolean("social_netw_attach_req_flag", false)
                    if (!socialNetwLinkFlag) {
                        prefs()["user_id"] = ""
                        updateOneSignalUser()
                        AppSettings.setLoginToken("")
                    }

                }
            }
            // Runs for success and failure alike, so the loading state always leaves LOADING.
            onResponse(response as Response<Any>)
        }

        override fun onFailure(call: Call<UserResp>, t: Throwable) {
            this@UserViewModel.onFailure(t)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val authCallback = object : Callback<AuthResp> {
        override fun onResponse(call: Call<AuthResp>, response: Response<AuthResp>) {
            if (response.isSuccessful) {
                // A successful reply with no body or no token neither stores a token nor notifies
                // authData.
                response.body()?.token?.let {
                    AppSettings.setLoginToken(it)
                    authData.setData(response.body())
                } ?: run {

                }
            }

            // Checked for every reply, successful or not. A 401 always drops the token, while a
            // 204 only counts as logout after a delete request.
            when (response.code()) {
                204 -> if (removeAccountCalled) {
                    AppSettings.setLoginToken("")
                    authData.postData(AuthResp("", null))
                    removeAccountCalled = false
                }
                401 -> AppSettings.setLoginToken("")
            }
            onResponse(response as Response<Any>)
        }

        override fun onFailure(call: Call<AuthResp>, t: Throwable) {
            this@UserViewModel.onFailure(t)
        }
    }

    /**
     * Uses the Retrofit converter for UserRespErrBody to read the error body. Returns null when
     * there is no error body or when reading it throws IOException.
     */
    private fun parseErrBody(response: Response<Any>, retrofit: Retrofit): UserRespErrBody? {
        val converter: Converter<ResponseBody, UserRespErrBody> =
            retrofit.responseBodyConverter(UserRespErrBody::class.java, arrayOfNulls(0))
        try {
            val errBody: ResponseBody? = response.errorBody()
            if(errBody != null) {
                return converter.convert(errBody!!);
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun saveUserResp(user: User) {
        prefs()["user_id"] = user.id
        prefs()["user_name"] = user.displayName
        prefs()["second_user_name"] = user.lastName
        prefs()["first_user_name"] = user.firstName
        prefs()["user_email"] = user.email
        prefs()["user_avatar_url"] = user.avatarUrl
        // Only provider ids are kept, as a set, so a provider listed twice is stored once.
        prefs()["providers"] = user.providers.map(Provider::id).toSet()
    }

    fun onFailure(t: Throwable) {
        _loadingState.setData(LoadingState.error(t.message))
    }

    /**
     * On failure it prefers the first entry of the parsed error body, using its status as the code
     * and its code as the message. If that entry is missing or cannot be parsed, the exception is
     * swallowed and it uses the HTTP code and status message instead.
     */
    fun onResponse(response: Response<Any>) {
        if (response.isSuccessful) {
            _loadingState.setData(LoadingState.LOADED)
        } else {
            var errMsg: String? = null
            var code : Int? = null
            try {
                if (response.errorBody() != null) {
                    val parsedErrBody: UserRespErrBody? = parseErrBody(response, retrofit)
                    code = parsedErrBody?.errors!![0].status?.toInt()
                    errMsg = parsedErrBody?.errors!![0].code
                }
            } catch (e: Exception) {
            }

            if (errMsg == null) {
                code = response.code()
                errMsg = response.message()
            }

            if (errMsg != null) {
                // Turns an error code into a resource id, for example "user-not-found" becomes
                // "user_not_found". If a non-empty string exists for that id, it replaces the raw
                // code as the shown message.
                var id = errMsg!!.replace("-", "_")
                var text = getStringById(id)
                if (text.length > 0) {
                    errMsg = text
                }
            }

            // With no error body and no HTTP message, errMsg stays null here, so the message
            // becomes the text "null".
            _loadingState.setData(LoadingState.error(errMsg.toString(), code))
        }
    }

    fun userAuth(providerId: ProviderId, accessToken: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.authUserProfileWithProvider("rian", providerId, accessToken).enqueue(authCallback)
    }

    /**
     * The account is identified by the stored login token, so a user must be signed in first.
     */
    fun userUpdateInfo(firstName: String?, lastName: String?, name: String?) {
        _loadingState.setData(LoadingState.LOADING)
        repo.updateUserProfile("rian", AppSettings.getLoginToken(), name, firstName, lastName)
            .enqueue(profileCallback)
    }

    fun userAuth(login: String, pass: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.authUserProfile("rian", login, pass).enqueue(authCallback)
    }

    fun userSignUp(email: String, pass: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.userRegister("rian", email, pass).enqueue(authCallback)
    }

    fun userUpdatePass(passOld: String, passNew: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.updateUserPass("rian", AppSettings.getLoginToken(), passOld, passNew)
            .enqueue(profileCallback)
    }

    fun userUpdateAvatar(uri: Uri?) {
        if (uri != null) {
            val path = ContentUtil.getPath(uri)
            if(path != null) {
                // The media type is looked up from the file extension, so "/a/b.png" gives
                // "image/png"; an unknown or missing extension gives no media type.
                val MEDIA_TYPE_IMG = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(File(path!!).extension)?.toMediaTypeOrNull()
                val file = File(path!!)

                _loadingState.setData(LoadingState.LOADING)

                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // The file name is URL-encoded as UTF-8, so names with spaces or non-ASCII
                // characters fit in the part header.
                builder.addFormDataPart(
                    "avatar",
                    URLEncoder.encode(file.name, "utf-8"),
                    RequestBody.create(MEDIA_TYPE_IMG, file)
                )

                repo.updateUserAvatar("rian", AppSettings.getLoginToken(), builder.build())
                    .enqueue(profileCallback)
            }
        }
    }

    /**
     * Sends the bitmap as a JPEG part with a random name; asBytes must not return null, or the !!
     * throws.
     */
    fun userUpdateAvatar(bitmap: Bitmap) {
        _loadingState.setData(LoadingState.LOADING)

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart(
            "avatar",
            "img_" + Random.nextInt(),
            RequestBody.create(
                "image/jpeg".toMediaTypeOrNull(),
                BitmapUtils.toJpegBytes(bitmap)
            )
        )

        repo.updateUserAvatar("rian", AppSettings.getLoginToken(), builder.build())
            .enqueue(profileCallback)
    }

    fun addProvider(providerId: ProviderId, accessToken: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.addProvider("rian", AppSettings.getLoginToken(), providerId, accessToken)
            .enqueue(profileCallback)
    }

    fun disconnectProvider(providerId: ProviderId) {
        _loadingState.setData(LoadingState.LOADING)
        repo.disconnectProvider("rian", AppSettings.getLoginToken(), providerId)
            .enqueue(profileCallback)
    }

    /**
     * Logs out locally only, with no server call. It clears the stored profile and token, then
     * posts an empty AuthResp so observers see the logged-out state.
     */
    fun accountExit() {
        onLogout()
        AppSettings.setLoginToken("")
        authData.postData(AuthResp("", null))
    }

    /**
     * Local profile data is cleared before the server answers. Unlike the other requests, this one
     * does not set LOADING, yet onResponse still sets the final state.
     */
    fun accountDelete() {
        onLogout()
        removeAccountCalled = true
        repo.deleteAccount("rian", AppSettings.getLoginToken()).enqueue(authCallback)
    }

    fun accountRecover(email: String) {
        _loadingState.setData(LoadingState.LOADING)
        repo.recoverAccount("rian", email).enqueue(authCallback)
    }

    fun accountConfirm() {
        _loadingState.setData(LoadingState.LOADING)
        repo.confirmAccount("rian", AppSettings.getLoginToken()).enqueue(authCallback)
    }

    /**
     * Setting each key to null clears the fields written by saveUserResp, so the two lists of keys
     * must stay in step.
     */
    fun onLogout() {
        prefs()["user_id"] = null
        prefs()["user_name"] = null
        prefs()["second_user_name"] = null
        prefs()["first_user_name"] = null
        prefs()["user_email"] = null
        prefs()["user_avatar_url"] = null
        prefs()["providers"] = null
    }

    /**
     * Execute profile request synchronous.
     */
    fun fetchUserProfileSynch(): Boolean {
        // Blocks the calling thread until the reply arrives. It neither changes the loading state
        // nor notifies observers, and it only writes preferences when the reply is successful and
        // has a body.
        val resp = repo.getUserProfile("rian", AppSettings.getLoginToken()).execute()
        return if (resp.isSuccessful && resp.body() != null) {
            saveUserResp(resp.body()!!.user)
            true
        } else {
            false
        }
    }

    fun fetchUserProfile() {
        _loadingState.setData(LoadingState.LOADING)
        repo.getUserProfile("rian", AppSettings.getLoginToken()).enqueue(profileCallback)
    }

    fun resetLoadingState() {
        _loadingState.setData(LoadingState.NONE)
    }
}
