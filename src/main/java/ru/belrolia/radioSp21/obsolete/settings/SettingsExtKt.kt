/*
 * Kotlin extensions for fragment transactions: inTransaction builds and commits a transaction in
 * one call, and replaceFragment uses it to put a fragment into a container.
 */
package ru.belrolia.radioSp21.obsolete.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}

/**
 * A null fragment is ignored and no transaction is started.
 */
fun AppCompatActivity.replaceFragment(
    fragmentContainer: Int,
    fragment: Fragment?
) {
    fragment?.let {
        supportFragmentManager.inTransaction { replace(fragmentContainer, it) }
    }
}
