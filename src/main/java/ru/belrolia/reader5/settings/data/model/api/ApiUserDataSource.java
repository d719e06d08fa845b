/*
 * Declares the Retrofit endpoints of the user account service: email and social sign-in,
 * registration, password reset, reading, editing and deleting the profile, email confirmation,
 * social account links and avatar upload. Each method only builds a Call, which the caller must
 * execute or enqueue; a Call runs once, so a retry needs clone. Every route begins with the {path}
 * segment and sends issuer as a query parameter, and the session token, where needed, also travels
 * in the query. Sign-in, registration, reset, email confirmation and profile deletion answer with
 * AuthResp; the rest answer with UserResp.
 */
package ru.belrolia.reader5.settings.data.model.api;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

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

import ru.belrolia.reader5.settings.data.model.AuthResp;
import ru.belrolia.reader5.settings.data.model.UserResp;

@SuppressWarnings("ALL")
public interface ApiUserDataSource {

    /**
     * Авторизация с использованием email-адреса и пароля.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/{path}/auth/email")
    @NotNull
    Call<AuthResp> auth(@Path("path") @NotNull String path,
                        @Query("issuer") @NotNull String issuer,
                        @Field("email") @NotNull String email,
                        @Field("password") @NotNull String password
    );

    /**
     * Авторизация с использованием учетной записи в социальных сетях.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/{path}/auth/provider")
    @NotNull
    Call<AuthResp> authWithProvider(@Path("path") @NotNull String path,
                                    @Query("issuer") @NotNull String issuer,
                                    @Field("provider_id") @NotNull String providerId,
                                    @Field("provider_access_token") @NotNull String providerAccessToken
    );

    /**
     * Получение данных профиля.
     */
    @GET("/{path}/profile")
    @Headers("Content-type: application/json")
    @NotNull
    Call<UserResp> getUserProfile(@Path("path") @NotNull String path,
                                  @Query("issuer") @NotNull String issuer,
                                  @Query("token") @NotNull String token);

    /**
     * Сброс пароля пользователя.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/{path}/password/reset")
    @NotNull
    Call<AuthResp> passReset(@Path("path") @NotNull String path,
                             @Query("issuer") @NotNull String issuer,
                             @Field("email") @NotNull String email
    );



    /**
     * Регистрация нового пользователя по email-адресу и паролю.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/{path}/registration/email")
    @NotNull
    Call<AuthResp> register(@Path("path") @NotNull String path,
                            @Query("issuer") @NotNull String issuer,
                            @Field("email") @NotNull String email,
                            @Field("password") @NotNull String password
    );

    /**
     * Удаление профиля.
     */
    @DELETE("/{path}/profile")
    @Headers("Content-type: application/json")
    @NotNull
    Call<AuthResp> deleteUserProfile(@Path("path") @NotNull String path,
                                     @Query("issuer") @NotNull String issuer,
                                     @Query("token") @NotNull String token);


    /**
     * Добавление ассоциации с учётной записью в социальной сети.
     */
    @FormUrlEncoded
    @PUT("/{path}/profile/provider")
    @NotNull
    Call<UserResp> addProvider(@Path("path") @NotNull String path,
                               @Query("issuer") @NotNull String issuer,
                               @Query("token") @NotNull String token,
                               @Field("provider_id") @NotNull String id,
                               @Field("provider_access_token") @NotNull String  accessToken
    );

    /**
     * Удаление ассоциации с учётной записью в социальных сетях.
     */

    @DELETE("/{path}/profile/provider")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @NotNull
    Call<UserResp> deleteProvider(@Path("path") @NotNull String path,
                                  @Query("issuer") @NotNull String issuer,
                                  @Query("token") @NotNull String token,
                                  @Query("provider_id") @NotNull String providerId
    );

    /**
     * Подтверждение адреса электронной почты.
     */
    @POST("/{path}/profile/email/confirmation")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @NotNull Call<AuthResp> confirmEmail(@Path("path") @NotNull String path,
                                         @Query("issuer") @NotNull String issuer,
                                         @Query("token") @NotNull String token);


    /**
     * Редактирование данных профиля.
     */
    @PATCH("/{path}/profile")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @NotNull
    Call<UserResp> updateUserProfile(@Path("path") @NotNull String path,
                                     @Query("issuer") @NotNull String issuer,
                                     @Query("token") @NotNull String token,
                                     @Field("email") @Nullable String email,
                                     @Field("firstName") @Nullable String firstName,
                                     @Field("lastName") @Nullable String lastName
    );

    /**
     * Second overload of updateUserProfile: it sends the same PATCH to the same profile route, but
     * with passwordOld and passwordNew fields instead of email and names. Java picks the overload
     * by argument count, so three strings after the token select the profile-data variant and two
     * select this password variant. In the other overload, email, firstName and lastName may be
     * null, and Retrofit then leaves them out, so a call with only firstName set sends just
     * firstName. Here both passwords are non-null and always sent.
     */
    @PATCH("/{path}/profile")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @NotNull
    Call<UserResp> updateUserProfile(@Path("path") @NotNull String path,
                                     @Query("issuer") @NotNull String issuer,
                                     @Query("token") @NotNull String token,
                                     @Field("passwordOld") @NotNull String passwordOld,
                                     @Field("passwordNew") @NotNull String passwordNew
    );

    /**
     * Загрузка аватара пользователя.
     */
    @POST("/{path}/profile/avatar")
    @NotNull Call<UserResp> updateUserAvatar(@Path("path") @NotNull String path,
                                             @Query("issuer") @NotNull String issuer,
                                             @Query("token") @NotNull String token,
                                             @Body @NotNull MultipartBody avatar);


}
