package com;

/** The handshake's source table under the name the settings and comment screens use; see HandshakeManager.getSourceUrl. */
public final class HandshakeRepository {
    private HandshakeRepository() {
    }

    public static String getSourceUrl(int sourceKey) {
        return HandshakeManager.getSourceUrl(sourceKey);
    }
}
