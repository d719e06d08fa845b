package ru.belrolia.reader4.fragment

import com.DependencyGraph
import ru.belrolia.riadata.settings.di.internal.UserViewModel

/**
 * A non-null error list means sign-in failed; code 403 shows the banned state, any other error
 * refreshes login. No errors reloads comments and throws if issuer or articleId is null.
 */
suspend fun attemptLogin(fragment: CommentsListFragment, email: String, pass: String) {
    val result =
        DependencyGraph.get().registry().rootScope()
            .resolve<UserViewModel>(UserViewModel::class, null, null)
            .userSignIn(email, pass)

    val errors = result?.body()?.errors

    if (errors != null) {
        // Only the first error is read; an empty list throws here.
        if (errors[0].code.toInt() == 403) {
            fragment.showBannedState()
        } else {
            fragment.updateLoginState()
        }
    } else {
        fragment.reloadComments(fragment.getIssuer()!!, fragment.articleId!!)
    }
}
