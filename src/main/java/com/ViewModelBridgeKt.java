/*
 * Turns an ImageSource into a ViewModelAdapter through ImageSourceBridge.fromImageSource.
 */
package com;

public abstract class ViewModelBridgeKt {
    public static final ViewModelAdapter toViewModel(ImageSource imageSource) {
        return ImageSourceBridge.fromImageSource(imageSource);
    }
}
