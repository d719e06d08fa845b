/*
 * Holds two private constants, an app id and an app key, visible only within this class.
 */
package ru.belrolia.reader5.settings.account.social;

import org.jetbrains.annotations.NotNull;

public final class OkSdkWrapperKt {
    @NotNull
    private static final String APP_ID = "YOUR_OK_APP_ID";
    @NotNull
    private static final String APP_KEY = "YOUR_OK_APP_KEY";
}
