package com;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ui.gallery.utils.BitmapUtils;

/**
 * Image loading listener that tries to save a loaded bitmap and reports the outcome as a
 * SaveImageResultEvent posted through EventBus. A load failure posts code 2, a successful save
 * posts 1, and a null bitmap or a null save result posts 3. Start and cancel events are ignored.
 */
public class ImageLoadResultListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        EventBus.getDefault().post(new SaveImageResultEvent(2));
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // res stays null when the bitmap is null, so that case also ends in code 3.
        String res = null;
        if (loadedImage != null) {
            res = BitmapUtils.getInstance().saveBitmap(loadedImage);
        }
        if (res != null) {
            EventBus.getDefault().post(new SaveImageResultEvent(1));
        } else {
            EventBus.getDefault().post(new SaveImageResultEvent(3));
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
