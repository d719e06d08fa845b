/*
 * Declares the account HTTP endpoints as a Retrofit interface that fulfils ApiUserDataSource. Each
 * method returns an unexecuted Call, so nothing is sent until the caller executes or enqueues it.
 * Every URL starts with the path argument, inserted as is because it is marked encoded: "api/v1/"
 * yields "api/v1/profile", so the value must carry its own trailing slash. Issuer and token go in
 * the query string. Credentials and provider data go in form-encoded bodies.
 */
package ru.belrolia.riadata.settings.storage;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.belrolia.riadata.settings.di.internal.ApiUserDataSource;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.UserResp;

public interface ApiUserDataSourceImpl extends ApiUserDataSource {
    /**
     * Links an external provider to the signed-in account. The token identifies the user in the
     * query, and the three provider values travel as form fields.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @PUT("{path}profile/provider")
    Call<UserResp> addProvider(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token, @Field("provider_id") String providerId, @Field("provider_client_id") String clientId, @Field("provider_access_token") String providerAccessToken);

    /**
     * Email sign-in sends the password in the form body, not in the URL.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{path}auth/email")
    Call<AuthResp> auth(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Field("email") String email, @Field("password") String password);

    /**
     * The access token comes before the client id, the reverse of addProvider, so positional
     * callers must match this order.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{path}auth/provider")
    Call<AuthResp> authWithProvider(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Field("provider_id") String providerId, @Field("provider_access_token") String providerAccessToken, @Field("provider_client_id") String clientId);

    /**
     * This method has no form annotation or body parameters, so the server receives everything in
     * the URL query.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{path}profile/email/confirmation")
    Call<AuthResp> confirmEmail(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token);

    /**
     * Unlike addProvider, the provider id goes in the query string, because this DELETE has no
     * form body.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @DELETE("{path}profile/provider")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<UserResp> deleteProvider(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token, @Query("provider_id") String providerId);

    /**
     * It shares the profile URL with getUserProfile and both PATCH methods; only the HTTP verb
     * selects deletion.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @DELETE("{path}profile")
    @Headers({"Content-type: application/json"})
    Call<AuthResp> deleteUserProfile(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token);

    /**
     * Reads the profile for the passed token and sends no body.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @GET("{path}profile")
    @Headers({"Content-type: application/json"})
    Call<UserResp> getUserProfile(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token);

    /**
     * A reset needs only the email, not a token.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{path}password/reset")
    Call<AuthResp> passReset(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Field("email") String email);

    /**
     * Same request shape as auth; only the registration URL differs.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{path}registration/email")
    Call<AuthResp> register(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Field("email") String email, @Field("password") String password);

    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @POST("{path}profile/avatar")
    Call<UserResp> updateUserAvatar(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token, @Body MultipartBody params);

    /**
     * Password change by PATCH on the profile URL; its five String parameters tell it apart from
     * the six-parameter overload below.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @PATCH("{path}profile")
    Call<UserResp> updateUserProfile(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token, @Field("passwordOld") String passwordOld, @Field("passwordNew") String passwordNew);

    /**
     * Details update on the same PATCH URL, sending email and names as form fields.
     */
    @Override // ru.belrolia.riadata.settings.di.internal.ApiUserDataSource
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @PATCH("{path}profile")
    Call<UserResp> updateUserProfile(@Path(encoded = true, value = "path") String path, @Query("issuer") String issuer, @Query("token") String token, @Field("email") String email, @Field("firstName") String firstName, @Field("lastName") String lastName);
}
