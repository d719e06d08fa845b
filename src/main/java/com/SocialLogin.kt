package com

/** Social sign-in is offered: the build carries the VK and OK SDKs that its buttons start. */
fun isSocialLoginEnabled(): Boolean = true

/** Linking social accounts to a profile rests on the same SDKs as social sign-in. */
fun isSocialNetworksEnabled(): Boolean = isSocialLoginEnabled()
