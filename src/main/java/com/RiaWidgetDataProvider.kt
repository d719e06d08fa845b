/*
 * Supplies the rows of a home-screen collection widget from the list that
 * WidgetDataManager.loadArticles returns, using one layout for the special list item and another
 * for regular articles. Regular rows get a title, a thumbnail and colored backgrounds made from
 * the article's hex color. A missing thumbnail is fetched with Glide in the background. The
 * listener shrinks, rounds and tints the image and hands it to cacheBitmap, while
 * pendingImageCount tracks open loads so that requestWidgetUpdate sends a single widget update
 * after the last load ends. Every list-facing method reloads the articles rather than keeping a
 * copy.
 */
package com

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.media.ThumbnailUtils
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import java.lang.ref.WeakReference
import ru.belrolia.widget.WidgetApplication
import ru.belrolia.widget.data.ArticleData
import ru.belrolia.widget.data.WidgetDataManager
import ru.belrolia.widget.provider.RiaCollectionWidget

/**
 * context is nullable, but every use dereferences it with !!, so it must stay set for as long as
 * the factory is used.
 */
class RiaWidgetDataProvider(private var context: Context?, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    var appWidgetId: Int = 0
    val repository: WidgetRepository?
    // number of image loads that have not finished yet
    var pendingImageCount: Int = 0

    /**
     * Read from resources on every access and used as the corner radius of the start gradient.
     */
    private val itemCornerRadius: Float
        get() = WidgetApplication.getInstance()!!.resources.getDimension(AppResources.DimenRes.widget_list_item_corner_rad)

    init {
        // The intent must carry a data URI whose scheme-specific part is the widget id as a
        // decimal number; for example, a part of "42" gives appWidgetId 42, and a non-numeric part
        // makes Integer.valueOf throw.
        val intentData = intent.data!!
        appWidgetId = Integer.valueOf(intentData.schemeSpecificPart)

        repository = WidgetApplication.getInstance()!!.prefs!!
        "RiaWidgetDataProvider appWidgetId = $appWidgetId"
    }

    override fun onCreate() {}

    /**
     * Reports the size of a fresh load, which can differ from the list that a later getViewAt call
     * sees.
     */
    override fun getCount(): Int {
        val articles = WidgetDataManager.loadArticles()
        "getCount " + articles.size
        return articles.size
    }

    /**
     * Matches the two row layouts chosen in getViewAt.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getViewAt(position: Int): RemoteViews? {
        val manager = WidgetDataManager
        val articles = manager.loadArticles()
        // The articles are loaded again on each call, so the position is checked against this
        // list, and null is returned once it has become shorter.
        if (position < articles.size) {
            val current = articles[position]
            val row: RemoteViews
            // Special list items use a fixed layout with no title, image or backgrounds bound
            // here.
            if (current.isRiaWidgetListItem) {
                row = RemoteViews(context!!.packageName, AppResources.Layout2.widget_ria_list_item)
            } else {
                row = RemoteViews(context!!.packageName, AppResources.Layout2.widget_article_list_item)
                row.setTextViewText(AppResources.Id.widget_text_view_list_item, current.title)
                var thumbnail: Bitmap? = manager.getBitmap(current)
                // A load starts only when no thumbnail is found, the item is not the default id,
                // and there is an image URL.
                if (thumbnail == null && "default_ria_item_id" != current.id && !TextUtils.isEmpty(current.imgUrl)) {
                    try {
                        // Counted before the request is built, so any failure while building it is
                        // balanced by the decrement in the catch.
                        synchronized(this) { pendingImageCount++ }
                        var builder: RequestBuilder<Bitmap> = Glide.with(context!!)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .load(GlideUrlFactory.buildUrl(current.imgUrl))
                        builder.listener(object : ImageLoadListener<Bitmap>() {
                            override fun onLoadFailed(e: GlideException?, model: Any, target: ImageTarget<Bitmap>, isFirstResource: Boolean): Boolean {
                                synchronized(this@RiaWidgetDataProvider) { pendingImageCount-- }
                                requestWidgetUpdate()
                                return false
                            }

                            // Each request lowers the counter exactly once, here or in
                            // onLoadFailed, before asking for an update.
                            override fun onResourceReady(loadedBitmap: Bitmap?, model: Any, target: ImageTarget<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                synchronized(this@RiaWidgetDataProvider) { pendingImageCount-- }

                                loadedBitmap?.let {
                                    val manager = WidgetDataManager
                                    // The raw download is turned into the rounded, tinted
                                    // thumbnail and handed to cacheBitmap, so a later getViewAt
                                    // call can receive it from getBitmap.
                                    val bitmap = buildThumbnail(it, current)
                                    manager.cacheBitmap(current, bitmap)
                                }
                                requestWidgetUpdate()
                                return false
                            }
                        }).submit()
                    } catch (e: Exception) {
                        // Keeps the counter balanced when the request throws before any callback
                        // runs.
                        synchronized(this) { pendingImageCount-- }
                    }
                }
                // On the pass that starts a load, thumbnail is still null and the image view is
                // cleared; the picture appears after the update the listener asks for.
                row.setImageViewBitmap(AppResources.Id.widget_article_img, thumbnail)
                // hasImage changes which background views are filled.
                bindBackgrounds(row, current, thumbnail != null)
            }
            // A fill-in intent whose extras are merged into the collection's pending intent
            // template when the row is tapped.
            val clickIntent = Intent()
            clickIntent.putExtra("article_id", current.id)
            clickIntent.putExtra("article_url", current.url)
            clickIntent.putExtra("article_title", current.title)
            clickIntent.putExtra("article_issuer", current.issuer)
            row.setOnClickFillInIntent(AppResources.Id.widget_article_list_item_root_layout, clickIntent)
            return row
        }
        return null
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context!!.packageName, AppResources.Layout2.widget_loading_view)
    }

    /**
     * Uses the hash of the article's string id, so a row keeps its id when its position moves;
     * positions past the end get 0.
     */
    override fun getItemId(position: Int): Long {
        val articles = WidgetDataManager.loadArticles()
        var id: Long = 0
        if (position < articles.size) {
            id = articles[position].id.hashCode().toLong()
        }
        return id
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    // asks the widget to refresh once no image loads are pending
    @Synchronized
    fun requestWidgetUpdate() {
        // Returns while other loads are still open, so a burst of finished loads leads to one
        // broadcast.
        if (pendingImageCount > 0) return
        if (RiaCollectionWidget.isUpdating() || !WidgetUpdateRules.shouldUpdate(appWidgetId)) return

        pendingImageCount = 0
        // Set before the broadcast so that calls arriving in the meantime return at the check
        // above.
        RiaCollectionWidget.setUpdating(true)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        context!!.sendBroadcast(intent)
    }

    // region resource bitmap build
    private fun createPlaceholderBitmap(article: ArticleData, color: Int): WeakReference<Bitmap> {
        // A 1×1 bitmap filled with the color, which the image view stretches to its size; the
        // caller reads the reference right away.
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        bitmap.eraseColor(color)
        return WeakReference(bitmap)
    }

    private fun createStartGradient(data: ArticleData, color: Int): Bitmap {
        val application = WidgetApplication.getInstance()!!
        val dimen = application.resources.getDimensionPixelSize(AppResources.DimenRes.start_gradient_size)
        // Both gradient stops are the same color, so this draws a solid square with rounded
        // corners, dimen pixels on each side.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(color, color))
        gradientDrawable.cornerRadius = itemCornerRadius
        return DrawableBitmaps.toBitmap(gradientDrawable, dimen, dimen)
    }

    private fun createForegroundGradient(data: ArticleData, width: Int, isDarken: Boolean): WeakReference<Bitmap> {
        // Goes from the darkened article color to the same color with zero alpha.
        val color = parseArticleColor(data, isDarken)
        val backgroundColor = parseArticleBackgroundColor(data)
        val colors = intArrayOf(color, backgroundColor)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // Only 1 pixel tall; buildThumbnail scales it to the thumbnail height.
        return WeakReference(DrawableBitmaps.toBitmap(gradientDrawable, width, 1))
    }

    private fun roundCorners(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val corners = imageCornerRadius
        paint.isAntiAlias = true
        // The rounded rectangle acts as a mask, and SRC_IN then keeps the bitmap's pixels only
        // where the mask was drawn.
        canvas.drawRoundRect(rectF, corners, corners, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    private fun darkenColor(color: Int): Int {
        val colorHSV = FloatArray(3)
        Color.colorToHSV(color, colorHSV)
        // Lowers the HSV value by 10%; for example, a value of 0.5 becomes 0.45, while hue and
        // saturation are unchanged.
        colorHSV[2] -= colorHSV[2] * 0.1f // value
        return Color.HSVToColor(colorHSV)
    }

    // region colors
    private fun parseArticleColor(data: ArticleData, darken: Boolean): Int {
        val color: Int
        // Articles without a color use a fixed default, and the darken flag is ignored for it.
        if (TextUtils.isEmpty(data.color)) {
            color = Color.parseColor("#07356B")

        } else {
            color = Color.parseColor("#" + data.color)
            if (darken) {
                return darkenColor(color)
            }
        }
        return color
    }

    private fun parseArticleBackgroundColor(data: ArticleData): Int {
        val color: Int
        if (TextUtils.isEmpty(data.color)) {
            // The same RGB as the default in parseArticleColor, with a leading 00 alpha, so
            // gradients fade to fully transparent.
            color = Color.parseColor("#0007356B")

        } else {
            // data.color is expected to be six hex digits without '#', since both parsers add the
            // prefix themselves.
            color = Color.parseColor("#00" + data.color)
        }
        return color
    }
    // endregion

    // region apply
    private fun bindBackgrounds(remoteViews: RemoteViews, data: ArticleData, hasImage: Boolean) {
        val color = parseArticleColor(data, true)
        // The end background is filled only when there is no thumbnail to show.
        if (!hasImage) {
            val bitmap = createStartGradient(data, color)
            remoteViews.setImageViewBitmap(AppResources.Id.widget_article_end_bg, bitmap)
        }

        val bitmap = createStartGradient(data, color)
        remoteViews.setImageViewBitmap(AppResources.Id.widget_article_right_bg, bitmap)

        val placeholder = createPlaceholderBitmap(data, color)
        remoteViews.setImageViewBitmap(AppResources.Id.widget_article_img_bg,
                placeholder.get() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).apply { eraseColor(color) })
    }
    // endregion

    private val imageCornerRadius: Float
        get() = WidgetApplication.getInstance()!!.resources
                .getDimensionPixelSize(AppResources.DimenRes.widget_list_img_corner_rad).toFloat()

    private fun buildThumbnail(bitmap: Bitmap, ariticle: ArticleData): Bitmap {
        val corner = imageCornerRadius
        val dimens = WidgetDimens
        // Shrinks the download to about 1/1.4 of the slot; for example, a corner of 8 and an image
        // width of 132 give (8 + 132) / 1.4 = 100 px, and a list item height of 140 gives 100 px.
        val size = ThumbnailUtils.extractThumbnail(bitmap,
                ((corner + dimens.getImageWidth(appWidgetId)) / 1.4f).toInt(),
                (dimens.listItemHeight / 1.4f).toInt()
        )
        val roundedBitmap = roundCorners(size)
        val w = roundedBitmap.width
        val h = roundedBitmap.height
        var result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        var gradient: Bitmap? = null
        // Built at the thumbnail width, then stretched to the full height so it covers the whole
        // image.
        val gradientRef = createForegroundGradient(ariticle, roundedBitmap.width, true)
        gradient = gradientRef.get() ?: DrawableBitmaps.toBitmap(
                GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(parseArticleColor(ariticle, true), parseArticleBackgroundColor(ariticle))),
                roundedBitmap.width, 1)
        gradient?.let {
            gradient = Bitmap.createScaledBitmap(it, w, h, false)
        }

        // The image is drawn from x = corner onward, so the leftmost strip of that width stays
        // transparent.
        val bitmapLeft = corner.toInt()

        var src = Rect(bitmapLeft, 0, roundedBitmap.width, roundedBitmap.height)
        var dst = Rect(bitmapLeft, 0, roundedBitmap.width, roundedBitmap.height)
        canvas.drawBitmap(roundedBitmap, src, dst, null)

        // The gradient is drawn over the image starting at the same offset, tinting it from the
        // article color to transparent.
        canvas.drawBitmap(gradient!!, corner, 0f, null)

        // Both intermediate bitmaps are recycled because only result is returned and cached.
        roundedBitmap.recycle()
        gradient!!.recycle()

        return result
    }
    // endregion

    companion object {
        private val TAG = RiaWidgetDataProvider::class.java.canonicalName
    }
}
