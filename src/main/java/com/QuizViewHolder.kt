/*
 * Shows a quiz block inside an article. If a result is stored for the quiz id, the block shows the
 * result layout; otherwise it shows the start layout with a button and a cover image. Each layout
 * comes from its own ViewStub, inflated at most once and cached, and the other stub is hidden, so
 * a holder can switch between the two states on rebind. The first headline item in the article's
 * body list supplies the article URL and a fallback title.
 */
package com

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewStub
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader5.ui.quiz.QuizActivityAdapter
import ru.belrolia.reader5.ui.quiz.startQuizActivity
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.getQuizResult
import ru.belrolia.riadata.settings.di.modules.isLoadingImage
import ru.belrolia.reader5.holder.article.CornerType

class QuizViewHolder(val view: View) : BaseViewHolder2(view) {

    /**
     * This holds whichever of the two inflated views is currently shown.
     */
    var quizView: View? = null

    var quizViewStub: ViewStub? = null
    var quizResultViewStub: ViewStub? = null

    /**
     * These two views are cached so that a later bind in either state reuses its inflated view
     * instead of inflating again.
     */
    private var quizStartView: View? = null
    private var quizResultView: View? = null

    /**
     * The URL of the first HeadlineBodyItem in the list is returned, or null if the list has none.
     */
    fun findHeadlineUrl(fullData: ArrayList<IBodyItem>): String? {
        for (o in fullData) {
            if (o is HeadlineBodyItem) {
                return o.articleUrl
            }
        }
        return null

    }

    fun findHeadlineTitle(fullData: ArrayList<IBodyItem>): String? {
        for (o in fullData) {
            if (o is HeadlineBodyItem) {
                return o.title
            }
        }
        return null
    }

    fun bind(pData: Quiz, fullData: ArrayList<IBodyItem>) {
        val quizId = pData.id
        val resultBall = getQuizResult(quizId)
        // A negative value means no stored result, so a score of 0 still counts as an existing
        // result.
        val isResultExists = resultBall >= 0

        val layoutResId = if (isResultExists) LayoutResources.quiz_best_result else LayoutResources.item_body_best_quiz
        var viewStub: ViewStub? = null

        // Each stub can be inflated only once, so it is looked up only while its field is still
        // null; later binds reuse the view it inflated.
        if (isResultExists) {
            if (quizResultViewStub == null) {
                viewStub = view.findViewById<View>(ResourceIds2.quizResultViewStub) as ViewStub
                quizResultViewStub = viewStub
            }

            // Once a stub has been inflated, setting its visibility changes the view it inflated,
            // so this hides the start layout.
            if (quizViewStub != null) {
                quizViewStub!!.visibility = View.GONE
            }
        } else {
            if (quizViewStub == null) {
                viewStub = view.findViewById<View>(ResourceIds2.quizViewStub) as ViewStub
                quizViewStub = viewStub
            }

            if (quizResultViewStub != null) {
                quizResultViewStub!!.visibility = View.GONE
            }
        }

        // viewStub is non-null only on the first bind in a given state, so the layout resource is
        // set before the only inflate call.
        if (viewStub != null) {
            viewStub.layoutResource = layoutResId
            quizView = viewStub.inflate()
            if (isResultExists) quizResultView = quizView else quizStartView = quizView
        }

        // On later binds the cached view for the current state is chosen here, because viewStub
        // was left null.
        quizView = if (isResultExists) quizResultView else quizStartView
        quizView?.visibility = View.VISIBLE

        val articleUrl = findHeadlineUrl(fullData)

        quizView?.apply {
            if (isResultExists) {
                QuizActivityAdapter.initializeResultView(this, pData, articleUrl, resultBall)
            } else {
                findViewById<TextView>(ResourceIds2.quizStartButton).apply {
                    setText(R.string.quiz_cell_title)
                    applyScaledFont(StyleResourceIds.body)
                    // The click starts the quiz screen with this quiz and the article URL, which
                    // is null when the list has no headline.
                    setOnClickListener { startQuizActivity(pData, articleUrl) }
                }

                // The quiz's own title is used when it is not empty; otherwise the headline's
                // title is used.
                bindQuizCover(this, pData, if (!TextUtils.isEmpty(pData.title)) pData.title else findHeadlineTitle(fullData))
            }
        }


    }

    fun bindQuizCover(rootView: View, quiz: Quiz, articleTitle: String?) {
        val context = rootView.context
        val titleText = rootView.findViewById<TextView>(ResourceIds2.quizTitleText)
        val bgImageView = rootView.findViewById<ImageView>(ResourceIds2.bgImageView)

        // The title and image are set only when a cover exists and its id is not empty; otherwise
        // both views keep whatever they already held.
        quiz.cover?.let { cover ->
            if (!TextUtils.isEmpty(cover.id)) {
                titleText.text = articleTitle
                titleText.applyScaledFont(StyleResourceIds.header_1_m)

                val windowWidth = ScreenUtils2.getScreenWidth(context)
                val windowHeight = ScreenUtils2.getScreenHeight(context)
                val imagePath = getQuizImgUrl(cover)
                val imageLoadingListener = ExternalImageLoadingListener(CornerType.TopRounded, imagePath, windowHeight, windowWidth, windowHeight)

                // When isLoadingImage() is false, the loader gets a loopback address instead of
                // the cover URL, so the cover is not fetched, while the listener still holds the
                // real path.
                val imageUrl = if (isLoadingImage()) imagePath else "https://127.0.0.1"

                ImageLoader.getInstance().displayImage(imageUrl, bgImageView, ImageLoaderHelper.getInstance().configQuizImage, imageLoadingListener)
            }
        }
    }
}
