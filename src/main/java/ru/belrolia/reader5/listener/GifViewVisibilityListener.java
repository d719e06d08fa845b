/*
 * When a GIF article item leaves the screen, puts its holder back to the preview image. If the
 * animation is still running, it also asks the holder to change its playing state.
 */
package ru.belrolia.reader5.listener;

import com.ViewVisibilityListener;

import pl.droidsonroids.gif.GifDrawable;

import ru.belrolia.reader5.holder.article.ArticleGifItemHolder;

public class GifViewVisibilityListener implements ViewVisibilityListener {
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "GifViewVisibilityListener";
    private final GifDrawable mGifDrawable;
    private final ArticleGifItemHolder mHolder;

    public GifViewVisibilityListener(ArticleGifItemHolder holder, GifDrawable gifDrawable) {
        this.mGifDrawable = gifDrawable;
        this.mHolder = holder;
    }

    @Override
    public void onVisibleView() {
    }

    @Override
    public void onInvisibleView() {
        // Each holder call is guarded on its own, so a null drawable still lets the preview be
        // shown.
        if (mHolder != null) {
            mHolder.showPreview();
        }

        if (mHolder != null && mGifDrawable != null && mGifDrawable.isPlaying()) {
            mHolder.changePlayingState();
        }
    }
}
