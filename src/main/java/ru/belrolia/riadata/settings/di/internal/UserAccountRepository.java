/*
 * Mirrors ApiUserDataSource one method for one, with the same Retrofit Call return types, but
 * without a path argument. Provider arguments are ProviderId enums here instead of strings, and
 * several methods carry different names, such as recoverAccount for passReset and deleteAccount
 * for deleteUserProfile.
 */
package ru.belrolia.riadata.settings.di.internal;

import okhttp3.MultipartBody;

import retrofit2.Call;

import ru.belrolia.riadata.settings.consts.ProviderId;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.UserResp;

public interface UserAccountRepository {
    Call<UserResp> addProvider(String userId, String token, ProviderId providerId, String providerToken, String providerUserId);

    Call<AuthResp> authUserProfile(String email, String pass, String deviceId);

    Call<AuthResp> authUserProfileWithProvider(String deviceId, ProviderId providerId, String providerToken, String providerUserId);

    Call<AuthResp> confirmAccount(String userId, String code);

    Call<AuthResp> deleteAccount(String userId, String token);

    Call<UserResp> disconnectProvider(String userId, String token, ProviderId providerId);

    Call<UserResp> getUserProfile(String userId, String token);

    Call<AuthResp> recoverAccount(String email, String deviceId);

    Call<UserResp> updateUserAvatar(String userId, String token, MultipartBody avatar);

    /**
     * The password change has its own name here, where ApiUserDataSource uses an updateUserProfile
     * overload for it.
     */
    Call<UserResp> updateUserPass(String userId, String token, String oldPass, String newPass);

    Call<UserResp> updateUserProfile(String userId, String token, String displayName, String firstName, String lastName);

    Call<AuthResp> userRegister(String email, String pass, String deviceId);
}
