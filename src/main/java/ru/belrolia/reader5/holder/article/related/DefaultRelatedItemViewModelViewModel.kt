/*
 * Holds the state of one related-article item for a Compose UI. onBind copies the item's date,
 * title and cover URL into MutableState holders, and onClick opens that article and logs an
 * analytics event. init starts two collectors in the given scope. The first rebuilds the
 * placeholder bitmap whenever the applied size or the loaded flag changes. The second waits until
 * sizes pushed into itemSizeFlow settle, then adopts the first settled size. data is lateinit, so
 * onBind must precede onClick.
 */
package ru.belrolia.reader5.holder.article.related

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.Analytics
import com.AnalyticsEvent
import com.DrawableIds2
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

/** DEFAULT_SIZE (one pixel by one, packed width-high, height-low) as a size. */
private val defaultItemSize = RelatedItemViewModelKt.getDEFAULT_SIZE().let { IntSize((it shr 32).toInt(), it.toInt()) }

/**
 * context supplies the placeholder drawable and starts the article screen. Both collectors in init
 * live as long as scope.
 */
class DefaultRelatedItemViewModelViewModel(
    private val context: Context,
    private val scope: CoroutineScope
) : RelatedItemViewModel {

    private lateinit var data: LinkedArticleItem
    val tag = "RelatedItemViewModel"

    /**
     * JvmName renames each property getter so it does not clash on the JVM with the explicit
     * override of the same name below.
     */
    @get:JvmName("dateState") val date: MutableState<String?> = mutableStateOf(null)
    @get:JvmName("descriptionState") val description: MutableState<String?> = mutableStateOf(null)
    @get:JvmName("imageUrlState") val imageUrl: MutableState<String?> = mutableStateOf(null)
    @get:JvmName("placeholderState") val placeholder: MutableState<ImageBitmap?> = mutableStateOf(null)

    /**
     * This starts at the default size, which the debounce step treats as "not yet measured".
     */
    @get:JvmName("itemSizeToApplyState") val itemSizeToApply: MutableState<IntSize> = mutableStateOf(defaultItemSize)

    @get:JvmName("itemSizeFlowState") val itemSizeFlow: MutableStateFlow<IntSize> = MutableStateFlow(defaultItemSize)

    /**
     * Nothing in this class writes this flag; whoever does write it controls when the placeholder
     * is dropped.
     */
    @get:JvmName("imageLoadedState") val isImageLoaded: MutableState<Boolean> = mutableStateOf(false)

    // The view model interface is Java, and a Kotlin property cannot implement a Java getter, so
    // the states above are handed out through these.
    override fun getDate(): MutableState<String?> = date
    override fun getDescription(): MutableState<String?> = description
    override fun getImageUrl(): MutableState<String?> = imageUrl
    override fun getPlaceholder(): MutableState<ImageBitmap?> = placeholder
    override fun getItemSizeToApply(): MutableState<IntSize> = itemSizeToApply
    override fun getItemSizeFlow(): MutableStateFlow<IntSize> = itemSizeFlow
    override fun isImageLoaded(): MutableState<Boolean> = isImageLoaded

    init {
        // snapshotFlow emits the current value first, so a placeholder is built straight away at
        // the default 1×1 size. It is rebuilt, for example at 300×225, once the size is applied.
        snapshotFlow { itemSizeToApply.value }
            .combine(
                snapshotFlow { isImageLoaded.value }
            ) { size, loaded ->

                if (loaded) {
                    // Once the image has loaded, the placeholder is dropped so only the image is
                    // drawn.
                    placeholder.value = null
                } else {
                    val drawable = ContextCompat.getDrawable(context, DrawableIds2.placeholder_blue_3_x_2)!!
                    // the placeholder is drawn at the item's size
                    placeholder.value = drawable.toBitmap(size.width, size.height).asImageBitmap()
                }
            }.launchIn(scope)

         // Only a size that stays unchanged for 500 ms gets through. Rapid intermediate sizes
         // during layout are skipped.
         itemSizeFlow
             .debounce(500L)
             .map {
            // Only the first settled size is adopted. For example, if 320×240 settles first, a
            // later 400×300 is ignored. The map is used only for this side effect.
            if (itemSizeToApply.value == defaultItemSize) {
                itemSizeToApply.value = it
            }
        }
            .launchIn(scope)
    }

    /**
     * Each state is written only when the item has the matching field. Otherwise it keeps its
     * previous value.
     */
    override fun onBind(param: LinkedArticleItem) {

        data = param

        if (param.publishedAt != 0L) {
            // Seconds are converted to milliseconds, as in the view holder.
            date.value = RelatedItemViewModelKt.getDateFormat().format(param.publishedAt * 1000)
        }

        if (!TextUtils.isEmpty(param.linkedArticleTitle)) {
            description.value = param.linkedArticleTitle
        }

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
                // These are the same keys and values as the view-based holder sends, so the
                // article screen receives identical extras.
                putString("ArticleId", data.linkedArticleId)
                putString("Url", data.url)
                putString("PublishedAt", data.publishedAt.toString())
                putString("Issuer", data.linkedArticleIssuer)
                putString("Title", data.linkedArticleTitle)
                putBoolean("isArticleLoaded", true)
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", AnalyticsEvent.AnalyticsEventBuilder().withParam("ArticleInjectOpened", data.linkedArticleId!!).build())
                putBoolean("is_one_article", true)
            }
            // The context passed to the constructor is used here, not a view's context.
            runArticleActivity(contextView, bundle)
        }

    }
}
