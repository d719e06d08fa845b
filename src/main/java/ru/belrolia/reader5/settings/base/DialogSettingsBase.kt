/*
 * Settings bottom sheet with the dimmed style, an expanded height equal to peekHeight, and the
 * activity's UserViewModel.
 */
package ru.belrolia.reader5.settings.base

import ru.ria.ria.R
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.data.view.UserViewModel

abstract class DialogSettingsBase : DialogExpandableBase() {

    override fun theme() = R.style.DimmedBottomSheetDialogStyle
    fun userViewModel(): UserViewModel = (activity as UserProfileApiProvider).userViewModel()

    override fun getDlgHeight() = peekHeight
}
