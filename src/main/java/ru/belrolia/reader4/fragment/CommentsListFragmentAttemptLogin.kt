package ru.belrolia.reader4.fragment

import android.os.Handler
import android.os.Looper
import com.DependencyGraph
import ru.belrolia.riadata.settings.di.internal.UserViewModel

/**
 * A refused sign-in (Retrofit keeps the errors of an HTTP error out of the body, so its status is
 * read) shows the banned state for a 403 and the sign-in state for any other; otherwise the comments
 * are reloaded, which throws if issuer or articleId is null. The states change views, so they are
 * posted to the main thread.
 */
suspend fun attemptLogin(fragment: CommentsListFragment, email: String, pass: String) {
    val userViewModel = DependencyGraph.get().get<UserViewModel>(UserViewModel::class, null, null)
    val result = userViewModel.userSignIn(email, pass)

    if (result != null && !result.isSuccessful) {
        if (result.code() == 403) {
            Handler(Looper.getMainLooper()).post { fragment.showBannedState() }
        } else {
            // A refused sign-in leaves the dead session's token stored, and updateLoginState would
            // show the input for it: the session is dropped as for a profile the server refuses.
            userViewModel.accountExit()
            Handler(Looper.getMainLooper()).post { fragment.updateLoginState() }
        }
    } else {
        fragment.fetchComments(fragment.issuer!!, fragment.articleId!!)
    }
}
