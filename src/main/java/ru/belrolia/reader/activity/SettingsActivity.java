/*
 * Hosts the settings screen: it colours the window from the stored "settings_theme" value, and on
 * resume it posts a delayed event that adds one SettingsFragment tagged with its class name, which
 * later lookups use to find it. The toolbar menu is rebuilt from UpdateSettingsBar events, taps on
 * its items are turned into bus events, and result events such as DoFeedbackSent, DoLoginSent and
 * DoLogoutSent re-enable or hide those items. A font size chosen through the TabCallbacks methods
 * is written to storage only on pause. Edition changes show a progress overlay and then either
 * restart at SplashActivity2 or refresh the fragment.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.AppSettings;
import com.ArticleActivity2;
import com.AnalyticsTracker;
import com.EditionSelectTask;
import androidx.annotation.Nullable;
import com.PostEventClickListener;
import com.SettingsFragment;
import com.SplashActivity2;
import com.StartActivityTask;
import com.TabCallbacks;
import com.ThemeColors;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.CloseSettings;
import ru.belrolia.reader4.event.settings.DoFeedbackSendSettingsClicked;
import ru.belrolia.reader4.event.settings.DoFeedbackSent;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.event.settings.DoLoginSettingsClicked;
import ru.belrolia.reader4.event.settings.DoLogoutSent;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;
import ru.belrolia.reader4.event.settings.SetDefaultTypefaceSize;
import ru.belrolia.reader4.event.settings.ShowListSettingsFragment;
import ru.belrolia.reader4.event.settings.UpdateSettingsBar;
import ru.belrolia.reader4.ui.view.ProgressView;

public class SettingsActivity extends ArticleActivity2 implements TabCallbacks {

	private Toolbar toolbar;

	/**
	 * Font size chosen through onTabSelected but not yet stored; -1 means nothing is pending, and
	 * onTabReset relies on that to skip the write.
	 */
	private int pendingFontSize = -1;
	private ProgressView progressView;
	/**
	 * Both flags are copied from the launch intent in onCreate and passed to the fragment as
	 * arguments; the fonts flag wins when both are set.
	 */
	private boolean openFontsSettings = false;
	private boolean openFeedbackSettings = false;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is broadcast on the event bus first so subscribers can react to it, and the
		// superclass still handles it afterwards.
		new DoSettingsOnActivityResult(requestCode, resultCode, data).post();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}

		progressView = (ProgressView) findViewById(R.id.activity_progress_view);
		progressView.setTheme(0);
		progressView.hideProgress();
		progressView.setVisibility(View.GONE);
		View bgView = findViewById(R.id.root_settings_activity);
		// Theme 0 gives a white background and any other value gives black; updateBarBg reads the
		// same key for the toolbar and status bar.
		int currentStatusBar = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		if (currentStatusBar == 0) {
			bgView.setBackgroundColor(Color.WHITE);
		} else {
			bgView.setBackgroundColor(Color.BLACK);
		}

		toolbar = findViewById(ru.ria.ria.R.id.toolbar);
		toolbar.setTitle(R.string.settings_title);

		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

		}

		// Up navigation does not finish directly; it posts CloseSettings so that closing goes
		// through canClose, like the back key.
		toolbar.setNavigationOnClickListener(new PostEventClickListener<>(CloseSettings.class));

		setBarTitle(getResources().getString(R.string.settings_title));

		updateBarBg();

		openFontsSettings = getIntent().getBooleanExtra("OPEN_FONTS_SETTINGS", false);
		openFeedbackSettings = getIntent().getBooleanExtra("OPEN_FEEDBACK_SETTINGS", false);
	}

	@Override
	public void onDestroy() {
		new StringBuilder().append("onDestroy():").append(this);
		if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Unlike the onEventMainThread handlers, greenrobot EventBus delivers onEvent on the posting
	 * thread, so this event must be posted from the main thread because it changes the toolbar
	 * title and menu.
	 */
	public void onEvent(UpdateSettingsBar event) {
		if (event == null) {
			return;
		}

		setBarTitle(event.getTitle());
		updateMenu(event.getState());
	}

	public void onEventMainThread(DoFeedbackSent event) {
		MenuItem menuItem = toolbar.getMenu().findItem(R.id.settings_title_feedback);
		if (menuItem != null) {
			// The feedback item is disabled when tapped and enabled again only after a failed
			// send, so a successful send can't be repeated from the same menu.
			menuItem.setEnabled(!event.isSuccess());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns false because the activity's own options menu is not used; updateMenu inflates
		// menus straight into the toolbar.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When the fragment keeps the back press for itself, canClose is false, so the key is
		// reported as unhandled and the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !canClose()) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuItem menuItem;

		int i = item.getItemId();
		// Each branch posts an event instead of acting here. The feedback and login items are
		// disabled first so they can't be tapped twice, and the matching result handlers enable
		// them again.
		if (i == R.id.settings_title_typeface) {
			new SetDefaultTypefaceSize().post();

			return true;
		} else if (i == R.id.settings_title_feedback) {
			menuItem = item;
			menuItem.setEnabled(false);
			new DoFeedbackSendSettingsClicked().post();
			return true;
		} else if (i == R.id.settings_title_personal_office_login) {
			menuItem = item;
			menuItem.setEnabled(false);
			new DoLoginSettingsClicked().post();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// save the pending font size
		onTabReset();
		// Runs after onTabReset so the font size that onTabReset just wrote is included in the
		// commit.
		ApiEngineHelper.getInstance().commitDutyValues();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fragment is added 100 ms later through a posted event, and this check keeps a second
		// SettingsFragment from being stacked when the activity resumes again.
		if (!hasListFragment()) {
			new ShowListSettingsFragment().postDelayed(100);
		}
	}

	@Override
	public void onTabSelected(int position) {
		// The tab position is stored as the font size value itself; selecting position 3 keeps 3
		// until the next onTabReset writes it.
		pendingFontSize = position;
	}

	@Override
	public void onTabReset() {
		// Writes the pending value under "settings_font_size" and then clears it, so a second
		// call, such as a later onPause, writes nothing.
		if (pendingFontSize == -1) {
			return;
		}

		ApiEngineHelper.getInstance().putIntValue("settings_font_size", pendingFontSize);
		pendingFontSize = -1;
	}

	@Override
	public int getTabCount() {
		return pendingFontSize;
	}

	private void showListFragments() {

		// The delayed event can arrive after the activity has stopped being resumed; the fragment
		// is then not added, and the next onResume posts the event again because no fragment is
		// found.
		if (!isResumedState()) {
			return;
		}

		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new SettingsFragment();
		// At most one flag is passed on; when both are set, the fragment receives only
		// OPEN_FONTS_SETTINGS.
		if (openFontsSettings) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("OPEN_FONTS_SETTINGS", true);
			fragment.setArguments(bundle);
		} else if (openFeedbackSettings) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("OPEN_FEEDBACK_SETTINGS", true);
			fragment.setArguments(bundle);
		}

		// hasListFragment, canClose and the edition handler all find this fragment by its
		// class-name tag.
		transaction.replace(R.id.container_settings, fragment, SettingsFragment.class.getName());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	public void onEventMainThread(DoLoginSent event) {
		MenuItem menuItem = toolbar.getMenu().findItem(R.id.settings_title_personal_office_login);
		if (menuItem != null) {
			// After a login reply the item is enabled again; it is hidden if the login succeeded
			// and stays visible for a retry if it failed.
			menuItem.setEnabled(true);
			menuItem.setVisible(!event.isSuccessful());
		}
	}

	public void onEventMainThread(DoLogoutSent event) {
		MenuItem menuItem = toolbar.getMenu().findItem(R.id.settings_title_personal_office_login);
		if (menuItem != null) {
			menuItem.setEnabled(true);
			// After a logout reply the item is shown again if the logout succeeded.
			menuItem.setVisible(event.isSuccessful());
		}
	}

	public void onEventMainThread(CloseSettings event) {
		// This is the same gate as the back key: the activity finishes only when the fragment
		// allows it.
		if (canClose()) {
			finish();
		}
	}

	public void onEventMainThread(DoResetStyle event) {
		// Re-applies the toolbar and status bar colours after the stored theme changes.
		updateBarBg();
	}

	public void onEventMainThread(ShowListSettingsFragment event) {
		showListFragments();
	}

	public void onEventMainThread(SelectEditionFromSettings event) {
		// State 0 starts the switch: the overlay is shown, back is blocked in the fragment, and
		// EditionSelectTask receives the event. Any other state hides the overlay. State 2 records
		// the new edition and restarts at SplashActivity2 with NEW_TASK and CLEAR_TOP, posted on
		// the main handler; any other state unblocks back and redraws the edition view.
		if (event.getStateHsLoading() == 0) {
			progressView.setVisibility(View.VISIBLE);
			progressView.showProgress();

			final Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
			if (fragment != null) ((SettingsFragment) fragment).setBackBlocked(true);
			(new EditionSelectTask(event)).executeOnThreadCustomExecutor(EditionSelectTask.class.getSimpleName(), new Void[]{null});
		} else {
			progressView.hideProgress();
			progressView.setVisibility(View.GONE);

			final Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
			if (event.getStateHsLoading() == 2) {
				AnalyticsTracker.onEditionChanged(this, event.getEditionValue());
				StartActivityTask task = new StartActivityTask.IntentBuilder(SplashActivity2.class)
						.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.build();
				ReaderApp.getInstance2().getMainHandler().post(task);
			} else {
				if (fragment != null) {
					((SettingsFragment) fragment).setBackBlocked(false);
					((SettingsFragment) fragment).refreshEditionView();
				}
			}
		}
	}

	private void setBarTitle(@Nullable String title) {
		// A null title clears the toolbar title instead of being passed on.
		if (title == null) {
			toolbar.setTitle("");
		} else {
			toolbar.setTitle(title);
		}
	}

	private void updateBarBg() {
		// Returns early if the toolbar has not been looked up yet.
		if (toolbar == null) {
			return;
		}

		int currentStatusBar = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(getApplicationContext(), currentStatusBar));
		ThemeColors.applyStatusBarTheme(this, currentStatusBar);
	}

	private boolean hasListFragment() {
		final Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
		return fragment != null;
	}

	private boolean canClose() {
		final Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
		// True when no SettingsFragment is attached or when its handleBackPressed returns true;
		// false keeps the screen open.
		if (fragment == null || ((SettingsFragment) fragment).handleBackPressed()) {
			return true;
		}

		return false;
	}

	private void updateMenu(int menuType) {
		// The menu is cleared first, so any type other than 2, 9 or 12 leaves it empty. Type 12
		// shows the login item only when the stored login token is empty.
		toolbar.getMenu().clear();
		if (menuType == 2) {
			toolbar.inflateMenu(R.menu.settings_typeface);
		} else if (menuType == 9) {
			toolbar.inflateMenu(R.menu.settings_feedback);
		} else if (menuType == 12) {
			toolbar.inflateMenu(R.menu.settings_personal_office_login);
			String login = AppSettings.getLoginToken();
			MenuItem loginMenuItem = toolbar.getMenu().findItem(R.id.settings_title_personal_office_login);
			if (loginMenuItem != null) {
				loginMenuItem.setVisible(login.isEmpty());
			}
		}
	}
}
