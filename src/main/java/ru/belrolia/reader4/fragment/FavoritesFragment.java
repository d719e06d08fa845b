/*
 * Shows the saved favorite articles in a vertical list, with a logo and message when the list is
 * empty and a spinner view for loading. onCreateView binds the views, registers with EventBus and
 * wires up the adapter and swipe handling. onResume starts a background request tied to a fresh
 * FavoriteBundle, and the matching FavoriteBundle event, delivered on the main thread, fills the
 * adapter. Other bus events reapply theme colors or refresh the empty state, and onDestroyView
 * unregisters from the bus.
 */
package ru.belrolia.reader4.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BaseFragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import com.LoadingHelper;
import androidx.annotation.NonNull;
import com.SwipeController;
import com.ThemeColors;

import java.util.ArrayList;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.adapter.FavoriteArticlesAdapter;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.event.FavoriteOperationFinishedEvent;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader5.listener.FavoritesItemTouchHelperCallback;

public class FavoritesFragment extends BaseFragment {

    /**
     * Holds the last list shown; it is never null once a FavoriteBundle reply has been handled.
     */
    private ArrayList<IArticle> articles;

    private RecyclerView recyclerView;
    private View bigProgressView;
    private FavoriteArticlesAdapter adapter;
    private ImageView logoImage;

    private TextView noArticlesText;

    private LoadingHelper loadingHelper;

    private int pendingIndex;
    private ProgressView progressView;
    /**
     * Token for the latest load request; replies carrying any other bundle are ignored.
     */
    private FavoriteBundle favoriteBundle;
    /**
     * Read at view creation and again each time the theme is applied; 0 selects the default look
     * and any other value selects the alternate logo.
     */
    private int theme;
    private CircularProgressDrawable progressHelper;

    private SwipeController swipeController;

    public FavoritesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a recreated view from registering twice. The matching unregister in
        // onDestroyView stops events once the view is gone.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);

        logoImage = (ImageView) view.findViewById(R.id.fragment_favorites_image_logo);

        noArticlesText = (TextView) view.findViewById(R.id.fragment_favorites_no_articles_text_view);
        bigProgressView = view.findViewById(R.id.fragment_favorites_big_progress_view);
        // Must exist before the hideProgress call below, because that call stops it.
        progressHelper = new CircularProgressDrawable(bigProgressView, R.color.accent_color_w_theme);

        noArticlesText.setTypeface(FontManager.getInstance().getRegular());

        hideEmptyState();
        hideProgress();

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_favorites_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FavoriteArticlesAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Runs after the adapter and the list exist, because the swipe callback is bound to this
        // adapter and attached to this list.
        setupItemTouchHelper();

        if (savedInstanceState == null) {
            getArguments();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    /**
     * Reapplies colors on a style reset. It returns early when the fragment is inactive or no
     * adapter was built, and it reads the current theme setting again.
     */
    public void onEventMainThread(DoResetStyle doResetStyle) {
        if (!isFragmentActive()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        applyTheme();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Runs on every pause, before the superclass handler, whenever the view has built an
            // adapter.
            adapter.deleteFavoriteAndClear();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs off the main thread and its result comes back as a FavoriteBundle event.
        // Each resume stores a new bundle in the field, which makes any earlier reply that is
        // still pending stale.
        final FavoriteBundle requestBundle = new FavoriteBundle();
        favoriteBundle = requestBundle;
        new Thread() {
            @Override
            public void run() {
                super.run();
                ApiEngineHelper.getInstance().getFavoriteArticles2(ReaderApp.getInstance(),
                        requestBundle
                );
            }
        }.start();
        // Applied at once, without waiting for the load to finish.
        applyTheme();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(FavoriteBundle favoriteBundle) {
        // Drops replies to older requests, for example when two resumes happen and the first load
        // finishes last.
        if (!favoriteBundle.equals(FavoritesFragment.this.favoriteBundle)) return;
        hideProgress();
        // A null or empty list becomes a new empty list, so articles is never null and the empty
        // state is shown.
        if (favoriteBundle.getList() == null || favoriteBundle.getList().isEmpty()) {
            articles = new ArrayList<>();
        } else {
            articles = favoriteBundle.getList();
        }
        updateEmptyState(articles.isEmpty());

        adapter.setData(articles);
        adapter.notifyDataSetChanged();
    }

    /**
     * After a favorite operation finishes, the empty state follows the adapter's current item
     * count, not the articles field.
     */
    public void onEventMainThread(FavoriteOperationFinishedEvent e) {
        updateEmptyState(adapter.getItemCount() == 0);
    }

    private void updateEmptyState(boolean showEmpty) {
        if (showEmpty) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }

    private void setupItemTouchHelper() {
        swipeController = new SwipeController();
        // Drag flags of 0 turn dragging off, so only left and right swipes are handled.
        ItemTouchHelper.Callback callback = new FavoritesItemTouchHelperCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    private void applyTheme() {
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        Context context = getContext();
        recyclerView.setBackgroundColor(ThemeColors.getFavouritesListBgColor(context, theme));
        adapter.setTheme(theme);
        int imageResource = R.drawable.ic_ria_logo_grey;
        // Theme 0 keeps the grey logo; any other value picks the b_theme variant.
        if (theme != 0) {
            imageResource = R.drawable.ic_ria_logo_grey_b_theme;
        }
        logoImage.setImageResource(imageResource);
     }

    private void hideEmptyState() {
        logoImage.setVisibility(View.GONE);
        if (noArticlesText != null) {
            noArticlesText.setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {
        logoImage.setVisibility(View.VISIBLE);
        if (noArticlesText != null) {
            noArticlesText.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress(){
        logoImage.setVisibility(View.VISIBLE);
        bigProgressView.setVisibility(View.VISIBLE);
        progressHelper.start();
    }

    /**
     * The empty state also uses the logo, so this hides it too. The FavoriteBundle handler calls
     * this first and then decides the empty state.
     */
    private void hideProgress(){
        progressHelper.stop();
        logoImage.setVisibility(View.GONE);
        bigProgressView.setVisibility(View.GONE);
    }

}
