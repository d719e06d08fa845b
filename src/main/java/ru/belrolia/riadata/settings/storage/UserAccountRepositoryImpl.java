/*
 * Maps the UserAccountRepository operations onto ApiUserDataSource calls. Each method asks
 * NetworkPathsProvider for the account path at call time and passes it first. It converts any
 * ProviderId to its enum name and hands back the data source's Call unexecuted, so the caller
 * decides when the request runs. No field changes after construction.
 */
package ru.belrolia.riadata.settings.storage;

import okhttp3.MultipartBody;

import retrofit2.Call;

import ru.belrolia.riadata.settings.consts.ProviderId;
import ru.belrolia.riadata.settings.di.external.NetworkPathsProvider;
import ru.belrolia.riadata.settings.di.internal.ApiUserDataSource;
import ru.belrolia.riadata.settings.di.internal.UserAccountRepository;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.UserResp;

public final class UserAccountRepositoryImpl implements UserAccountRepository {

    public static final int $stable = 0;

    /**
     * Receives every request; with FakeApiUserDataSourceImpl injected, each method here throws.
     */
    private final ApiUserDataSource api;

    /**
     * Queried on every request rather than cached, so a changed path takes effect from the next
     * call.
     */
    private final NetworkPathsProvider networkPathsProvider;

    public UserAccountRepositoryImpl(ApiUserDataSource api, NetworkPathsProvider networkPathsProvider) {
        this.api = api;
        this.networkPathsProvider = networkPathsProvider;
    }

    private final String getHost() {
        return this.networkPathsProvider.accountHost();
    }

    /**
     * Supplies the prefix for {path}; the templates append to it directly, so "v2/" gives
     * "v2/profile".
     */
    private final String getPath() {
        return this.networkPathsProvider.accountPath();
    }

    /**
     * providerId.name() yields the enum constant's declared identifier. A null providerId throws
     * NullPointerException before any Call is built.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> addProvider(String issuer, String token, ProviderId providerId, String clientId, String providerAccessToken) {
        return this.api.addProvider(getPath(), issuer, token, providerId.name(), clientId, providerAccessToken);
    }

    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> authUserProfile(String issuer, String email, String pass) {
        return this.api.auth(getPath(), issuer, email, pass);
    }

    /**
     * Forwards the access token before the client id, in the order authWithProvider declares,
     * which differs from addProvider.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> authUserProfileWithProvider(String issuer, ProviderId providerId, String providerAccessToken, String clientId) {
        return this.api.authWithProvider(getPath(), issuer, providerId.name(), providerAccessToken, clientId);
    }

    /**
     * Confirming the account means calling the email-confirmation endpoint with only issuer and
     * token.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> confirmAccount(String issuer, String token) {
        return this.api.confirmEmail(getPath(), issuer, token);
    }

    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> deleteAccount(String issuer, String token) {
        return this.api.deleteUserProfile(getPath(), issuer, token);
    }

    /**
     * Disconnecting maps to the DELETE endpoint, which takes the provider name as a query
     * parameter.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> disconnectProvider(String issuer, String token, ProviderId providerId) {
        return this.api.deleteProvider(getPath(), issuer, token, providerId.name());
    }

    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> getUserProfile(String issuer, String token) {
        return this.api.getUserProfile(getPath(), issuer, token);
    }

    /**
     * Recovery means a password-reset request for the email.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> recoverAccount(String issuer, String email) {
        return this.api.passReset(getPath(), issuer, email);
    }

    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> updateUserAvatar(String issuer, String token, MultipartBody params) {
        return this.api.updateUserAvatar(getPath(), issuer, token, params);
    }

    /**
     * Five String arguments select the password overload of updateUserProfile; swapping old and
     * new would put each value in the other's form field.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> updateUserPass(String issuer, String token, String passwordOld, String passwordNew) {
        return this.api.updateUserProfile(getPath(), issuer, token, passwordOld, passwordNew);
    }

    /**
     * Six arguments select the overload that sends email and names.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<UserResp> updateUserProfile(String issuer, String token, String email, String firstName, String lastName) {
        return this.api.updateUserProfile(getPath(), issuer, token, email, firstName, lastName);
    }

    /**
     * Registration mirrors authUserProfile and differs only in the endpoint.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.UserAccountRepository
    public Call<AuthResp> userRegister(String issuer, String email, String pass) {
        return this.api.register(getPath(), issuer, email, pass);
    }
}
