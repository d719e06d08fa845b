/*
 * Registers a Koin factory definition for a Fragment type T in the enclosing scope, so each
 * resolution runs definition again; the built BeanDefinition is also returned to the caller.
 */
package com

import androidx.fragment.app.Fragment
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Fragment> ScopeDSL.factoryDefinition(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>,
) = BeanDefinition(
    scopeQualifier = this.scopeQualifier,
    qualifier = qualifier,
    primaryType = T::class,
    definition = definition,
    kind = Kind.Factory,
    secondaryTypes = emptyList(),
    options = ScopeOptions(false, override)
).also { definitions.addDefinition(it) }
