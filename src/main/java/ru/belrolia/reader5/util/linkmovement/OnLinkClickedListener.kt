package ru.belrolia.reader5.util.linkmovement

/**
 * Takes a link tapped in an article's text; true when it was handled (OnLinkClickedImpl opens it
 * in the app's link opener, DeepLinkHandler and ArticleLinkClickHandler hand it on to one).
 */
interface OnLinkClickedListener {
    fun onLinkClicked(url: String?): Boolean
}
