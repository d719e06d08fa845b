package com

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.belrolia.riadata.core.di.internal.AppScopes

/**
 * Starts the block on the app's main scope and returns at once.
 */
fun runCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
    DependencyGraph.get().get<AppScopes>().main.launch(block = block)
