package com;

import ru.belrolia.reader4.data.hs.RelapInfo;

/**
 * The handshake's sources and Relap settings under the names the search, informer, support, radio
 * and push code use; all read HandshakeManager's current handshake.
 */
public final class RelapInfoProvider {
    private RelapInfoProvider() {
    }

    /** True once a handshake is in memory. */
    public static boolean isInitialized() {
        return HandshakeManager.hasHandshake();
    }

    /** Reads the saved handshake, for code that runs without the splash (a push arriving in the background). */
    public static void initialize() {
        HandshakeManager.loadSavedHandshake();
    }

    public static String getServiceUrl(int sourceKey) {
        return HandshakeManager.getSourceUrl(sourceKey);
    }

    public static String getUrl(int sourceKey) {
        return HandshakeManager.getSourceUrl(sourceKey);
    }

    public static String getInfo(int sourceKey) {
        return HandshakeManager.getSourceUrl(sourceKey);
    }

    public static String getRadioSource(int sourceKey) {
        return HandshakeManager.getSourceUrl(sourceKey);
    }

    public static RelapInfo getRelapInfo() {
        return HandshakeManager.getRelapInfo();
    }
}
