package com;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\u0002\n\0\u00a8\u0006\0", d2 = "odnoklassniki-android-sdk_release", k = 2, mv = {1, 4, 0})
public final class OdnoklassnikiSdkConstants {
    private static final String ACCESS_TOKEN_KEY = "acctkn";
    private static final String APP_ID_KEY = "app_id";
    private static final String APP_KEY_KEY = "app_key";
    private static final String SDK_TOKEN_KEY = "ok_sdk_tkn";
    private static final String SSK_KEY = "ssk";
}
