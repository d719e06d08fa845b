/*
 * Image-loading callback for a media tile. When Universal Image Loader reports a failed load, it
 * puts a placeholder drawable into the image view and shows the central shape view. Other loading
 * events keep the no-op behaviour inherited from SimpleImageLoadingListener.
 */
package ru.belrolia.reader5.informer;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ContextDrawables;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.ria.ria.R;

public final class MediaSimpleImageLoadingListener extends SimpleImageLoadingListener {
    public static final int $stable = 8;
    private final AppCompatImageView mediaImageView;
    private final AppCompatImageView mediaCentralShape;

    public MediaSimpleImageLoadingListener(AppCompatImageView mediaImageView, AppCompatImageView mediaCentralShape) {
        this.mediaImageView = mediaImageView;
        this.mediaCentralShape = mediaCentralShape;
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The context comes from the view passed in by the loader, not from mediaImageView.
        mediaImageView.setImageDrawable(ContextDrawables.getDrawable(view.getContext(), R.drawable.placeholder));
        mediaCentralShape.setVisibility(View.VISIBLE);
    }
}
