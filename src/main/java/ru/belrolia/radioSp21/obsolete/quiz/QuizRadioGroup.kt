/*
 * Lays out the answer choices of the current quiz question as rows, each tagged with its position
 * and sharing one click listener. addAnswer picks a text row or an image row, which loads the
 * answer's cover through ImageLoader. The listener may be set before or after rows are added and
 * reaches every row either way.
 */
package ru.belrolia.radioSp21.obsolete.quiz

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.ImageLoader
import com.LayoutResources
import com.ResourceIds2
import com.StyleResourceIds
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader4.data.article.QuizQuestionItem
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.util.getQuizImgUrl

class QuizRadioGroup(aContext: Context, aAttrs: AttributeSet) : LinearLayout(aContext, aAttrs) {
    private var onButtonClickListener: OnClickListener? = null
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * The listener is applied to existing rows and kept for rows added later.
     */
    fun setOnButtonClickListener(aListener: OnClickListener) {
        onButtonClickListener = aListener

        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(aListener)
        }
    }

    fun addAnswer(answerItem: AnswerItem, tag: Int, keyAnswerImg: ImageSize) {
        // QuizBlock.state must be set and have a current question, or this throws.
        val state = QuizBlock.state!!

        val item: QuizQuestionItem = state.currentQuestion()!!
        val radioButton: View
        val image = "image" == item.type
        // An image row is used when the question's type is "image" or the answer has no text but
        // has a cover, e.g. text "" with a cover gives an image row and text "Yes" on another type
        // gives a text row.
        if (!image && !isImageAnswer(answerItem)) {
            radioButton = inflater.inflate(LayoutResources.quiz_answer_radio_button_txt, null)
            val radioButtonText: TextView = radioButton.findViewById(ResourceIds2.radioBtn) as TextView
            radioButtonText.text = answerItem.text
            applyScaledFont(radioButtonText,
                StyleResourceIds.body_2)
        } else {
            radioButton = inflater.inflate(LayoutResources.quiz_answer_radio_button_img, null)
            val imageUrl: String = getQuizImgUrl(answerItem.cover)
            // The listener gets rounded corners and the answer image's target height.
            val listener =
                ExternalImageLoadingListener(
                    CornerType.Rounded, imageUrl, keyAnswerImg.height, 1, 1
                )
            ImageLoader.getInstance()
                .displayImage(
                    imageUrl,
                    radioButton.findViewById(ResourceIds2.answerImg) as ImageView,
                    ImageLoaderHelper.getInstance().configSocialImage,
                    listener
                )
        }
        // The tag lets the shared click listener tell which answer was tapped.
        radioButton.tag = tag
        radioButton.setOnClickListener(onButtonClickListener)
        addView(
            radioButton, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun isImageAnswer(answerItem: AnswerItem): Boolean {
        return TextUtils.isEmpty(answerItem.text) && answerItem.cover != null
    }
}
