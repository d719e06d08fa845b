/*
 * Builds a stack trace element for a suspended coroutine frame from its class's DebugMetadata
 * annotation and its reflected label field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

fun BaseContinuationImpl.getDebugMetadata(): DebugMetadata? =
    javaClass.getAnnotation(DebugMetadata::class.java)

/**
 * A stored label of 3 maps to index 2; a missing, non-Int or unreadable field gives -1.
 */
fun BaseContinuationImpl.getCurrentLabel(): Int = try {
    val label = javaClass.getDeclaredField("label")
        .apply { isAccessible = true }
        .get(this)
    (label as? Int ?: 0) - 1
} catch (_: Exception) {
    -1
}

/**
 * Returns null without metadata or when v is below 1. A known coroutine owner is prefixed to c as
 * "owner/c", and a label index below 0 gives line -1.
 */
fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = getDebugMetadata() ?: return null
    if (debugMetadata.v < 1) return null

    val currentLabel = getCurrentLabel()

    return StackTraceElement(
        /* declaringClass = */ CoroutineOwnerLookup.getCoroutineOwner(this)?.let { "${it}/${debugMetadata.c}" }
            ?: debugMetadata.c,
        /* methodName = */ debugMetadata.m,
        /* fileName = */ debugMetadata.f,
        /* lineNumber = */ if (currentLabel < 0) -1 else debugMetadata.l[currentLabel]
    )
}
