package com

import ru.belrolia.reader.BuildConfig

/** Social sign-in is offered only when the build carries the social SDKs' own ids, not the placeholders ("YOUR_…"). */
fun isSocialLoginEnabled(): Boolean =
    listOf(BuildConfig.VK_CLIENT_ID, BuildConfig.OK_APP_ID).none { it.startsWith("YOUR_") }

/** Linking social accounts to a profile rests on the same SDKs as social sign-in. */
fun isSocialNetworksEnabled(): Boolean = isSocialLoginEnabled()
