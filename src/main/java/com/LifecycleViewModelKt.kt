/*
 * Lets callers write provider.get<MyViewModel>() instead of passing a class object.
 */
package com

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ViewModelProvider.get(): VM{
    return this
        .get(VM::class.java)
}
