/*
 * Wraps single-step fragment transactions on an activity's support fragment manager. Each helper
 * begins a transaction, applies one add, remove or replace, and commits it. Remove and replace go
 * through inTransaction, while add builds its own transaction so it can optionally join the back
 * stack.
 */
package ru.belrolia.reader5.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentActivity.addFragment(containerViewId: Int, fragment: Fragment, addToBackStack: Boolean = true) {
        with(supportFragmentManager.beginTransaction()) {
            add(containerViewId, fragment)
            if (addToBackStack) addToBackStack(null)
            commit()
        }
}

fun FragmentActivity.findFragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * A null fragment reads as not added.
 */
val Fragment?.isAdded: Boolean
    get() = this != null && isAdded

fun FragmentActivity.removeFragment(fragment: Fragment) =
        supportFragmentManager.inTransaction { remove(fragment) }

fun FragmentActivity.replaceFragment(containerViewId: Int, fragment: Fragment) =
        supportFragmentManager.inTransaction{ replace(containerViewId, fragment) }
