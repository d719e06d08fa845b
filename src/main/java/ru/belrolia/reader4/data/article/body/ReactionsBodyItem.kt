/*
 * A reactions block for one article in the body, holding reaction entities and ReactionUnit
 * entries.
 */
package ru.belrolia.reader4.data.article.body

import com.CommentReactionEntity
import com.ReactionsEntity
import ru.belrolia.reader4.data.reaction.ReactionUnit

/**
 * The generated equals, hashCode and copy use only articleId, articleIssuer and articleUrl.
 * Reaction data assigned later plays no part in them.
 */
data class ReactionsBodyItem(var articleId: String, val articleIssuer: String, val articleUrl: String?): BaseBodyItem() {

    companion object {
        private val TAG = ReactionsBodyItem::class.java.simpleName
    }

    var reactionsEntity: ReactionsEntity? = null
    var reactionsCommentEntity: CommentReactionEntity? = null
    var reactionUnits: ArrayList<ReactionUnit> = ArrayList()
    private var timestamp: Long = 0

    init {
        mType = TAG
        timestamp = System.currentTimeMillis()
    }

    override fun getIntType(): Int = 370
}
