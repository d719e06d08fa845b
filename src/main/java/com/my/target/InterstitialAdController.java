/*
 * Runs a full-screen slider ad inside MyTargetActivity. show() marks the controller as showing,
 * stores it in MyTargetActivity.pendingListener and starts the activity. The activity then calls
 * onCreate, which builds a SliderView in the given FrameLayout and attaches a BannerListener to
 * it. Banner events from the view pass through BannerListener, which tracks the first showing of
 * each banner and forwards dismissals to AppwallEngine. closeActivity() and onDestroy() both clear
 * the showing flag, so show() can only run again after one of them has run.
 */
package com.my.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.AdSection;
import com.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.SliderBanner;
import com.my.target.ads.InterstitialSliderAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.models.AdModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InterstitialAdController implements MyTargetActivity.ActivityListener
{
    /**
     * Section whose banners feed the SliderView and whose model listeners are cleared in
     * onDestroy.
     */
    @NonNull
    private final AdSection adData;
    /**
     * Banners that have already sent their playbackStarted stat, compared with contains(). The
     * list is never cleared, so a banner is tracked once for the controller's whole life, even
     * across later show() calls.
     */
    @NonNull
    private final ArrayList<Object> shownBanners;
    @NonNull
    private final InterstitialSliderAd ad;
    /**
     * Weak so this controller does not keep the view or activity alive. Both references are set in
     * onCreate and nulled in onDestroy, and every reader must handle a null or cleared reference.
     */
    @Nullable
    private WeakReference<SliderView> viewRef;
    @Nullable
    private WeakReference<MyTargetActivity> activityRef;
    /**
     * Guards show() against a second launch. It is set in show() and cleared in both
     * closeActivity() and onDestroy().
     */
    private boolean isShowing;

    private InterstitialAdController( @NonNull InterstitialSliderAd interstitialSliderAd, @NonNull AdSection adData )
    {
        ad = interstitialSliderAd;
        this.adData = adData;
        shownBanners = new ArrayList<>();
    }

    @NonNull
    public static InterstitialAdController create( @NonNull InterstitialSliderAd interstitialSliderAd, @NonNull AdSection adData )
    {
        return new InterstitialAdController( interstitialSliderAd, adData );
    }

    private void initView( @NonNull FrameLayout frameLayout )
    {
        final SliderView sliderView = SliderView.create( frameLayout.getContext() );
        viewRef = new WeakReference<>( sliderView );
        // BannerListener is an inner class, so its callbacks read this controller's viewRef,
        // shownBanners and ad.
        sliderView.setListener( new BannerListener() );
        sliderView.setAdData( adData );
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        frameLayout.addView( sliderView.getView(), lp );
    }

    private void unbindBanners()
    {
        // Clears the listener on every primary and secondary model of every banner, so no model
        // keeps calling listeners set during display once the activity is gone.
        for( SliderBanner banner : adData.getBanners() )
        {
            for( AdModel adModel : banner.getPrimaryModels() )
            {
                adModel.setListener( null );
            }
            for( AdModel adModel : banner.getSecondaryModels() )
            {
                adModel.setListener( null );
            }
        }
    }

    @Override
    public void onCreate( @NonNull MyTargetActivity myTargetActivity, @NonNull Intent intent, @NonNull FrameLayout frameLayout )
    {
        // Kept weakly so closeActivity() can finish this activity later.
        activityRef = new WeakReference<>( myTargetActivity );
        // The theme and fullscreen flag are applied before initView adds the slider content.
        myTargetActivity.setTheme( android.R.style.Theme_NoTitleBar );
        myTargetActivity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        initView( frameLayout );

        final InterstitialSliderAd.InterstitialSliderAdListener listener = ad.getListener();
        if ( listener != null )
        {
            listener.onAdShown( ad );
        }
    }

    @Override
    public void onDestroy()
    {
        // Clearing the flag here as well lets show() work again when the activity ends without
        // closeActivity() being called.
        isShowing = false;

        unbindBanners();

        viewRef = null;
        activityRef = null;

        final InterstitialSliderAd.InterstitialSliderAdListener listener = ad.getListener();
        if ( listener != null )
        {
            listener.onAdDismissed( ad );
        }
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onRestart()
    {
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        return false;
    }

    public void dismiss()
    {
        closeActivity();
    }


    public void closeActivity() // finish MyTargetActivity if it is still alive
    {
        isShowing = false;
        // activityRef is null before onCreate and after onDestroy, and the weak reference may
        // already be cleared. In either case nothing is finished, but isShowing is still reset.
        final MyTargetActivity myTargetActivity = activityRef == null ? null : activityRef.get();
        if ( myTargetActivity != null )
        {
            myTargetActivity.finish();
        }
    }

    /**
     * Open MyTargetActivity with current InterstitialAdController
     */
    public void show( @NonNull Context context )
    {
        // A second call while showing only logs and returns, so one controller drives at most one
        // activity at a time.
        if ( isShowing )
        {
            Logger.logError( "Unable to open Interstitial Ad twice, please dismiss currently showing ad first" );
            return;
        }

        isShowing = true;

        // The intent carries nothing about this controller. The controller is passed through this
        // static field, so it is set before the activity is started.
        MyTargetActivity.pendingListener = this;

        Intent intent = new Intent( context, MyTargetActivity.class );
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application. An Activity context starts it in the caller's task.
        if ( !( context instanceof Activity ) )
        {
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }

        context.startActivity( intent );
    }

    /**
     * SliderListener implementation
     */
    public class BannerListener implements SliderView.SliderListener
    {
        private BannerListener()
        {
        }

        @Override
        public void onClose()
        {
            // Closing from the slider takes the same path as dismiss(): it finishes the activity
            // and clears isShowing.
            closeActivity();
        }

        @Override
        public void onBannerShown( @NonNull SliderBanner banner )
        {
            // Events that arrive after onDestroy, or after the view is collected, are dropped,
            // because tracking needs the view's context.
            final SliderView sliderView = viewRef != null ? viewRef.get() : null;

            if ( sliderView == null )
            {
                return;
            }

            final Context context = sliderView.getView().getContext();
            // start track banner only when it's first shown
            if ( !shownBanners.contains( banner ) )
            {
                shownBanners.add( banner );
                TrackingHelper.send( banner.getStats().getStat( "playbackStarted" ), context );
            }
            Logger.logError( "Ad shown, banner Id = " + banner.getId() );
        }

        @Override
        public void onBannerDismissed( @NonNull SliderBanner banner )
        {
            final SliderView sliderView = viewRef != null ? viewRef.get() : null;

            if ( sliderView == null )
            {
                return;
            }

            final Context context = sliderView.getView().getContext();
            // The dismissal goes to the shared AppwallEngine with the view's context before the
            // ad's listener is called.
            AppwallEngine.getInstance().onBannerDismissed( banner, context );

            final InterstitialSliderAd.InterstitialSliderAdListener listener = ad.getListener();
            if ( listener != null )
            {
                listener.onAdDismissed( ad );
            }
        }
    }

}
