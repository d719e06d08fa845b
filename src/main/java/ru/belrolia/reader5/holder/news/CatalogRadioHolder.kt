/*
 * Binds a catalog radio card: a placeholder header image and section title, a button that starts
 * the item's stream, and a column of feed name labels built on each bind. The button icon is not
 * set by clicks. It follows the music player's state and current media flows, combined, and shows
 * stop only while an on-air item is in PLAY state. That collection runs in the activity lifecycle
 * scope and is started on attach and cancelled on detach, so rows off screen stop updating. The
 * companion helper narrows the row width before use.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import com.Analytics
import com.AnalyticsEvent
import com.BaseViewHolder
import com.ColorResources
import com.ContextCompatHelper
import com.DeviceUtils
import com.DrawableIds2
import com.FontScaler
import com.MediaFactory
import com.ResourceIds2
import com.ScreenUtils2
import com.StyleResourceIds
import com.getColorRes
import com.getMusicPlayerController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.constant.MusicConstants.STATE_SERVICE
import ru.belrolia.reader5.data.catalog.CatalogRadioItem
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.settings.di.modules.applyScaledFont

class CatalogRadioHolder(
        itemView: View) :
        BaseViewHolder(itemView) {
    companion object {
        const val MARGIN_TABLET = 100

        /**
         * Returns unchanged on tablets. Otherwise it sets the width to the given width minus 200
         * dp in pixels; for example, 1080 px at density 3 becomes 1080 − 600 = 480 px.
         */
        fun setupLayoutParamsForItemTabletList(
                pItemView: View,
                pItemViewWidth: Int) {

            if (DeviceUtils.isTablet()) {
                return // для таблетов не требуется уменьшение ширины айтема
            }

            // уменьшаем ширину айтема для телефона
            val columnLayoutWidth = pItemViewWidth - ScreenUtils2.dpToPx(pItemView.context, 200f).toInt()
            val itemViewParams = pItemView.layoutParams
            itemViewParams.width = columnLayoutWidth
            pItemView.layoutParams = itemViewParams
        }
    }

    var mainLayout: RelativeLayout
    private val itemColumn: LinearLayout
    private val headerImageView: RoundedImageView
    private val buttonImageView: ImageView
    /**
     * Loaded once in init and shown in the header on every bind.
     */
    private val imagePlaceholderDrawable: Drawable
    private val headerTextView: MediumTextView

    init {
        mainLayout = itemView.findViewById(ResourceIds2.radio_item_layout)
        itemColumn = itemView.findViewById(ResourceIds2.radio_item_column)
        headerImageView = itemView.findViewById(ResourceIds2.radio_item_header_image_view)
        buttonImageView = itemView.findViewById(ResourceIds2.radio_item_button_play)

        imagePlaceholderDrawable = ContextCompatHelper.getDrawable(itemView.context,
                DrawableIds2.placeholder_blue_3_x_2)!!
        
        headerTextView = itemView.findViewById(ResourceIds2.radio_item_header_text_view)

        val musicPlayerController = getMusicPlayerController()
        // Each emission of either flow recomputes the icon. For example, a PLAY state with a media
        // item that is not on air still shows the play icon. The lambda returns Unit, so the
        // combined flow is used only for its side effect.
        val playStateFlow = combine(musicPlayerController.playerStateFlow, musicPlayerController.mediaWrapperFlow) { state, playedItem ->
            val onAir = playedItem?.media?.isOnAir() == true
            playPauseChangeState(onAir && state == STATE_SERVICE.PLAY)
        }
        // Collects only while the item view is attached to a window.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Kept per listener so a repeated attach cancels the previous collection before
            // launching a new one.
            private var job: Job? = null
            override fun onViewAttachedToWindow(v: View) {
                job?.cancel()
                // The cast requires the item view's context to be an AppCompatActivity. The
                // collection also ends when that lifecycle is destroyed.
                job = playStateFlow.launchIn((itemView.context as AppCompatActivity).lifecycle.coroutineScope)
            }
            override fun onViewDetachedFromWindow(v: View) {
                job?.cancel()
                job = null
            }
        })
    }

    private fun playPauseChangeState(pIsPlay: Boolean) {
        if (pIsPlay) {
            buttonImageView.setImageResource(DrawableIds2.ic_stop_large)
        } else {
            buttonImageView.setImageResource(DrawableIds2.ic_play_large)
        }
    }

    private fun playPauseRadio(pIsPlay: Boolean, pLink: String?) {

        // Passes true and a media object built from the stream link to the controller. The button
        // icon then changes through the state flows, not through this call.
        getMusicPlayerController().onPlayBtnClick(true, MediaFactory.create(pLink!!), context = itemView.context)
    }

    fun onBind(pCatalogRadioItem: CatalogRadioItem, pFeedOnClickListener: View.OnClickListener) {

        // Views are recycled, so the previous item's feed labels are removed before new ones are
        // added. Without this the column would grow on every rebind.
        itemColumn.removeAllViews()

        headerImageView.setRoundedCorners(3)
        headerImageView.setImageDrawable(imagePlaceholderDrawable)

        // Cleared first so an item without a section name does not keep the previous item's title.
        headerTextView.text = null
        pCatalogRadioItem.sectionName?.let {
            headerTextView.text = it
            headerTextView.applyScaledFont(StyleResourceIds.catalog_radio_item_section_title)
        }

        // Replaced on each bind so the listener captures the current item's stream URL.
        buttonImageView.setOnClickListener {
            val event = AnalyticsEvent.AnalyticsEventBuilder().addParam("CatalogIcon", "PressButton").build()

            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "Catalog", event)
            playPauseRadio(getMusicPlayerController().isPlaying(), pCatalogRadioItem.streamUrl)
        }

        // Null or empty feeds leave the column empty.
        if (pCatalogRadioItem.feeds != null && pCatalogRadioItem.feeds.isNotEmpty()) {
            pCatalogRadioItem.feeds.forEach {
                val feedNameMediumTextView = MediumTextView(itemView.context)
                feedNameMediumTextView.setTextColor(itemView.context.getColorRes(ColorResources.label_on_tint_primary))

                // Section and feed ids are stored as view tags, so the shared listener passed in
                // can read from the clicked view which feed a label belongs to.
                feedNameMediumTextView.setTag(ResourceIds2.catalog_item_tag_section_id, it.sectionId)
                feedNameMediumTextView.setTag(ResourceIds2.catalog_item_tag_feed_id, it.feedId)

                feedNameMediumTextView.text = it.name
                feedNameMediumTextView.gravity = Gravity.CENTER
                feedNameMediumTextView.setSingleLine(true)
                feedNameMediumTextView.ellipsize = TextUtils.TruncateAt.END

                if (DeviceUtils.isTablet()) {
                    feedNameMediumTextView.applyScaledFont(StyleResourceIds.catalog_radio_item_title)
                } else {
                    feedNameMediumTextView.applyScaledFont(StyleResourceIds.catalog_radio_item_title_tablet)
                }

                feedNameMediumTextView.setOnClickListener(pFeedOnClickListener)

                // layout params для feedNameMediumTextView
                val feedNameMediumTextViewParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                val padHorizontal = ScreenUtils2.dpToPx(itemView.context, 60f).toInt()
                val padVertical = ScreenUtils2.dpToPx(itemView.context, 10f).toInt()
                // With font scaling on, the 60/10 dp spacing goes into margins; otherwise it goes
                // into padding. Either way each label is inset 60 dp at the sides and 10 dp above
                // and below.
                if (FontScaler.isEnabled()) {
                    feedNameMediumTextViewParams.setMargins(padHorizontal, padVertical, padHorizontal, padVertical)
                } else {
                    feedNameMediumTextView.setPadding(padHorizontal, padVertical, padHorizontal, padVertical)
                }

                feedNameMediumTextView.layoutParams = feedNameMediumTextViewParams

                itemColumn.addView(feedNameMediumTextView)
            }
        }

    }
}
