package ru.belrolia.reader5.holder.article.related

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.ContextCompat
import com.Analytics
import com.AnalyticsEvent
import com.BitmapImages
import com.DrawableIds2
import com.DrawableResizer
import com.ItemSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.activity.runArticleActivity
import ru.belrolia.reader5.util.getRelatedUrlCompose

/**
 * Compose-state counterpart of the related item holder; state flows run in the given scope until
 * it is cancelled.
 */
class DefaultRelatedItemViewModelViewModel(
    private val context: Context,
    private val scope: CoroutineScope
) : RelatedItemViewModel {

    /**
     * Accessed by onClick, which throws if called before onBind.
     */
    private lateinit var data: LinkedArticleItem
    val tag = "RelatedItemViewModel"

    override val date: MutableState<String?> = mutableStateOf(null)
    override val description: MutableState<String?> = mutableStateOf(null)
    override val imageUrl: MutableState<String?> = mutableStateOf(null)
    override val placeholder: MutableState<Any?> = mutableStateOf(null)

    override val itemSizeToApply: MutableState<ItemSize> = mutableStateOf(ItemSize(DEFAULT_SIZE))

    override val itemSizeFlow: MutableStateFlow<ItemSize> = MutableStateFlow(ItemSize(DEFAULT_SIZE))

    override val isImageLoaded: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Recomputes the placeholder whenever the applied size or the load state changes; once
        // loaded the placeholder is cleared.
        snapshotFlow { itemSizeToApply.value }
            .combine(
                snapshotFlow { isImageLoaded.value }
            ) { size, loaded ->

                if (loaded) {
                    placeholder.value = null
                } else {
                    val drawable = ContextCompat.getDrawable(context, DrawableIds2.placeholder_blue_3_x_2)!!
                    // width and height are packed into the upper and lower 32 bits
                    val wrappedDrawable = DrawableResizer.resize(
                        drawable,
                        (size.value shr 32).toInt(),
                        (size.value and 0xffffffffL).toInt()
                    )
                    placeholder.value = BitmapImages.toPlaceholder(wrappedDrawable)
                }
            }.launchIn(scope)

         // Size reports are debounced by 500 ms and only the first real size replaces
         // DEFAULT_SIZE, so later changes never resize the placeholder again.
         itemSizeFlow
             .debounce(500L)
             .map {
            if (itemSizeToApply.value.value == DEFAULT_SIZE) {
                itemSizeToApply.value = ItemSize(it.value)
            }
        }
            .launchIn(scope)
    }

    override fun onBind(param: LinkedArticleItem) {

        data = param

        // publishedAt is in seconds; a zero value or an empty title keeps the previous state
        // rather than clearing it.
        if (param.publishedAt != 0L) {
            date.value = dateFormat.format(param.publishedAt * 1000)
        }

        if (!TextUtils.isEmpty(param.linkedArticleTitle)) {
            description.value = param.linkedArticleTitle
        }

        // Without a cover imageUrl keeps its earlier value.
        param.cover?.let { cover ->
            imageUrl.value = getRelatedUrlCompose(cover)
        }

    }

    override fun onClick() {

        data.let {i ->
            val contextView: Context = context
            val data = i

            val bundle = Bundle()
            bundle.apply {
                putString("ArticleId", data.linkedArticleId)
                putString("Url", data.url)
                putString("PublishedAt", data.publishedAt.toString())
                putString("Issuer", data.linkedArticleIssuer)
                putString("Title", data.linkedArticleTitle)
                putBoolean("isArticleLoaded", true)
                // Throws if linkedArticleId is null, before the activity starts.
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", AnalyticsEvent.AnalyticsEventBuilder().withParam("ArticleInjectOpened", data.linkedArticleId!!).build())
                putBoolean("is_one_article", true)
            }
            runArticleActivity(contextView, bundle)
        }

    }
}
