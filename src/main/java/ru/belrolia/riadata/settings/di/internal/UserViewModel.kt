/*
 * Declares the contract for the account screens: sign-up, password or provider sign-in, profile
 * fetch and update, password change, provider linking, recovery and deletion. Each call returns a
 * nullable Retrofit Response, while auth, profile and loading state live in mutable flows and
 * LiveData. Errors go through onFailure and showMessage.
 */
package ru.belrolia.riadata.settings.di.internal

import androidx.lifecycle.MutableLiveData
import com.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response
import ru.belrolia.riadata.core.model.LoadingState
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.model.AuthResp
import ru.belrolia.riadata.settings.model.UserResp

abstract class UserViewModel : BaseViewModel() {
    abstract var removeAccountCalled: Boolean

    /**
     * Unlike profileStateFlow, which allows null, authStateFlow must always hold an AuthResp, so
     * an implementation needs an initial value.
     */
    abstract val authStateFlow: MutableStateFlow<AuthResp>
    abstract val profileStateFlow: MutableStateFlow<UserResp?>
    abstract val loadingState: MutableLiveData<LoadingState>

    abstract fun onFailure(t: Throwable)

    abstract fun setLoading()
    abstract fun showMessage(message: String)

    /**
     * Password and provider sign-in are overloads. In the provider form and in addProvider, code
     * defaults to an empty string, and overrides inherit that default without being able to change
     * it.
     */
    abstract fun userSignup(login: String, password: String): Response<AuthResp>?
    abstract fun userSignIn(login: String, password: String): Response<AuthResp>?
    abstract fun userSignIn(
        id: ProviderId,
        token: String,
        code: String = ""
    ): Response<AuthResp>?

    abstract fun accountExit()
    abstract fun fetchUserProfile(): Response<UserResp>?
    abstract fun userUpdateInfo(
        firstName: String?,
        lastName: String?,
        displayName: String?
    ): Response<UserResp>?

    abstract fun userUpdatePass(
        oldPassword: String,
        newPassword: String
    ): Response<UserResp>?

    abstract fun accountDelete(): Response<AuthResp>?
    abstract fun addProvider(
        id: ProviderId,
        token: String,
        code: String = ""
    ): Response<UserResp>?

    abstract fun disconnectProvider(id: ProviderId): Response<UserResp>?
    abstract fun accountRecover(email: String): Response<AuthResp>?
    abstract fun accountConfirm(): Response<AuthResp>?
}
