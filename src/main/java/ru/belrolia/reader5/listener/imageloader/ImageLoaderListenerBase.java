/*
 * Base Universal Image Loader listener. It stores a corner type and a size, and sends the started,
 * failed and cancelled callbacks to setPlaceHolder. Because setPlaceHolder is final with an empty
 * body, those callbacks have no visible effect in this class. onLoadingComplete is empty, so
 * subclasses override it to handle the loaded bitmap.
 */
package ru.belrolia.reader5.listener.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.shared.obsolete.CornerType;

public class ImageLoaderListenerBase implements ImageLoadingListener {

    private final CornerType cornerType;
    private final int iWidth;
    private final int iHeight;

    public ImageLoaderListenerBase(CornerType cornerType,
                                   int iWidth,
                                   int iHeight) {
        // The Kotlin runtime check throws a NullPointerException naming the parameter if
        // cornerType is null.
        Intrinsics.checkNotNullParameter(cornerType, "cornerType");
        this.cornerType = cornerType;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        setPlaceHolder(view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        setPlaceHolder(view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        setPlaceHolder(view);
    }

    /**
     * Being final, this cannot be overridden. Subclasses can only change the callbacks that call
     * it.
     */
    public final void setPlaceHolder(View view) {
    }
}
