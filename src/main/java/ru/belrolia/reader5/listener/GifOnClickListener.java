/*
 * Forwards a click to the holder's changePlayingState and does nothing when no holder was given.
 */
package ru.belrolia.reader5.listener;

import android.view.View;

import androidx.annotation.Nullable;

import ru.belrolia.reader5.holder.article.ArticleGifItemHolder;

/**
 * On click listener that toggles gif playback.
 */
public class GifOnClickListener implements View.OnClickListener  {

    private final ArticleGifItemHolder mHolder;

    public GifOnClickListener(@Nullable ArticleGifItemHolder holder) {
        mHolder = holder;
    }

    @Override
    public void onClick(View v) {
        final ArticleGifItemHolder innerHolder = mHolder;
        // The holder may be null, so without this check a click would throw.
        if (innerHolder != null) {
            innerHolder.changePlayingState();
        }
    }
}
