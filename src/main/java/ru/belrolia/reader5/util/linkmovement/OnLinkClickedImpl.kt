/*
 * Records each clicked non-null URL in the shared repository, then opens it externally if a
 * context exists; exceptions are logged with articleId and reported as false.
 */
package ru.belrolia.reader5.util.linkmovement

import android.content.Context
import com.ErrorLogger
import com.ExternalLinkOpener

class OnLinkClickedImpl(val context: Context?) : OnLinkClickedListener {

    var articleId = ""

    override fun onLinkClicked(url: String?): Boolean {
        // A null URL counts as handled.
        url ?: return true
        ClickedLinksRepository.INSTANCE.addClickedLink(url)
        context ?: return false
        try {
            return ExternalLinkOpener.openLink(context, url)
        } catch (e: Exception) {
            ErrorLogger.log(RuntimeException("article id:$articleId, message:${e.message}", e))
            return false
        }
    }

}
