package ru.belrolia.reader5.constant;

/**
 * The OneSignal app id the push SDK is started with. The id of the published app isn't part of
 * these sources: this placeholder, like BuildConfig's VK/OK/YA client ids, names a OneSignal app
 * that does not exist, so the SDK starts and receives nothing.
 */
public final class OneSignalConst {

    public static final OneSignalConst INSTANCE = new OneSignalConst();

    private static final String API_KEY = "00000000-0000-0000-0000-000000000000";

    private OneSignalConst() {
    }

    public String getApiKey() {
        return API_KEY;
    }
}
