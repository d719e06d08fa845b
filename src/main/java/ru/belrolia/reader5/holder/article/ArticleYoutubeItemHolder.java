/*
 * Shows a YouTube item as a clickable poster preview. onBind gives the video id to a click
 * listener attached to the preview in the constructor. When image loading is enabled, it also
 * loads the poster with rounded corners through Universal Image Loader. close() detaches the
 * listener and image from the preview and drops the reference. After that, an onBind that reaches
 * the image load throws from Objects.requireNonNull, so close must come after the last bind.
 */
package ru.belrolia.reader5.holder.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.BodyCloseable;
import com.ResourceIds2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.BaseViewHolder2;

import java.util.Objects;

import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;
import ru.belrolia.reader5.listener.YoutubeOpenOnClickListener;
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener;
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;
import ru.belrolia.shared.obsolete.CornerType;

public final class ArticleYoutubeItemHolder extends BaseViewHolder2 implements BodyCloseable {

    static final private String TAG = ArticleYoutubeItemHolder.class.getSimpleName();
    /**
     * One listener per holder, attached once in the constructor; binds only change its video id,
     * so the preview's click handler is never reassigned.
     */
    private final YoutubeOpenOnClickListener clListener = new YoutubeOpenOnClickListener();
    private String mPostId;
    private ImageView mPreview;
    private final ImageView mButton;

    public ArticleYoutubeItemHolder(View itemView) {
        super(itemView);
        mPreview = itemView.findViewById(ResourceIds2.item_youtube_body_preview);
        mPreview.setOnClickListener(clListener);
        mButton = itemView.findViewById(ResourceIds2.item_youtube_body_media_button);
    }

    @Override
    public void setupScheme() {
    }

    @Override
    public void close() {
        // The null check lets close run twice: a second call finds mPreview already null and only
        // reassigns null.
        if ( null != mPreview ) {
            mPreview.setClickable(false);
            mPreview.setOnClickListener(null);
            mPreview.destroyDrawingCache();
            mPreview.setImageBitmap(null);
            mPreview.setImageDrawable(null);
        }
        mPreview = null;
    }

    public void onBind(ExternalYoutubeBodyItem pData) {
        mPostId = pData.getOriginalId();
        // A null or empty id skips both the listener update and the image load, so the listener
        // keeps the id from the previous bind.
        if (!TextUtils.isEmpty(mPostId)) {
            clListener.setYoutubeVideoId(mPostId);
            if (GlobalInjectionsKt.isLoadingImage()) {
                String imageUrl = pData.getPosterUrl();
                // The listener receives the same URL and the poster's dimensions, with
                // CornerType.Rounded matching the rounded display config used on the next line.
                ExternalImageLoadingListener listener = new ExternalImageLoadingListener(CornerType.Rounded, imageUrl, pData.getPosterHeight(), pData.getPosterWidth(), pData.getPosterHeight(), null, 32, null);
                // requireNonNull throws here if close() has already cleared mPreview, instead of
                // handing null to the image loader.
                ImageLoader.getInstance().displayImage(imageUrl, Objects.requireNonNull(mPreview), ImageLoaderHelper.Companion.getInstance().configInjectImageRounded(false), listener);
            }
        }
    }
}
