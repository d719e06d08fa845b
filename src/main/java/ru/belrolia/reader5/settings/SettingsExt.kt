/*
 * Extensions that shorten fragment work: lookup by tag, committing a lambda-built transaction,
 * replacing a container's fragment and setting the action-bar title.
 */
package ru.belrolia.reader5.settings

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun AppCompatActivity.findFragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

fun FragmentManager.inTransaction(
    func: FragmentTransaction.() -> FragmentTransaction
) {
    val fragmentTransaction: FragmentTransaction = beginTransaction()
    // Whatever transaction the lambda returns is the one committed.
    func(fragmentTransaction).commit()
}

/**
 * A null receiver gives false.
 */
fun Fragment?.isAdded() = this?.let { it.isAdded }
    ?: false

fun AppCompatActivity.replaceFragment(fragmentContainer: Int, fragment: Fragment?) {
    // A null fragment leaves the container untouched.
    fragment?.let { fragment ->
        supportFragmentManager.inTransaction { replace(fragmentContainer, fragment) }
    }
}

fun Fragment.setTitle(@StringRes stringRes: Int) {
    // A detached fragment skips this. The cast requires the host to be an AppCompatActivity.
    activity?.let {
        (it as AppCompatActivity).supportActionBar?.title = getString(stringRes)
    }
}
