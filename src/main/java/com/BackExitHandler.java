/*
 * Handles the back key for an activity, either as a press-twice-to-exit toast or as a yes/no
 * confirm dialog, and finishes the activity on exit. Each instance registers itself on the default
 * EventBus when built and unregisters in detach(). Exit requests come back as ExitEvent objects: a
 * first back press posts a delayed one with callFinish false, which ends the double-press window,
 * and the dialog's yes button posts one with callFinish true. onEvent turns a callFinish true
 * event into exitApp(). The exitPending flag is the state shared between onBackPressedOnce and
 * onEvent.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.widget.Toast;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.ExitEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import de.greenrobot.event.EventBus;

public final class BackExitHandler {
	public static final Companion Companion = new Companion(null);
	public static final int MAX_BACK_PRESSES = 8;
	public static final String TAG = BackExitHandler.class.getSimpleName();
	public Activity activity;
	/**
	 * Set by the first back press and cleared when a non-finishing ExitEvent arrives; a second
	 * press while it is true exits.
	 */
	public boolean exitPending;

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}

	public BackExitHandler(Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "pActivity");
		this.activity = activity;
		// The isRegistered check keeps the same instance from being registered on the bus twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Called by EventBus for each posted ExitEvent. Example: a press sets exitPending, and a
	 * second press before the delayed callFinish false event arrives exits; after that event
	 * arrives, the next press shows the toast again.
	 */
	public final void onEvent(ExitEvent exitEvent) {
		Intrinsics.checkParameterIsNotNull(exitEvent, "event");
		if (exitEvent.callFinish) {
			// After detach() the activity is null, so a late finishing event does nothing.
			if (this.activity != null) {
				exitApp();
				return;
			}
			return;
		}
		this.exitPending = false;
	}

	/**
	 * Clears the activity so later back presses and exit events do nothing, then leaves the bus.
	 */
	public final void detach() {
		this.activity = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Returns true when the activity was finished or nothing is attached, and false on a first
	 * press, which only shows the toast.
	 */
	public final boolean onBackPressedOnce() {
		if (this.activity == null) {
			return true;
		}
		if (this.exitPending) {
			exitApp();
			return true;
		}
		this.exitPending = true;
		Toast.makeText(this.activity, R.string.click_one_more_time_to_exit, Toast.LENGTH_SHORT).show();
		// This delayed event is what closes the window through onEvent, so without it exitPending
		// would stay true and any later press would exit.
		new ExitEvent(false).postDelayed(4000);
		return false;
	}

	/**
	 * Returns true for a long press, for the dialog path and for an exit, and otherwise returns
	 * the double-press result. Example: down at 1000 ms and event at 1800 ms gives 800, which is
	 * more than 700, so the press is consumed with no toast or dialog.
	 */
	public final boolean onBackTapped2(KeyEvent event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		// A long press is consumed without exiting
		if (event.getEventTime() - event.getDownTime() > 700) {
			return true;
		}
		boolean goBack;
		// With settings_confirmed_exit off, the double-press path is used instead of the dialog.
		if (!ApiEngineHelper.getInstance().getBooleanValue("settings_confirmed_exit", false)) {
			goBack = onBackPressedOnce();
			new StringBuilder().append("onBackTapped() return:").append(goBack);
			return goBack;
		} else if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 1) {
			goBack = true;
		} else {
			goBack = false;
		}
		// Strings come from the application's resources, while the theme wraps the activity as the
		// dialog's context.
		Resources resources = ReaderApp.getInstance().getResources();
		AlertDialog andShow = new AlertDialog.Builder(new ContextThemeWrapper(this.activity,
				goBack ? R.style.Base_V7_Theme_AppCompat_Dialog
						: R.style.Base_V7_Theme_AppCompat_Light_Dialog)).setTitle(
						resources.getString(R.string.closing_title)).setMessage(
						resources.getString(R.string.closing_question)).setPositiveButton(
						resources.getString(R.string.yes_text), new ConfirmExitClickListener()).setNegativeButton(
						resources.getString(R.string.no_text), null).create();
		andShow.show();
		// -2 and -1 are the negative and positive buttons, which exist only once the dialog is
		// shown, so they are colored after show().
		andShow.getButton(-2).setTextColor(this.activity.getResources().getColor(ColorResources.main_blue));
		andShow.getButton(-1).setTextColor(this.activity.getResources().getColor(ColorResources.main_blue));
		return true;
	}


	/**
	 * The confirm-exit dialog's "yes": the exit goes out as an ExitEvent with callFinish, which
	 * onEvent turns into exitApp().
	 */
	public static final class ConfirmExitClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			new ExitEvent(true).post();
		}
	}

	/**
	 * Sets the global AppState.isExit flag before finishing. checkNotNull throws if the activity
	 * is null, and onEvent and onBackPressedOnce check for that before calling.
	 */
	public final void exitApp() {
		AppState.isExit = true;
		Activity activity = this.activity;
		Intrinsics.checkNotNull(activity);
		activity.finish();
	}
}
