/*
 * Builds a Koin factory definition for a ViewModel type, registers it under its primary type in
 * the module, installs hooks on it and returns that same object.
 */
package com

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

inline fun <reified T : ViewModel> Module.createFactoryDefinition(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> {
    // The first flag is fixed to false, and the caller's override flag is passed through.
    val options = Options(false, override)
    val beanDefinition = BeanDefinition(
        scopeQualifier = ʽ(),
        primaryType = T::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Factory,
        secondaryTypes = emptyList(),
        options = options
    )
    // The definition is indexed before hooks are installed.
    indexPrimaryType(ʼ(), beanDefinition)
    installHooks(beanDefinition)
    return beanDefinition
}
