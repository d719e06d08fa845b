package com;

/**
 * Told when a native ad cell (NativeAdCellView) is attached to the window.
 */
public interface OnAttachedListener {
    void onAttached();
}
