package com

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The app's Koin container, started by KoinStarter at process start, for the classes that look
 * their dependencies up instead of having them injected.
 */
object DependencyGraph {
    @JvmStatic
    fun get(): Koin = GlobalContext.get()
}
