/*
 * Helpers that let Koin create fragments. One installs a FragmentFactory on the activity's
 * fragment manager. The other replaces a container's fragment by class, so that factory builds it.
 */
package com

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentTransaction
import org.koin.android.ext.android.getKoin
import org.koin.core.scope.Scope

/**
 * Set up a scoped fragment factory on the current FragmentActivity
 */
@MainThread
fun FragmentActivity.setKoinFragmentFactory(scope: Scope? = null) {
    // With no scope, the factory bound in the Koin root scope is used. With a scope, a
    // ScopeFragmentFactory over that scope is used.
    supportFragmentManager.fragmentFactory = if (scope == null)
        this.getKoin().scopeRegistry.rootScope.get<FragmentFactory>()
    else {
        ScopeFragmentFactory(scope)
    }
}

@MainThread
inline fun <reified F : Fragment> FragmentTransaction.replaceFragment(
    @IdRes containerViewId: Int,
    args: Bundle? = null,
    tag: String? = null
): FragmentTransaction {
    // The class is passed rather than an instance, so the fragment manager creates the fragment
    // through its fragmentFactory.
    return replace(containerViewId, F::class.java, args, tag)
}
