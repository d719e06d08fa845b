/*
 * Stands in for PhotoView 2's PhotoViewAttacher (com.github.chrisbanes:PhotoView, served only by
 * JitPack, so not here): the served PhotoView 1.x attacher (uk.co.senab.photoview) does the zooming,
 * panning and taps; this adds the one member of version 2 that callers use and 1.x names otherwise
 * (whether the parent may take over a drag at the photo's edge).
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    private boolean parentInterceptEnabled = true;

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public boolean isParentInterceptEnabled() {
        return parentInterceptEnabled;
    }

    public void setParentInterceptEnabled(boolean enabled) {
        parentInterceptEnabled = enabled;
        setAllowParentInterceptOnEdge(enabled);
    }
}
