/*
 * Runnable base that keeps a native pointer and an ownership flag; the no-argument form stores 0
 * and false.
 */
package com;

public abstract class NativeRunnable implements Runnable {
    public long mNativePtr;
    public boolean mOwnsNative;

    public NativeRunnable() {
        this(0, false);
    }

    public NativeRunnable(long nativePtr, boolean ownsNative) {
        this.mNativePtr = nativePtr;
        this.mOwnsNative = ownsNative;
    }
}
