/*
 * Describes what an article navigation panel shows: the article's ids, URL and title, plus whether
 * the back, share, like and comment controls are visible. getDefaultState builds a state with no
 * article, back hidden and the other three visible, flagged as default.
 */
package ru.belrolia.reader5.data

data class ArticleNavPanelState(
    val articleId: String?,
    val issuerId: String?,
    val articleUrl: String?,
    val title: String?,
    val isBackVisible: Boolean,
    val isShareVisible: Boolean,
    val isLikeVisible: Boolean,
    var isCommentVisible: Boolean
) {

    companion object {
        /**
         * isDefault is a body property, so it is set after construction. A state built with the
         * same values through the constructor keeps isDefault false and is not equal to this one.
         */
        fun getDefaultState(): ArticleNavPanelState = ArticleNavPanelState(null, null, null, null, false, true, true, true).apply {
            isDefault = true
        }
    }

    /**
     * Being outside the primary constructor, this is left out of copy, so copying the default
     * state gives isDefault false.
     */
    var isDefault = false

    // isDefault takes part in equality, unlike the generated data class members
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ArticleNavPanelState
        if (articleId != other.articleId) return false
        if (issuerId != other.issuerId) return false
        if (articleUrl != other.articleUrl) return false
        if (title != other.title) return false
        if (isBackVisible != other.isBackVisible) return false
        if (isShareVisible != other.isShareVisible) return false
        if (isLikeVisible != other.isLikeVisible) return false
        if (isCommentVisible != other.isCommentVisible) return false
        return isDefault == other.isDefault
    }

    /**
     * Folds in isDefault as well, matching equals.
     */
    override fun hashCode(): Int {
        var result = articleId?.hashCode() ?: 0
        result = 31 * result + (issuerId?.hashCode() ?: 0)
        result = 31 * result + (articleUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + isBackVisible.hashCode()
        result = 31 * result + isShareVisible.hashCode()
        result = 31 * result + isLikeVisible.hashCode()
        result = 31 * result + isCommentVisible.hashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }
}
