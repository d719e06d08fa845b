/*
 * Collects authentication error codes as public string constants. All but NoContent are lowercase
 * words joined by hyphens, while NoContent holds the HTTP status 204 as text.
 */
package ru.belrolia.reader5.settings.data.model;

import org.jetbrains.annotations.NotNull;

public final class AuthErrCodeKt {
    /**
     * Kept as a string like the other codes, so it is compared with them as text and not as a
     * number.
     */
    @NotNull
    public static final String NoContent = "204";
    @NotNull
    public static final String unknown = "unknown";
    @NotNull
    public static final String errorIsUnsupported = "error-is-unsupported";
    @NotNull
    public static final String userAlreadyRegistered = "user-already-registered";
    @NotNull
    public static final String unprocessableEntity = "unprocessable-entity";
    @NotNull
    public static final String providerAccessTokenIsInvalid = "provider-access-token-is-invalid";
    @NotNull
    public static final String unauthorized = "unauthorized";
    @NotNull
    public static final String unregistered = "unregistered";
    @NotNull
    public static final String deleted = "deleted";
    @NotNull
    public static final String banned = "banned";
    @NotNull
    public static final String emailIsNotConfirmed = "email-is-not-confirmed";
    @NotNull
    public static final String providerAccountIsNotRegistered = "provider-account-is-not-registered";
    @NotNull
    public static final String oldPasswordIsInvalid = "old-password-is-invalid";
    @NotNull
    public static final String newPasswordIsInvalid = "new-password-is-invalid";
}
