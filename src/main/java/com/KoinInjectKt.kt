/*
 * Fills each given ValueSetter with a Koin instance looked up by the class of its declared return
 * type, taken from a given scope, the global Koin in GlobalKoinHolder, or a given Koin.
 */
package com

import org.koin.core.Koin
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

fun <T : Any> T.injectFromScope(scope: Scope, vararg properties: ValueSetter) {
    properties
            .forEach {
                // The cast throws when the return type's classifier is not a class, such as a type
                // parameter.
                it.set(scope.get(it.returnType.classifier as KClass<*>))
            }
}

fun <T : Any> T.injectGlobal(vararg properties: ValueSetter) {
    properties
            .forEach {
                it.set(GlobalKoinHolder.get().get(it.returnType.classifier as KClass<*>))
            }
}

fun <T : Any> T.injectFromKoin(koin: Koin, vararg properties: ValueSetter) {
    properties
            .forEach {
                it.set(koin.get(it.returnType.classifier as KClass<*>))
            }
}
