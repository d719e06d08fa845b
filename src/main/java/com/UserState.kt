package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import org.koin.core.context.GlobalContext
import ru.belrolia.riadata.settings.di.internal.UserAccountPrefs
import ru.belrolia.riadata.settings.di.internal.UserViewModel
import ru.ria.ria.R

/** The signed-in user as the settings screens show it: name, e-mail under it, avatar. */
class UserState(prefs: UserAccountPrefs) {
    val name: State<String> = mutableStateOf(prefs.displayNamePref().orEmpty())
    val title: State<String> = mutableStateOf(prefs.emailPref().orEmpty())
    val avatarUrl: State<String> = mutableStateOf(prefs.userAvatarPref().orEmpty())
    /** The detailed card's header: the name, none while it is empty. */
    val userHeader: State<String?> = mutableStateOf(prefs.displayNamePref()?.takeIf { it.isNotBlank() })
    val userDescription: State<String> = title
    val userAvatarImageRes: State<Int> = mutableStateOf(R.drawable.avatar_universal)
}

/** The user state of the settings hub, read from the account prefs that userViewModel keeps, anew for each profile it gives. */
@Composable
fun rememberSettingsUserInfoViewModel(userViewModel: UserViewModel): UserState {
    val profile by userViewModel.profileStateFlow.collectAsState()
    return remember(userViewModel, profile) { UserState(GlobalContext.get().get<UserAccountPrefs>()) }
}
