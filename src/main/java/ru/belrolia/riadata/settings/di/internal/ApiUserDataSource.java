/*
 * Declares the account HTTP operations as Retrofit Call objects, each taking a path as its first
 * argument. A request runs only when its Call is executed or enqueued, and each Call can run only
 * once. Sign-in, registration, password reset, email confirmation and profile deletion return
 * AuthResp, while profile reads and edits, avatar upload and provider linking return UserResp.
 */
package ru.belrolia.riadata.settings.di.internal;

import okhttp3.MultipartBody;

import retrofit2.Call;

import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.UserResp;

public interface ApiUserDataSource {
    Call<UserResp> addProvider(String path, String userId, String token, String providerId, String providerToken, String providerUserId);

    Call<AuthResp> auth(String path, String email, String pass, String deviceId);

    Call<AuthResp> authWithProvider(String path, String deviceId, String providerId, String providerToken, String providerUserId);

    Call<AuthResp> confirmEmail(String path, String userId, String code);

    Call<UserResp> deleteProvider(String path, String userId, String token, String providerId);

    Call<AuthResp> deleteUserProfile(String path, String userId, String token);

    Call<UserResp> getUserProfile(String path, String userId, String token);

    Call<AuthResp> passReset(String path, String email, String deviceId);

    Call<AuthResp> register(String path, String email, String pass, String deviceId);

    Call<UserResp> updateUserAvatar(String path, String userId, String token, MultipartBody avatar);

    /**
     * This is the password-change form, told apart from the profile-edit overload below only by
     * its five String parameters against six.
     */
    Call<UserResp> updateUserProfile(String path, String userId, String token, String oldPass, String newPass);

    Call<UserResp> updateUserProfile(String path, String userId, String token, String displayName, String firstName, String lastName);
}
