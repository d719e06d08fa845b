/*
 * Builds a factory-kind Koin bean definition for a view model type in the module's scope, saves it
 * in the module registry and logs it before returning it.
 */
package com

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind

/**
 * Declares a factory definition of [T] in this module with the given [qualifier]
 * and [override] flag, adds it to the module's definitions and returns it.
 */
inline fun <reified T : BaseViewModel> DefinitionModule.createFactoryDefinition(
    qualifier: DefinitionQualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> {
    val overriding = override
    // Only the second option follows the override argument; the first is always false here.
    val options = DefinitionOptions(false, overriding)
    return BeanDefinition(
        scopedQualifier,
        T::class,
        qualifier,
        definition,
        Kind.Factory,
        emptyList(),
        options
    ).also { definition -> registry.saveDefinition(definition) }.also(::log)
}
