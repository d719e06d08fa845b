/*
 * Drives a full-screen native ad inside an activity window. The constructor builds the ad's view
 * controller through NativeAdCreator, passing this object and a NativeFullScreenAdEventListener
 * bound to screenEvents. After that, lifecycle and ad events are reported to screenEvents. Every
 * report casts it to FullScreenActivityController, so it must be one. onCreate requests a window
 * feature, which the platform only allows before content is added, so onCreate has to run early.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.fullscreen.template.listener.NativeFullScreenAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdRenderable;

public class NativeFullScreenWindowController implements FullScreenDelegate, AdParameters {

    @NonNull
    private final NativeAdResult adViewController;
    @NonNull
    private final AdRequestContext screenEvents;
    @NonNull
    private final Window window;
    @NonNull
    private final Context context;
    @NonNull
    private final OrientationLock orientationLock;

    public NativeFullScreenWindowController(
            @NonNull final Context context,
            @NonNull final RelativeLayout rootView,
            @NonNull final Window window,
            @NonNull final NativeAdRenderable nativeAd,
            @NonNull final AdRequestConfig<String> adResponse,
            @NonNull final AdRequestContext screenEvents,
            @NonNull final ConfigurationObserver configurationObserver
    ) {
        this.context = context;
        this.window = window;
        this.screenEvents = screenEvents;

        final NativeFullScreenAdEventListener adEventListener =
                new NativeFullScreenAdEventListener(screenEvents);

        // The controller created here is the one that destroy and onPause later act on.
        adViewController = new NativeAdCreator(screenEvents).createNativeAd(context, adResponse, nativeAd, rootView, this, adEventListener, configurationObserver);

        this.orientationLock = new OrientationLock(context);
    }

    @Override
    public void onAdShown() {
        ((FullScreenActivityController) screenEvents).sendResult(2, null);
    }

    @Override
    public void onAdHidden() {
        ((FullScreenActivityController) screenEvents).sendResult(3, null);
    }

    @Override
    public void destroy() {
        adViewController.destroy();
    }

    @Override
    public void onCreate() {
        // Requests the sensor variant of the orientation the device is in now. Example: a portrait
        // configuration gives SCREEN_ORIENTATION_SENSOR_PORTRAIT, and any other configuration
        // gives SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        int orientation = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        ((FullScreenActivityController) screenEvents).setOrientation(orientation);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // On API 28 and later, the window background is black and the content extends into
        // short-edge display cutouts.
        if (PermissionChecker.isApiLevelAtLeast(Build.VERSION_CODES.P)) {
            window.setBackgroundDrawableResource(android.R.color.black);
            window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    @Override
    public void onPause() {
        // The ad is paused first, and then two result codes are sent, in this order.
        adViewController.pause();
        ((FullScreenActivityController) screenEvents).sendResult(0, null);
        ((FullScreenActivityController) screenEvents).sendResult(5, null);
    }

    @Override
    public boolean isOrientationLocked() {
        // The answer comes from the OrientationLock built from the context in the constructor.
        return orientationLock.isLocked();
    }

    @Override
    public void finish() {
        ((FullScreenActivityController) screenEvents).finishActivity();
    }

    @Override
    public void onAdClosed() {
        ((FullScreenActivityController) screenEvents).sendResult(4, null);
    }

}
