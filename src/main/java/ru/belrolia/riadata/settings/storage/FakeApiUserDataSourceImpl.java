/*
 * Implements ApiUserDataSource without any network code. Each method ignores its arguments and
 * throws kotlin.NotImplementedError at once, before any Call exists, so nothing can be enqueued or
 * cancelled. That type extends java.lang.Error, so a caller's catch (Exception) block does not
 * intercept it. Both updateUserProfile overloads appear because the interface declares them, and
 * each thrown message is the same fixed text.
 */
package ru.belrolia.riadata.settings.storage;

import kotlin.NotImplementedError;

import okhttp3.MultipartBody;

import retrofit2.Call;

import ru.belrolia.riadata.settings.di.internal.ApiUserDataSource;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.UserResp;

// Stub data source: every call throws NotImplementedError.
public final class FakeApiUserDataSourceImpl implements ApiUserDataSource {

    /**
     * Public constant fixed at 0; no method in this class reads it.
     */
    public static final int $stable = 0;

    /**
     * Throws as soon as it is invoked, so even building the request fails, and null arguments make
     * no difference.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> addProvider(String path, String issuer, String token, String providerId, String clientId, String providerAccessToken) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Sign-in through this source fails with the error instead of returning an unsuccessful
     * response.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> auth(String path, String issuer, String email, String password) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> authWithProvider(String path, String issuer, String providerId, String providerAccessToken, String clientId) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> confirmEmail(String path, String issuer, String token) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> deleteProvider(String path, String issuer, String token, String providerId) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Deleting here never reaches a server; when this source is injected into
     * UserAccountRepositoryImpl, the error propagates to that repository's caller.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> deleteUserProfile(String path, String issuer, String token) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Profile reads fail the same way, so code that needs a profile cannot run against this
     * source.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> getUserProfile(String path, String issuer, String token) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> passReset(String path, String issuer, String email) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Registration also throws before any Call exists.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<AuthResp> register(String path, String issuer, String email, String password) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * The multipart body is not read.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> updateUserAvatar(String path, String issuer, String token, MultipartBody params) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Overload taking email and names; it throws exactly like the password overload below.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> updateUserProfile(String path, String issuer, String token, String email, String firstName, String lastName) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }

    /**
     * Password overload, selected by its five-String arity.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    public Call<UserResp> updateUserProfile(String path, String issuer, String token, String passwordOld, String passwordNew) {
        throw new NotImplementedError("An operation is not implemented: " + ("Not yet implemented"));
    }
}
