/*
 * Resolves a UserViewModel with Koin's getViewModel on the held fragment each time it is invoked,
 * passing the qualifier and the state, owner and parameters providers through unchanged; the owner
 * provider decides which store keeps the instance.
 */
package ru.belrolia.reader4.fragment

import androidx.fragment.app.Fragment

import com.InjectionQualifier
import com.Provider

import org.koin.androidx.viewmodel.ext.android.getViewModel

import ru.belrolia.reader5.settings.data.view.UserViewModel

class CommentsListFragmentUserViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: InjectionQualifier?,
    private val state: Provider<*>,
    private val owner: Provider<*>,
    private val parameters: Provider<*>
) : Provider<UserViewModel> {
    override fun invoke(): UserViewModel {
        return fragment.getViewModel(
            qualifier,
            state,
            owner,
            UserViewModel::class,
            parameters,
        )
    }
}
