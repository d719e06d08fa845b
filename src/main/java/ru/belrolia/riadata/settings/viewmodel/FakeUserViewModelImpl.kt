/*
 * Implements UserViewModel with a profile flow that starts as null and its own loading-state
 * holder, and touches no network or storage. The members with a working body are onFailure and
 * showMessage. Both write an error LoadingState into loadingState: onFailure takes the text from a
 * Throwable's message, and showMessage uses the given text. Nothing in this class changes
 * profileStateFlow after it is created.
 */
package ru.belrolia.riadata.settings.viewmodel

import com.LoadingStateHolder
import kotlinx.coroutines.flow.MutableStateFlow

import retrofit2.Response

import ru.belrolia.riadata.core.model.LoadingState
import ru.belrolia.riadata.settings.consts.ProviderId
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.belrolia.riadata.settings.model.AuthResp
import ru.belrolia.riadata.settings.model.UserResp

class FakeUserViewModelImpl() : UserViewModel() {

    /**
     * Starts as null, meaning no profile. No method in this class assigns it later, so collectors
     * only ever see that initial value.
     */
    override val profileStateFlow: MutableStateFlow<UserResp?> = MutableStateFlow(null)

    override val authStateFlow: MutableStateFlow<AuthResp>
        get() = TODO("Not yet implemented")

    /**
     * This is the one piece of state that onFailure and showMessage change. Observers read the
     * LoadingState placed here.
     */
    override val loadingState = LoadingStateHolder()

    override fun accountConfirm(): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun accountDelete(): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun accountExit() {
        TODO("Not yet implemented")
    }

    override var removeAccountCalled: Boolean
        get() = TODO("Not yet implemented")
        set(value) {}

    override fun accountRecover(email: String): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun addProvider(
        providerId: ProviderId,
        accessToken: String,
        clientId: String
    ): Response<UserResp> {
        TODO("Not yet implemented")
    }

    override fun disconnectProvider(providerId: ProviderId): Response<UserResp> {
        TODO("Not yet implemented")
    }

    override fun fetchUserProfile(): Response<UserResp> {
        TODO("Not yet implemented")
    }

    override fun onFailure(t: Throwable) {
        // The message of a Throwable built without one is null, so the error state can carry a
        // null msg.
        loadingState.value = LoadingState.error(msg = t.message)
    }

    override fun setLoading() {
        TODO("Not yet implemented")
    }

    override fun showMessage(text: String) {
        // Plain text goes out through the error state, the same path as onFailure, so a UI reading
        // loadingState treats it as an error.
        loadingState.value = LoadingState.error(msg = text)
    }

    override fun userSignIn(
        providerId: ProviderId,
        accessToken: String,
        clientId: String
    ): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun userSignIn(login: String, pass: String): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun userSignup(email: String, pass: String): Response<AuthResp> {
        TODO("Not yet implemented")
    }

    override fun userUpdateInfo(
        firstName: String?,
        lastName: String?,
        phone: String?
    ): Response<UserResp> {
        TODO("Not yet implemented")

    }

    override fun userUpdatePass(passOld: String, passNew: String): Response<UserResp> {
        TODO("Not yet implemented")
    }
}
