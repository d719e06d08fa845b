/*
 * Shows a quiz block inside an article either as the stored result or as a start card, depending
 * on whether getQuizResult returns a non-negative value for the quiz id. Each layout sits behind
 * its own ViewStub, which is inflated once per holder and afterwards only shown or hidden, so a
 * recycled holder can switch between the two. The article URL and the fallback title come from the
 * first HeadlineBodyItem in the full body list and are passed either to the result view or to the
 * quiz activity launch.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.BaseViewHolder2
import com.ScreenUtils2
import ru.belrolia.reader5.ui.quiz.startQuizActivity
import ru.belrolia.reader5.ui.quiz.QuizActivityAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class QuizImageItemHolder(val view: View) : BaseViewHolder2(view) {

    private var viewInflated: View? = null
    private var viewStub: ViewStub? = null
    private var viewResStub: ViewStub? = null
    private var viewStartInflated: View? = null
    private var viewResultInflated: View? = null

    /**
     * Returns the URL of the first headline item, or null when the body has none; null entries
     * fail the type check and are skipped.
     */
    private fun articleUrl(list: ArrayList<IBodyItem?>): String? {
        list.forEach { i ->
            if (i is HeadlineBodyItem) {
                return i.articleUrl
            }
        }
        return null
    }

    private fun articleTitle(list: ArrayList<IBodyItem?>): String? {
        list.forEach { i ->
            if (i is HeadlineBodyItem) {
                return i.title
            }
        }
        return null
    }

    private fun setImageAndTitle(
        v: View,
        quiz: Quiz,
        title: String?
    ) {
        v.run {
            val context = context
            val tv = findViewById<TextView>(R.id.quizTitleText)
            val iv = findViewById<ImageView>(R.id.bgImageView)
            quiz.cover?.let {
                // Title and image are set only for a cover with a non-empty id; otherwise the
                // views keep whatever an earlier bind put in them.
                if (!TextUtils.isEmpty(it.id)) {
                    tv.text = title
                    GlobalInjectionsKt.applyScaledFont(tv, R.style.header_1_m)
                    val w = ScreenUtils2.getScreenWidth(context)
                    val h = ScreenUtils2.getScreenHeight(context)
                    val imgUrl = getQuizImgUrl(it)
                    val listener = ExternalImageLoadingListener(
                        CornerType.TopRounded, imgUrl, h, w, h
                    )
                    // The cover URL is requested only when isLoadingImage is true; otherwise a
                    // loopback address is passed in its place.
                    ImageLoader.getInstance().displayImage(
                        if (GlobalInjectionsKt.isLoadingImage()) imgUrl else "https://127.0.0.1",
                        iv, ImageLoaderHelper.getInstance()
                            .configQuizImage, listener
                    )
                }
            }
        }
    }

    fun onBind(pData: Quiz, fullData: ArrayList<IBodyItem?>) {
        val id = pData.id
        val res = GlobalInjectionsKt.getQuizResult(id)
        // For example, a result of -1 selects the start card, while 0 or any larger value selects
        // the result layout.
        val resExist = res >= 0
        val layoutId =
            if (resExist) R.layout.quiz_best_result
            else R.layout.item_body_best_quiz
        if (resExist) {
            // Each stub gets its layout and is inflated only on first use; after that, visibility
            // calls on the stub apply to the view it inflated.
            if (viewResStub == null) {
                viewResStub = view.findViewById<View>(R.id.quizResultViewStub) as ViewStub
                viewResStub?.setLayoutResource(layoutId)
                viewResultInflated = viewResStub?.inflate()
            }
            viewResStub?.visibility = View.VISIBLE
            viewInflated = viewResultInflated
            viewStub?.visibility = View.GONE
        } else {
            if (viewStub == null) {
                viewStub = view.findViewById<View>(R.id.quizViewStub) as ViewStub
                viewStub?.setLayoutResource(layoutId)
                viewStartInflated = viewStub?.inflate()
            }
            viewStub?.visibility = View.VISIBLE
            viewInflated = viewStartInflated
            viewResStub?.visibility = View.GONE
        }
        val articleUrl = articleUrl(fullData)
        viewInflated?.run {
            if (resExist)
                QuizActivityAdapter.initializeResultView(
                    this,
                    pData, articleUrl, res
                )
            else {
                val btn = findViewById<TextView>(R.id.quizStartButton)
                btn.setText(R.string.quiz_cell_title)
                GlobalInjectionsKt.applyScaledFont(btn, R.style.paragraph_1_r)
                btn.setOnClickListener { startQuizActivity(pData, articleUrl) }
                // An empty quiz title falls back to the title of the article headline.
                setImageAndTitle(this, pData,
                    if (TextUtils.isEmpty(pData.title)) articleTitle(fullData) else pData.title)
            }
        }
    }

    override fun setupScheme() {

    }
}
