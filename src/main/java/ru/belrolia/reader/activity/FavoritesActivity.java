/*
 * Shows the favourites list inside the settings layout, themed from the settings_theme value.
 * onResume posts a delayed ShowListFavoritesFragment event when no FavoritesFragment is tagged,
 * and the main-thread handler adds the fragment only if the activity is still resumed. Toolbar
 * navigation posts CloseFavorites, which finishes the activity as the back key does. onPause
 * commits pending values through ApiEngineHelper before the superclass pauses.
 */
package ru.belrolia.reader.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;
import com.PostEventClickListener;
import com.FavoritesFragment;
import com.LayoutResources;
import com.ResourceIds2;
import com.ThemeColors;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.favorite.CloseFavorites;
import ru.belrolia.reader4.event.favorite.ShowListFavoritesFragment;

public class FavoritesActivity extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_settings);
        // The guard skips a second registration, which greenrobot EventBus rejects; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final View root = findViewById(ResourceIds2.root_settings_activity);
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        root.setBackgroundColor(ThemeColors.getBackgroundColor(this, theme));

        toolbar = findViewById(ResourceIds2.toolbar);
        // The settings title set here is replaced by the favourites title a few steps later
        // through setToolbarTitle.
        toolbar.setTitle(R.string.settings_title);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new PostEventClickListener<>(CloseFavorites.class));

        setToolbarTitle(getResources().getString(R.string.favorites_title));
        applyTheme();

        final View progressView = findViewById(ResourceIds2.activity_progress_view);
        // A missing progress view is tolerated; when found, it is hidden.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onEventMainThread(CloseFavorites event) {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        // Commits pending values on each pause, before the superclass handles it.
        ApiEngineHelper.getInstance().commitDutyValues();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPresentFavoritesFragment()) {
            // The fragment is added through an EventBus round trip delayed by 100 rather than
            // directly. If the activity has left the resumed state by delivery, showListFragments
            // drops the request, and the next onResume posts again.
            new ShowListFavoritesFragment().postDelayed(100);
        }
    }
    public final boolean isPresentFavoritesFragment() {
        return getSupportFragmentManager().findFragmentByTag(FavoritesFragment.class.getName()) != null;
    }

    private void setToolbarTitle(final String title) {
        // A null title clears the toolbar text instead of passing null to setTitle.
        if (title == null) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
    }

    private void showListFragments() {
        // Replace uses the class-name tag, so isPresentFavoritesFragment finds the fragment on
        // later resumes and no second one is added.
        if (!isResumedState()) return;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = new FavoritesFragment();
        transaction.replace(ResourceIds2.container_settings, fragment, FavoritesFragment.class.getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void applyTheme() {
        if (toolbar == null) return;
        // The theme is read again here rather than passed in from onCreate, giving the same value
        // unless the setting changed in between.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        toolbar.setBackgroundColor(ThemeColors.getWhiteBarBgColor(getApplicationContext(), theme));
        ThemeColors.applyStatusBarTheme(this, theme);
    }
    public void onEventMainThread(final ShowListFavoritesFragment event) {
        showListFragments();
    }

}
