/*
 * Feeds a RecyclerView with a mixed list of comments, load-more rows and native ad cells, choosing
 * the holder from each entry's intType. Type 10 gives a comment, 30 a load-more row, 230 and 240
 * ad cells, and any other value an empty view. setData replaces the whole list, and the setters
 * that change appearance trigger a full rebind. Theme and the commenting flag are applied on every
 * bind, while the user name and avatar reach comment holders only when those holders are created.
 */
package com

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.ria.ria.R
import ru.belrolia.reader4.data.NativeAdsWrapper
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.data.comment.NextPageComment
import ru.belrolia.reader4.holder.comment.LoadMoreCommentViewHolder
import ru.belrolia.reader4.ui.view.NativeAdCellView

class CommentsAdapter(var context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created empty in init; clearAll sets it to null, after which getItemCount reports 0.
     */
    private var comments: MutableList<IComment>? = null
    private var showAll = true
    private var theme = 0
    private var articleId: String? = null
    private var articleIssuer: String? = null
    /**
     * Compared with each Comment's id at bind time; the matching row gets showNewMessages.
     */
    var selectedCommentId: String? = null
    fun clearAll() {
        clearData()
        comments = null
        context = null
    }

    /**
     * Empties the list in place without any notify call, so the view changes only when something
     * else refreshes it.
     */
    fun clearData() {
        if (comments != null) {
            comments!!.clear()
        }
    }

    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
        notifyDataSetChanged()
    }

    fun setTheme(theme: Int) {
        this.theme = theme
        notifyDataSetChanged()
    }

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the old value until new
     * ones are created.
     */
    fun setArticleId(articleId: String?) {
        this.articleId = articleId
    }

    fun setArticleIssuer(articleIssuer: String?) {
        this.articleIssuer = articleIssuer
    }

    override fun getItemCount(): Int {
        return if (comments == null) 0 else comments!!.size
    }

    /**
     * Taken from the entry's hashCode, so entries with equal hash codes get equal ids.
     */
    override fun getItemId(position: Int): Long {
        return (if (comments == null) 0 else comments!![position].hashCode()).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return getComment(position)!!.intType
    }

    fun getComment(position: Int): IComment? {
        // Positions outside 0 until size, such as -1, give null.
        return if (position < 0 || position >= comments!!.size) null else comments!![position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = comments!![position]
        // Each branch binds only when the entry's class matches its intType; otherwise the holder
        // is left as it is.
        when (comment.intType) {
            30 -> if (comment is NextPageComment) {
                val vi = holder as LoadMoreCommentViewHolder
                vi.setTheme(theme)
                vi.bindItem(comment, position)
            }
            10 -> if (comment is Comment) {
                val vi = holder as CommentHolder
                vi.setTheme(theme)
                vi.setCommentingOpenFlag(showAll)
                vi.bind(comment, position)
                if (selectedCommentId == comment.id) {
                    vi.showNewMessages()
                }
            }
            // Both ad types share one holder class; they differ only in the flag passed when the
            // cell is created.
            240, 230 -> if (holder is NativeAdViewHolder2 && comment is NativeAdsWrapper) {
                val vi = holder
                vi.setTheme(theme)
                vi.onBind(comment, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            30 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_load_more, parent, false)
                LoadMoreCommentViewHolder(itemView)
            }
            240, 230 -> {
                // The third argument is true only for type 240.
                val natAdTest = NativeAdCellView(parent.context, false, viewType == 240)
                NativeAdViewHolder2(natAdTest)
            }
            10 -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_comment_chat, parent, false)
                val holder = CommentHolder(itemView)
                // The article's id and issuer are passed once here, not on each bind.
                holder.setArticleInfo(articleId, articleIssuer)
                holder
            }
            else -> {
                // Unknown view types get a bare View, so the list still renders.
                val view = View(parent.context)
                object : RecyclerView.ViewHolder(view) {}
            }
        }
    }

    fun setData(data: ArrayList<IComment>) {
        if (comments!!.isEmpty()) {
        }
        // Refills the same list instance by copying the entries, so later changes to the passed
        // list do not reach the adapter.
        comments!!.clear()
        comments!!.addAll(data)
        notifyDataSetChanged()
    }

    init {
        comments = ArrayList()
    }
}
