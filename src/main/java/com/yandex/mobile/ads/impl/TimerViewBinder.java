/*
 * Connects a native ad's timer text view to a PlayerView2 presenter and ties its running state to
 * the ad's visibility. bind registers a lifecycle listener and hands the view found by
 * R.id.timer_value to the presenter. unbind removes the listener and resets the presenter, so the
 * two calls are expected in pairs.
 */
package com.yandex.mobile.ads.impl;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.nativeads.NativeAdRenderable;

public class TimerViewBinder<V extends ViewGroup> implements ContainerBinder<V> {

    @NonNull
    private final TimerViewFinder timerFactory;

    @NonNull
    private final ConfigurationObserver adController;

    @NonNull
    private final PlayerView2 timerPresenter;

    @NonNull
    private final LifecycleListener2 timerListener;

    public TimerViewBinder(@NonNull AdRequestConfig<?> adConfiguration,
                           @NonNull NativeAdRenderable nativeInfo,
                           @NonNull ConfigurationObserver adController) {
        this.adController = adController;

        this.timerFactory = new TimerViewFinder();

        final AdSizeSpec nativeAdData = nativeInfo.getNativeAdData();
        this.timerPresenter = new PlayerView2(nativeAdData, adConfiguration);
        this.timerListener = new TimerCallback(timerPresenter);
    }

    @Override
    public void bind(@NonNull V container) {
        adController.addLifecycleListener(timerListener);

        final TimerViewFinder binder = timerFactory;

        binder.getClass();

        // The cast expects a TextView under this id; when the container has none, findViewById
        // returns null and that null reaches setView.
        final TextView timerView =
                (TextView) container.findViewById(R.id.timer_value);

        timerPresenter.setView(timerView);
    }

    @Override
    public void unbind() {
        adController.removeLifecycleListener(timerListener);
        timerPresenter.reset();
    }

    /**
     * Forwards visibility: onShow resumes the presenter and onHide pauses it.
     */
    public static class TimerCallback implements LifecycleListener2 {

        @NonNull
        private final PlayerView2 presenter;

        public TimerCallback(@NonNull PlayerView2 presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onShow() {
            presenter.resume();
        }

        @Override
        public void onHide() {
            presenter.pause();
        }
    }
}
