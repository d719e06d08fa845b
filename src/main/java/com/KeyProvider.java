/*
 * Returns HandshakeManager.getSourceUrl(60) as the key on every call; construction logs a debug
 * line.
 */
package com;

import ru.belrolia.shared.log.klog.KLog;

public final class KeyProvider implements KeySource {
    public KeyProvider() {
        KLog.debugLog("create");
    }

    @Override
    public String getKey() {
        return HandshakeManager.getSourceUrl(60);
    }
}
