/*
 * Turns each loader outcome into one ShowResultSaveGallery event on the default EventBus. Code 1
 * is posted when the bitmap is saved to a file, 3 when there is no bitmap or saving returns no
 * file, and 2 when loading fails; cancel and start post nothing.
 */
package ru.belrolia.reader5.ui.gallery;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;

import ru.belrolia.reader5.ui.gallery.events.ShowResultSaveGallery;
import ru.belrolia.reader5.ui.gallery.utils.BitmapHelper;

/**
 * This is {@link com.nostra13.universalimageloader.core.listener.ImageLoadingListener} listener,
 * will send event ({@link de.greenrobot.event.EventBus}) with the result of saving the image
 * for showing result to user
 *
 */
public class GalleryImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        File file = null;
        // A null bitmap skips saving, and file stays null, which leads to code 3.
        if (loadedImage != null) {
            file = BitmapHelper.getInstance().savePhoto(loadedImage);
        }

        if (file != null) {
            EventBus.getDefault().post(new ShowResultSaveGallery(1));
        } else {
            EventBus.getDefault().post(new ShowResultSaveGallery(3));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // failReason is not examined, so every kind of failure reports the same code.
        EventBus.getDefault().post(new ShowResultSaveGallery(2));
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) { }
}
