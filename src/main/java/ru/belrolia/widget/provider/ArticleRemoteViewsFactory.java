/*
 * Supplies the rows of a home-screen widget list, one per article restored through
 * WidgetDataManager, with a tap fill-in intent carrying the article's id, url, title and issuer.
 * getCount, getViewAt and getItemId each restore the list afresh, so they share no cached copy. A
 * row whose thumbnail is not cached yet is built without an image while Glide fetches it in the
 * background. Each finished fetch crops, rounds and fades the image, caches it, and decrements a
 * shared pending counter. When that counter reaches zero, an update broadcast for this widget id
 * makes the host ask for rows again, and they now pick up the cached thumbnails.
 */
package ru.belrolia.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.graphics.drawable.DrawableKt;

import com.Prefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.widget.R;
import ru.belrolia.widget.WidgetApp;
import ru.belrolia.widget.WidgetHelper;
import ru.belrolia.widget.data.ArticleData;
import ru.belrolia.widget.data.WidgetDataManager;

public final class ArticleRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private static final String TAG = ArticleRemoteViewsFactory.class.getCanonicalName();

    private Context context;
    private int appWidgetId;
    private final Prefs dataRepository;
    /**
     * Count of Glide requests started by getViewAt that have not yet reported success or failure;
     * requestWidgetUpdate only broadcasts once it is zero or below.
     */
    private int pendingLoads;

    public ArticleRemoteViewsFactory(Context context, Intent intent) {
        // The widget id travels as the scheme-specific part of the intent's data URI, so a
        // non-numeric part makes Integer.valueOf throw NumberFormatException here.
        appWidgetId = Integer.valueOf(intent.getData().getSchemeSpecificPart());
        this.context = context;
        // Fails fast with NullPointerException if the application has no Prefs instance.
        dataRepository = Objects.requireNonNull(WidgetApp.Companion.getInstance().getPrefs());
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // The list is restored on every call rather than held in a field, so the count reflects
        // the stored articles at the moment the host asks.
        ArrayList<ArticleData> items = WidgetDataManager.INSTANCE.restoreArticles();
        items.size();
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        WidgetDataManager dataManager = WidgetDataManager.INSTANCE;
        ArrayList<ArticleData> items = dataManager.restoreArticles();
        // The list is restored again here and may have shrunk since getCount, so an out-of-range
        // position yields null instead of an IndexOutOfBoundsException.
        if (position < items.size()) {
            final ArticleData article = items.get(position);

            RemoteViews listItemView;
            // Items flagged as the RIA list item get their own fixed layout with no title, image
            // or background binding; only the fill-in intent below is attached to them.
            if (article.isRiaWidgetListItem()) {
                listItemView = new RemoteViews(context.getPackageName(), R.layout.widget_ria_list_item);
            } else {
                listItemView = new RemoteViews(context.getPackageName(), R.layout.widget_article_list_item);
                listItemView.setTextViewText(R.id.widget_text_view_list_item, article.getTitle());
                // A cached bitmap is used directly; otherwise the row is shown imageless now and
                // refreshed later once the fetch below has filled the cache.
                Bitmap thumbnailBitmap = dataManager.getBitmap(article);
                // Load the image in the background; the widget is refreshed once all loads are done
                if (thumbnailBitmap == null &&
                        !"default_ria_item_id".equals(article.getId()) &&
                        !TextUtils.isEmpty(article.getImgUrl())) {
                    try {
                        // Incremented before the request is built so that a listener firing
                        // quickly cannot drive the counter below the real number of outstanding
                        // loads.
                        pendingLoads++;
                        Glide.with(context).asBitmap()
                                .apply(new RequestOptions())
                                .load(article.getImgUrl())
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e,
                                                                Object model,
                                                                Target<Bitmap> target,
                                                                boolean isFirstResource) {
                                        pendingLoads--;
                                        requestWidgetUpdate();
                                        // Returning false lets Glide continue its normal failure
                                        // handling; the counter still drops so one failed image
                                        // does not block the refresh forever.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource,
                                                                   Object model,
                                                                   Target<Bitmap> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        pendingLoads--;
                                        if (resource != null) {
                                            // Only the processed thumbnail is cached, so the next
                                            // getViewAt reads it ready to display without
                                            // reprocessing.
                                            Bitmap resized = createThumbnail(resource, article);
                                            dataManager.cacheBitmap(article, resized);
                                        }
                                        requestWidgetUpdate();
                                        return false;
                                    }
                                })
                                .submit();
                    } catch (Exception e) {
                        // Undoes the increment when building or submitting the request throws,
                        // keeping the counter equal to the loads actually in flight.
                        pendingLoads--;
                    }
                }
                listItemView.setImageViewBitmap(R.id.widget_article_img, thumbnailBitmap);
                // The background bitmaps depend on whether an image was available, since an
                // imageless row gets an extra filled block behind the end area.
                bindBackgrounds(listItemView, article, thumbnailBitmap != null);
            }
            Intent fillIntent = new Intent();
            fillIntent.putExtra("article_id", article.getId());
            fillIntent.putExtra("article_url", article.getUrl());
            fillIntent.putExtra("article_title", article.getTitle());
            fillIntent.putExtra("article_issuer", article.getIssuer());
            listItemView.setOnClickFillInIntent(R.id.widget_article_list_item_root_layout, fillIntent);
            return listItemView;
        }
        return null;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(),
                R.layout.widget_loading_view);
    }

    @Override
    public int getViewTypeCount() {
        // Two row layouts exist: the RIA list item and the article list item.
        return 2;
    }

    @Override
    public long getItemId(int id) {
        ArrayList<ArticleData> items = WidgetDataManager.INSTANCE.restoreArticles();
        if (id < items.size()) {
            // Ids come from the article id's string hash, which lets hasStableIds return true as
            // long as article ids do not change between refreshes.
            return items.get(id).getId().hashCode();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // Once no image loads are pending, asks the widget to refresh itself
    private void requestWidgetUpdate() {
        // Three guards must all hold: no pending loads, no refresh already under way, and articles
        // stored for this widget. Setting the loading flag before broadcasting keeps a second
        // completion arriving at the same moment from sending a duplicate update. Resetting the
        // counter clamps any negative value back to zero.
        if (pendingLoads <= 0 &&
                !RiaCollectionWidget.Companion.getLoadingArticles() &&
                !WidgetDataManager.INSTANCE.isArticlesEmpty(appWidgetId)) {
            pendingLoads = 0;
            RiaCollectionWidget.Companion.setLoadingArticles(true);
            Intent refreshIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            context.sendBroadcast(refreshIntent);
        }
    }

    // Crops the image, rounds its corners and overlays a fade into the item's background color
    private Bitmap createThumbnail(Bitmap bmp, final ArticleData article) {
        float radius = getImageCornerRadius();
        float zoomFactor = 1.4f;

        // Sizes are divided by the zoom factor so the thumbnail is smaller than its slot; for
        // example an image width of 140, a radius of 14 and an item height of 168 give
        // (140+14)/1.4 = 110 by 168/1.4 = 120 pixels.
        int toWidth = (int) ((WidgetHelper.instance.getImageWidth(appWidgetId) + radius) / zoomFactor);
        int toHeight = (int) (WidgetHelper.instance.getItemHeight() / zoomFactor);
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, toWidth, toHeight);
        Bitmap rounded = roundCorners(thumb);
        int width = rounded.getWidth();
        int height = rounded.getHeight();
        Bitmap resultBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBmp);

        Bitmap mask = createGradient(article, rounded.getWidth(), true);
        // The gradient is only one pixel tall and is stretched to the thumbnail height.
        Bitmap maskBmp = Bitmap.createScaledBitmap(mask, width, height, false);

        // Source and destination rects both start at x = radius, so the leftmost radius columns
        // stay transparent and the left rounded corners are cut off.
        canvas.drawBitmap(rounded,
                new Rect((int) radius, 0, rounded.getWidth(), rounded.getHeight()),
                new Rect((int) radius, 0, rounded.getWidth(), rounded.getHeight()),
                null);
        // The mask is offset by the same radius so its opaque start lines up with the first drawn
        // column; the part that runs past the right edge is clipped by the canvas.
        canvas.drawBitmap(maskBmp, radius, 0, null);

        // The intermediate bitmaps are recycled once drawn into resultBmp, which is the only
        // bitmap returned.
        rounded.recycle();
        maskBmp.recycle();

        return resultBmp;
    }

    private Bitmap roundCorners(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        float roundPx = getImageCornerRadius();

        paint.setAntiAlias(true);
        // The rounded rectangle is painted first as an opaque shape, and SRC_IN then keeps the
        // source image only where that shape has coverage.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private void bindBackgrounds(RemoteViews view, final ArticleData article, boolean hasImage) {
        boolean backIsDark = true;
        // backIsDark is always true, so the background color here is the darkened form that
        // createGradient also uses, and the fade matches the row background.
        int backColor = getBackgroundColor(article, backIsDark);
        if (!hasImage) {
            view.setImageViewBitmap(R.id.widget_article_end_bg, createStartGradient(article, backColor));
        }
        view.setImageViewBitmap(R.id.widget_article_right_bg, createStartGradient(article, backColor));
        view.setImageViewBitmap(R.id.widget_article_img_bg,
                createColorBitmap(article, backColor));
    }

    private Bitmap createGradient(final ArticleData article, final int width, boolean repeatColors) {
        int startColor = getBackgroundColor(article, repeatColors);
        int endColor = getGradientEndColor(article);
        GradientDrawable imgGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        imgGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // A one-pixel-tall strip is enough for a left-to-right gradient, because createThumbnail
        // stretches it vertically.
        Bitmap gradBitmap = DrawableKt.toBitmap(imgGradient, width, 1, null);
        return gradBitmap;
    }

    private Bitmap createColorBitmap(final ArticleData article, int color) {
        Bitmap gradBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        gradBitmap.eraseColor(color);
        return gradBitmap;
    }

    private Bitmap createStartGradient(final ArticleData article, int color) {
        // A GradientDrawable whose start and end colors are the same renders as a solid square of
        // the dimension's size with rounded corners.
        int size = WidgetApp.Companion.getInstance().getResources().getDimensionPixelSize(R.dimen.start_gradient_size);
        int startColor = color;
        GradientDrawable startGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, startColor});
        startGradient.setCornerRadius(getItemCornerRadius());

        Bitmap startGradBitmap = DrawableKt.toBitmap(startGradient, size, size, null);
        return startGradBitmap;
    }

    private int getGradientEndColor(final ArticleData article) {
        if (!TextUtils.isEmpty(article.getColor())) {
            // article.getColor() must be exactly six hex digits, because prefixing "00" has to
            // form a valid fully transparent ARGB value; any other form makes Color.parseColor
            // throw IllegalArgumentException.
            return Color.parseColor("#00" + article.getColor());
        }
        return Color.parseColor("#0007356B");
    }

    private int getBackgroundColor(final ArticleData article, boolean repeat) {
        if (!TextUtils.isEmpty(article.getColor())) {
            int color = Color.parseColor("#" + article.getColor());
            if (repeat) {
                // When repeat is true the parsed color is darkened; the fixed default color below
                // is returned unchanged either way.
                color = darkenColor(color);
            }
            return color;
        }
        return Color.parseColor("#07356B");
    }

    private float getImageCornerRadius() {
        // Uses the pixel size of the dimension, rounded to whole pixels, so the crop offsets in
        // createThumbnail fall on exact pixel columns.
        return WidgetApp.Companion.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.widget_list_img_corner_rad);
    }

    private float getItemCornerRadius() {
        // Uses the unrounded float dimension, because setCornerRadius accepts fractional values.
        return WidgetApp.Companion.getInstance().getResources()
                .getDimension(R.dimen.widget_list_item_corner_rad);
    }

    private int darkenColor(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        float koef = 10f / 100f;
        // Lowers the HSV value by 10 percent of itself, so a value of 0.80 becomes 0.72 while hue
        // and saturation stay the same.
        hsv[2] = hsv[2] - koef * hsv[2];
        return Color.HSVToColor(hsv);
    }

    public int getPendingLoads() {
        return pendingLoads;
    }

    public void setPendingLoads(int pendingLoads) {
        this.pendingLoads = pendingLoads;
    }
}
