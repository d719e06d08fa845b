package com

/**
 * The live radio stream's address as the handshake gives it (source 60), empty while there is
 * none.
 */
class RadioUrlProviderDefault : RadioUrlProvider {
    override val url: String
        get() = HandshakeManager.getSourceUrl(60) ?: ""
}
