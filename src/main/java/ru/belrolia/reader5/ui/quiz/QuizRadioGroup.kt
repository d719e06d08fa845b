/*
 * A vertical group of answer rows for the current question. Each call to addAnswerButton inflates
 * either an image row or a text row, tags it with its index and gives it the shared click
 * listener. The listener can be set before or after rows are added: it is stored for later rows
 * and also applied to the rows already present. The choice of row layout depends on the static
 * QuizActivityAdapter.mState, so that state must hold a current question when rows are built.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.nostra13.universalimageloader.core.ImageLoader
import ru.ria.ria.R
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.DataImageKey
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

/**
 * Custom radiobutons for quiz answers. Publishes events on button click.
 */
class QuizRadioGroup(aContext: Context, aAttrs: AttributeSet) : LinearLayout(aContext, aAttrs) {
    /**
     * Link to the inflater object for inflate layout.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null until setOnButtonClickListener is called; rows added before then get no click handler
     * until it is.
     */
    private var mOnButtonClickListener: OnClickListener? = null
    /**
     * Add new radiobutton to the group.
     *
     * @param answerItem  Object of answer
     * @param aIndex Index in screen for radibutton (from zero)
     */
    fun addAnswerButton(answerItem: AnswerItem, aIndex: Int, keyAnswerImg: DataImageKey) {
        // On the RESULT stage currentQuestion is null, and the !! below throws, so rows can only
        // be built while a question is showing.
        val currentQuestion = QuizActivityAdapter.mState!!.currentQuestion()

        val rootView: View

        // An image row is used for every answer of a question whose type is "image", and for a
        // single answer that has a cover but no text.
        if ("image" == currentQuestion!!.type || isPhotoAnswer(answerItem)) {
            rootView = mInflater.inflate(R.layout.quiz_answer_radio_button_img, null)
            // The image address comes from the key and the answer's cover, and the key's height is
            // handed to the loading listener for the rounded image.
            val imageUrl = UrlHelper.getImageUrlImpl(keyAnswerImg, answerItem.cover)
            val external: ExternalImageLoadingListener = ExternalImageLoadingListener(CornerType.Rounded, imageUrl,
                    keyAnswerImg.h.toInt(),
                    1, 1)
            ImageLoader.getInstance().displayImage(imageUrl, rootView.findViewById<RoundedImageView>(ru.belrolia.reader.R.id.answerImg),
                    ImageLoaderHelper.getInstance().configSocialImage, external)
        } else {
            // Text rows show the answer text on a radio button with the paragraph style scaled by
            // the user's font setting.
            rootView = mInflater.inflate(R.layout.quiz_answer_radio_button_txt, null)
            rootView.findViewById<RadioButton>(ru.belrolia.reader.R.id.radioBtn).text = answerItem.text
            rootView.findViewById<RadioButton>(ru.belrolia.reader.R.id.radioBtn).applyScaledFont(R.style.paragraph_1_chat)
        }
        // The tag holds the zero-based answer index, so a single shared click listener can tell
        // which answer was chosen.
        rootView.tag = aIndex
        rootView.setOnClickListener(mOnButtonClickListener)
        addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Determines wherever answer item represents a photo or plain text.
     */
    fun isPhotoAnswer(answerItem: AnswerItem): Boolean {
        // For example, empty text with a cover gives true, while the text "A" with a cover gives
        // false, and that answer gets a text row unless the question type is "image".
        return TextUtils.isEmpty(answerItem.text) && answerItem.cover != null
    }

    fun setOnButtonClickListener(aListener: OnClickListener) {
        mOnButtonClickListener = aListener
        // Replaces the listener on rows already added, so the order of setting the listener and
        // adding rows does not matter.
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(aListener)
        }
    }
}
