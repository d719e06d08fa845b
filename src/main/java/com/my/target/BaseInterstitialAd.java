/*
 * Displays full-screen ads inside a hosting MyTargetActivity. create picks a subclass by the media
 * item's runtime type. show passes this instance to the activity through a static field and starts
 * it, and the activity's callbacks report back through the AdStateListener. A showing flag blocks
 * a second open, and a weak activity reference lets dismiss finish the activity.
 */
package com.my.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.AbstractMediaItem;
import com.Banner2;
import com.BannerModel;
import com.Logger;
import com.NonNull3;
import com.Nullable2;
import com.PromoBanner;
import com.SelectionItem;
import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

public abstract class BaseInterstitialAd implements InterstitialAd, MyTargetActivity.ActivityListener {

	@NonNull3
	public final AdStateListener stateListener;
	@Nullable2
	private WeakReference<MyTargetActivity> activityRef;
	@Nullable2
	private InterstitialAdListener adListener;
	private boolean showing;
	public boolean shown;
	public boolean paused;

	public BaseInterstitialAd(@NonNull3 AdStateListener stateListener) {
		this.stateListener = stateListener;
	}

	@Nullable2
	public static BaseInterstitialAd create(@NonNull3 AbstractMediaItem mediaItem,
											@NonNull3 SelectionItem selectionItem,
											boolean useVideo,
											@NonNull3 AdStateListener stateListener) {
		// The first matching branch wins, and any other item type yields null, so callers must
		// handle a null result.
		if (mediaItem instanceof BannerModel) {
			return InterstitialVideoAd.newInstance((BannerModel) mediaItem, selectionItem, useVideo, stateListener);
		} else if (mediaItem instanceof PromoBanner) {
			return BannerPromoPresenter.newInstance((PromoBanner) mediaItem, selectionItem, stateListener);
		} else if (mediaItem instanceof Banner2) {
			return InterstitialPresenter.newInstance((Banner2) mediaItem, stateListener);
		}
		return null;
	}

	@Override
	public final boolean canShow() {
		return isReadyToShow();
	}

	public abstract boolean isReadyToShow();

	@Override
	public void destroy() {
		dismiss();
	}

	@Override
	@Nullable2
	public String getProvider() {
		return "myTarget";
	}

	@Override
	public float getVolume() {
		return 0f;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void show(@NonNull3 Context context) {
		// The flag stays true until dismiss or onDismissed clears it, so a second call in between
		// only logs.
		if (showing) {
			Logger.logError("Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
			return;
		}
		showing = true;
		// The intent carries no ad, so the activity finds it through this field, which must be set
		// before startActivity.
		MyTargetActivity.currentAd = this;
		Intent intent = new Intent(context, MyTargetActivity.class);
		// Starting an activity from a non-activity context, such as the application context, needs
		// a new task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void dismiss() {
		showing = false;
		// The reference is null before onActivityCreate and after onDismissed, and may also have
		// been cleared by collection, leaving nothing to finish.
		MyTargetActivity activity = activityRef == null ? null : activityRef.get();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onStart() {
		// nothing to do
	}

	@Override
	public void onDismissed() {
		// Clearing the reference lets a later show start a fresh activity, and keeps dismiss from
		// finishing a closed one.
		showing = false;
		activityRef = null;
		stateListener.onDismiss();
	}

	@Override
	public void onActivityCreate(@NonNull3 MyTargetActivity activity, @NonNull3 Intent intent, @NonNull3 FrameLayout content) {
		activityRef = new WeakReference<>(activity);
		activity.setTheme(android.R.style.Theme_NoTitleBar);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		stateListener.onShow();
	}

	@Override
	public void setListener(@Nullable2 InterstitialAdListener listener) {
		adListener = listener;
	}

	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Nullable2
	public InterstitialAdListener getAdListener() {
		return adListener;
	}

	@Override
	public void onLoad() {
		// nothing to do
	}
}
