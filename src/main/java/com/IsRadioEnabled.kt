package com

/**
 * The radio is on when the handshake gives a radio stream (source 60), as the side menu decides.
 */
fun isRadioEnabled(): Boolean = !HandshakeManager.getSourceUrl(60).isNullOrEmpty()
