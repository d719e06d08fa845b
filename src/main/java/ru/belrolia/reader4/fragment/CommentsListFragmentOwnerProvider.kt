/*
 * Builds, on each invoke, a ViewModelOwnerFactory from one fragment passed as both arguments of
 * from.
 */
package ru.belrolia.reader4.fragment

import androidx.fragment.app.Fragment

import com.Provider
import com.ViewModelOwnerFactory

class CommentsListFragmentOwnerProvider(private val fragment: Fragment) :
    Provider<ViewModelOwnerFactory> {
    override fun invoke(): ViewModelOwnerFactory {
        return ViewModelOwnerFactory.from(fragment, fragment)
    }
}
