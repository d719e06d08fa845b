/*
 * Shows the user's favorite articles in a vertical RecyclerView with swipe gestures, an
 * empty-state logo and text, and a loading spinner. Views and the adapter are built in
 * onCreateView, which also registers the fragment on the default EventBus until onDestroyView.
 * Each onResume stores a fresh FavoriteBundle and asks ApiEngineHelper for favorites on a new
 * thread. The answer arrives as a FavoriteBundle event on the main thread and is applied only if
 * it equals the stored one. The theme is read from the settings_theme value on create, on resume
 * and on each DoResetStyle event.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.fragment.ActiveTrackingFragment;
import ru.belrolia.reader5.listener.FavoritesItemTouchHelperCallback;
import de.greenrobot.event.EventBus;

public class FavoritesFragment extends ActiveTrackingFragment {
    /**
     * Last list handed to the adapter. It is never null after a result arrives, because a missing
     * or empty result becomes a new empty list.
     */
    public ArrayList articles;
    public FavoritesAdapter adapter;
    public FavoritesItemTouchHelperCallback swipeHelper;

    public RecyclerView recyclerView;
    public View progressView;
    public ImageView logoView;
    public TextView emptyText;
    public CircularProgressDrawer progressController;

    /**
     * Token of the most recent load request. Results that carry any other bundle are dropped, so a
     * slow earlier load cannot overwrite a newer one.
     */
    public FavoriteBundle bundle;
    /**
     * 0 selects the grey logo; any other value selects the b-theme logo.
     */
    public int theme;

    public static FavoriteBundle getFavoriteBundle(FavoritesFragment fragment) {
        return fragment.bundle;
    }

    public static void setFavoriteBundle(FavoritesFragment fragment, FavoriteBundle favoriteBundle) {
        fragment.bundle = favoriteBundle;
    }
    
    /**
     * Also hides the logo, which doubles as the empty-state image, so updateEmptyState has to run
     * afterwards once the list state is known.
     */
    private void hideLoading() {
        progressController.stop();
        logoView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }
    
    /**
     * Needs recyclerView, adapter and logoView, which only exist once onCreateView has run.
     */
    private void applyTheme() {
        recyclerView.setBackgroundColor(ThemeColors.getFavouritesListBgColor(getContext(), theme));
        adapter.setTheme(theme);
        
        int logoRes = theme == 0 ? DrawableIds2.ic_ria_logo_grey :
            DrawableIds2.ic_ria_logo_grey_b_theme;
        logoView.setImageResource(logoRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
             ViewGroup container, 
             Bundle savedInstanceState) {
        
        // Guarded because onCreateView can run again for the same fragment after its view was
        // destroyed and recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        View view = inflater.inflate(LayoutResources.fragment_favorites, container, false);
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        logoView = view.findViewById(ResourceIds2.fragment_favorites_image_logo);
        emptyText = view.findViewById(ResourceIds2.fragment_favorites_no_articles_text_view);
        progressView = view.findViewById(ResourceIds2.fragment_favorites_big_progress_view);
        progressController = new CircularProgressDrawer(progressView, ColorResources.accent_color_w_theme, 2.0f, 40.0f, DeviceUtils.dpToPx(2f));
        emptyText.setTypeface(FontManager.getInstance().getRegular());
        // Starts with the spinner and the empty state hidden until a load result decides what to
        // show.
        hideEmptyState();
        hideLoading();
        
        recyclerView = view.findViewById(ResourceIds2.fragment_favorites_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FavoritesAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because the swipe callback is built with the
        // adapter.
        attachItemTouchHelper();
        
        if (savedInstanceState == null) {
            getArguments();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void onEventMainThread(DoResetStyle event) {
        // Ignored while the fragment is inactive or before the adapter exists, because applyTheme
        // touches both the views and the adapter.
        if (!isFragmentActive() || adapter == null) return;
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        applyTheme();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // adapter is null only if the view was never created.
            adapter.unfavoriteSelected();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Loads favorites off the main thread. A fresh bundle is stored first, on the main thread,
        // so the result event can be matched to this request.
        final FavoriteBundle requestBundle = new FavoriteBundle();
        FavoritesFragment.setFavoriteBundle(FavoritesFragment.this, requestBundle);
        // A new thread starts on each resume. An older thread's result is thrown away by the
        // bundle check, because the field has already been replaced.
        new Thread() {
            @Override
            public void run() {
                super.run();
                ApiEngineHelper.getInstance().getFavorites(ReaderApp.getInstance2(), requestBundle);
            }
        }.start();
        
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        applyTheme();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void hideEmptyState() {
        logoView.setVisibility(View.GONE);
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void attachItemTouchHelper() {
        // Allows no drag directions (0) and swipes both left and right. The callback is also kept
        // in swipeHelper.
        FavoritesItemTouchHelperCallback callback = swipeHelper = new FavoritesItemTouchHelperCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public final void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }
    
    public final void showEmptyState() {
        logoView.setVisibility(View.VISIBLE);
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(FavoriteBundle event) {
        // Results from any request other than the latest are ignored, which leaves the spinner and
        // the list as they are.
        if (!event.equals(bundle)) return;
        hideLoading();
        
        // Null and empty results both become a new empty list, so the empty state shows and
        // setData never receives null.
        if (event.getList() != null && !event.getList().isEmpty()) {
            articles = event.getList();
        } else {
            articles = new ArrayList();
        }
        updateEmptyState(articles.isEmpty());
        adapter.setData(articles);
        adapter.notifyDataSetChanged();
    }
    
    public void onEventMainThread(FavoriteOperationFinishedEvent event) {
        // Uses the adapter's current item count rather than articles, so the empty state follows
        // whatever the adapter now holds.
        updateEmptyState(adapter.getItemCount() == 0);
    }
}
