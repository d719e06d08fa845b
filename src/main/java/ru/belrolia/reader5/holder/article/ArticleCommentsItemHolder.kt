/*
 * Shows a short preview of an article's comments and a button that opens the full comments screen.
 * onBind stores the id and issuer, re-registers the holder on the default EventBus and starts a
 * background fetch that posts its result as an event. setData then fills the list and picks which
 * views are visible, and a successful like or dislike starts a new fetch.
 */
package ru.belrolia.reader5.holder.article

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.BaseViewHolder2
import com.CommentAdapter
import com.CommentsCache
import com.StartActivityTask

import de.greenrobot.event.EventBus

import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader4.data.article.body.CommentsBodyItem
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.comments.IncomingPopularCommentsResult
import ru.belrolia.reader5.activity.CommentsActivityBest
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.MediumTextView

class ArticleCommentsItemHolder(itemView: View) : BaseViewHolder2(itemView) {
  private var mArticleId: String = ""
  private var mArticleIssuer: String = ""
  private var mArticleTitle: String = ""
  private val mTitleView: MediumTextView
  private val mAdapter: CommentAdapter
  private val mList: RecyclerView
  private val mDiscussButton: Button
  private val mSeparatorView: View

  init {
    val commentsBodyItem = itemView.findViewById<View>(R.id.itemBodyCommentsId)
    // Zero width with weight 1 makes the comments block take the leftover width of its
    // LinearLayout parent instead of sizing to its content.
    val param = LinearLayout.LayoutParams(
        0,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    param.weight = 1f
    commentsBodyItem.layoutParams = param

    mTitleView = itemView.findViewById(R.id.article_comment_title)
    mTitleView.applyScaledFont(R.style.header_3_m)

    mAdapter = CommentAdapter(itemView.context)
    mList = itemView.findViewById(R.id.article_comment_list)
    mList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
    mList.adapter = mAdapter

    mDiscussButton = itemView.findViewById(R.id.discuss_comment_button)
    mDiscussButton.setOnClickListener {
      if (!TextUtils.isEmpty(mArticleId) && !TextUtils.isEmpty(mArticleIssuer)) {
        val statButton = AnalyticsEvent.Builder().putExtra("DiscussButton", "Pressed")
        AnalyticsTracker.getInstance()
            .logEvent(
                ReaderApp.getInstance(), "ArticleScreen",
                statButton.build()
            )
        val startActivityCommentsTask = StartActivityTask.IntentBuilder(
            CommentsActivityBest::class.java
        ).withFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        ).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).putStringExtra("ArticleId", mArticleId
        ).putStringExtra("Issuer", mArticleIssuer
        ).putStringExtra("Title", mArticleTitle
        ).build()
        // Launches the comments screen by posting the built task to the app's main-thread handler,
        // passing the article id, issuer and title as extras.
        ReaderApp.getInstance().mainHandler.post(startActivityCommentsTask)
      }
    }
    mDiscussButton.applyScaledFont(R.style.paragraph_1_chat)

    mSeparatorView = itemView.findViewById(R.id.article_comment_separator_view)
  }

  fun onBind(pData: CommentsBodyItem) {
    // Throws if the item has no article id or issuer, since both are forced non-null.
    mArticleId = pData.articleId!!
    mArticleIssuer = pData.articleIssuer!!

    mAdapter.setAuthorName(mArticleId)
    mAdapter.setAuthorAvatar(mArticleIssuer)

    // Unregistering first stops a rebound holder from being registered twice, which EventBus
    // rejects.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    EventBus.getDefault().register(this)

    requestComments()
  }

  /**
   * EventBus calls this on the main thread by naming convention; it fetches again only after a
   * successful like or dislike.
   */
  fun onEventMainThread(event: CommentLikeDislikeFinishedEvent) {
    if (event.isSuccessful) {
      requestComments()
    }
  }

  fun requestComments() {
    // The worker thread reads id and issuer when it runs, so a rebind before that point fetches
    // for the newer article. The result is posted as an IncomingPopularCommentsResult carrying its
    // article id.
    Thread {
      val articleIssuer = mArticleIssuer
      val articleId = mArticleId
      val comments = CommentsCache.fetchOldComments(
          articleIssuer, articleId,
          2
      )

      val result = IncomingPopularCommentsResult(
          articleId, false, comments
      )
      result.post()

    }.start()
  }

  fun setData(
    pArticleId: String, pArticleTitle: String, pCommentNeeded: Boolean,
    pComments: List<Comment>?
  ) {
    // Results for any article other than the one last bound are ignored.
    if (pArticleId != mArticleId) {
      return
    }

    mArticleTitle = pArticleTitle
    val isCommentExists = pComments != null && !pComments.isEmpty()

    // Everything starts hidden with the button enabled, so each call fully resets state left by an
    // earlier binding.
    mTitleView.visibility = View.GONE
    mList.visibility = View.GONE
    mDiscussButton.visibility = View.GONE
    mDiscussButton.isEnabled = true
    mSeparatorView.visibility = View.GONE

    // Comments wanted and present shows the title, the list and an enabled button. Present but not
    // wanted adds the separator and disables the button. Wanted but absent shows only the button,
    // and otherwise everything stays hidden.
    if (pCommentNeeded && isCommentExists) {
      mTitleView.visibility = View.VISIBLE
      mList.visibility = View.VISIBLE
      mDiscussButton.visibility = View.VISIBLE
      mAdapter.setData(pComments!!)
      mAdapter.isCommentNeeded = pCommentNeeded
    } else if (!pCommentNeeded && isCommentExists) {
      mTitleView.visibility = View.VISIBLE
      mList.visibility = View.VISIBLE
      mAdapter.setData(pComments!!)
      mAdapter.isCommentNeeded = pCommentNeeded
      mSeparatorView.visibility = View.VISIBLE
      mDiscussButton.visibility = View.VISIBLE
      mDiscussButton.isEnabled = false
    } else if (pCommentNeeded && !isCommentExists) {
      mDiscussButton.visibility = View.VISIBLE
    }

    setupScheme()
  }

  override fun setupScheme() {
    // The background follows the enabled flag that setData sets, so this has to run after setData
    // changes it.
    if (mDiscussButton.isEnabled) {
      mDiscussButton.background = ContextCompat.getDrawable(
          itemView.context,
          R.drawable.article_comments_button_oval_corners_shape
      )
    } else {
      mDiscussButton.background = ContextCompat.getDrawable(
          itemView.context,
          R.drawable.article_comments_disabled_button_oval_corners_shape_w_theme
      )
    }
  }
}
