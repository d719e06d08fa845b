/*
 * Walks an ad's view tree to put one click listener on its plain views, or only to find the ad's
 * media, icon, section, viewability and promo-card views. Every view is held through a weak
 * reference, so the binder never keeps the layout alive, and the getters return null once a view
 * has been collected. create() binds listeners through bindClickListeners, while attach() only
 * runs findAdViews. unregisterClickListeners undoes the binding through the explicit clickable
 * list if one was given, otherwise by walking the tree again from the root.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.NonNull3;
import com.Nullable2;
import com.SectionView;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.PromoCardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClickListenerBinder {

    /**
     * Set when the explicit clickable list contains a MediaAdView; that view is recorded in
     * viewRefs but the list loop gives it no listener.
     */
    private boolean hasMediaView = false;
    @Nullable2
    private WeakReference<IconAdView> iconAdView;
    @Nullable2
    private WeakReference<SectionView> sectionView;
    @Nullable2
    private WeakReference<ViewabilityView> viewabilityView;
    @Nullable2
    private WeakReference<MediaAdView> mediaAdView;
    @Nullable2
    private WeakReference<PromoCardView> promoCard;
    @NonNull3
    private final WeakReference<ViewGroup> rootRef;

    /**
     * Non-null only when create() got a non-empty clickable list. Its presence turns applyListener
     * into a no-op, so only the listed views get the listener, and it tells
     * unregisterClickListeners to clear just those views. A list holding only nulls still leaves
     * this empty but non-null.
     */
    @Nullable2
    private List<WeakReference<View>> viewRefs;

    private ClickListenerBinder(@NonNull3 ViewGroup rootView) {
        rootRef = new WeakReference<>(rootView);
        findAdViews(rootView);
    }

    private ClickListenerBinder(@NonNull3 ViewGroup rootView,
                                @Nullable2 List<View> clickableViews,
                                @Nullable2 View.OnClickListener listener) {
        rootRef = new WeakReference<>(rootView);
        if (clickableViews != null && !clickableViews.isEmpty()) {
            viewRefs = new ArrayList<>();
            for (View view : clickableViews) {
                if (view == null) {
                    continue;
                }
                viewRefs.add(new WeakReference<>(view));
                if (view instanceof MediaAdView) {
                    hasMediaView = true;
                    continue;
                }
                view.setOnClickListener(listener);
            }
        }
        // The tree walk still runs when a list is given, but then it only records the special
        // views, because applyListener does nothing once viewRefs is set.
        bindClickListeners(rootView, listener);
    }

    /**
     * Acts only in the no-list case, where every visited ordinary view gets the listener.
     */
    private void applyListener(@NonNull3 View view, @Nullable2 View.OnClickListener listener) {
        if ((viewRefs == null)) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A root that is itself a promo-card recycler or media view is recorded and left without
     * listeners. Direct children that are section, viewability or icon views are recorded and
     * skipped, with no listener and no descent; other child groups go to bindChildListeners.
     */
    private void bindClickListeners(@NonNull3 ViewGroup rootView, @Nullable2 View.OnClickListener listener) {
        if (registerContainer(rootView)) {
            return;
        }
        applyListener(rootView, listener);
        for (View child : childrenOf(rootView)) {
            if (registerSpecialView(child) || registerIconView(child)) {
                continue;
            }
            applyListener(child, listener);
            if (child instanceof ViewGroup) {
                bindChildListeners((ViewGroup) child, listener);
            }
        }
    }

    /**
     * Below the first level, each child gets the listener, when applyListener is active, before
     * the icon check. An icon view found here therefore still gets the listener but is not
     * descended into, and section and viewability views are only singled out at the root level.
     */
    private void bindChildListeners(@NonNull3 ViewGroup group, @Nullable2 View.OnClickListener listener) {
        if (registerContainer(group)) {
            return;
        }
        for (View child : childrenOf(group)) {
            applyListener(child, listener);
            if (registerIconView(child)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                bindChildListeners((ViewGroup) child, listener);
            }
        }
    }

    public static ClickListenerBinder create(@NonNull3 ViewGroup rootView,
                                             @Nullable2 List<View> clickableViews,
                                             @Nullable2 View.OnClickListener listener) {
        return new ClickListenerBinder(rootView, clickableViews, listener);
    }

    public static ClickListenerBinder attach(@NonNull3 ViewGroup rootView) {
        return new ClickListenerBinder(rootView);
    }

    // Returns true once both the media view and the icon view have been found
    private boolean findAdViews(@NonNull3 ViewGroup container) {
        // A media or icon container is recorded without looking inside. Otherwise the search runs
        // depth-first and stops at the first subtree after which both views are known. For
        // example, with root [IconAdView, LinearLayout[MediaAdView]], the first child records the
        // icon and returns false; the second records the media view and returns true, which the
        // root returns at once.
        if (container instanceof MediaAdView) {
            mediaAdView = new WeakReference<>((MediaAdView) container);
        } else if (container instanceof IconAdView) {
            iconAdView = new WeakReference<>((IconAdView) container);
        } else {
            for (View child : childrenOf(container)) {
                if ((child instanceof ViewGroup) && findAdViews((ViewGroup) child)) {
                    return true;
                }
            }
        }
        return mediaAdView != null && iconAdView != null;
    }

    /**
     * Returning true makes both walks skip this group's children, so nothing inside a promo card
     * or media view is touched.
     */
    private boolean registerContainer(@NonNull3 ViewGroup group) {
        if (group instanceof PromoCardRecyclerView) {
            promoCard = new WeakReference<>((PromoCardView) group);
            return true;
        }
        if (group instanceof MediaAdView) {
            mediaAdView = new WeakReference<>((MediaAdView) group);
            return true;
        }
        return false;
    }

    /**
     * Clears the listener on every descendant except recycler, media, section and viewability
     * views, whose whole subtrees are also left alone; only the container's descendants are
     * visited.
     */
    private void clearClickListeners(@NonNull3 ViewGroup container) {
        for (View child : childrenOf(container)) {
            if (!(child instanceof RecyclerView
                    || child instanceof MediaAdView
                    || child instanceof SectionView
                    || child instanceof ViewabilityView)) {
                child.setOnClickListener(null);
                if (child instanceof ViewGroup) {
                    clearClickListeners((ViewGroup) child);
                }
            }
        }
    }

    private boolean registerIconView(View child) {
        if (child instanceof IconAdView) {
            iconAdView = new WeakReference<>((IconAdView) child);
            return true;
        }
        return false;
    }

    /**
     * A live view of the group's children: getChildCount is read on every hasNext, so adding or
     * removing children mid-loop changes what is visited. remove() keeps Iterator's default, which
     * throws UnsupportedOperationException.
     */
    private static Iterable<View> childrenOf(@NonNull3 final ViewGroup container) {
        return new Iterable<View>() {
            @Override
            @NonNull3
            public Iterator<View> iterator() {
                return new Iterator<View>() {
                    private int index = 0;

                    @Override
                    public boolean hasNext() {
                        return index < container.getChildCount();
                    }

                    @Override
                    public View next() {
                        return container.getChildAt(index++);
                    }
                };
            }
        };
    }

    private boolean registerSpecialView(@NonNull3 View child) {
        if (child instanceof SectionView) {
            sectionView = new WeakReference<>((SectionView) child);
            return true;
        }
        if (child instanceof ViewabilityView) {
            viewabilityView = new WeakReference<>((ViewabilityView) child);
            return true;
        }
        return false;
    }

    /**
     * Replaces whatever viewability view the tree walk recorded.
     */
    public void setViewabilityView(@NonNull3 ViewabilityView view) {
        viewabilityView = new WeakReference<>(view);
    }

    public void unregisterClickListeners() {
        // Clears only the listed views, whichever of them are still alive.
        if (viewRefs != null) {
            for (WeakReference<View> weakView : viewRefs) {
                View view = weakView.get();
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        } else {
            final ViewGroup rootView = rootRef.get();
            if (rootView != null) {
                if (!(rootView instanceof PromoCardRecyclerView || rootView instanceof MediaAdView)) {
                    rootView.setOnClickListener(null);
                }
                clearClickListeners(rootView);
            }
        }
    }

    @Nullable2
    public IconAdView getIconAdView() {
        return iconAdView != null ? iconAdView.get() : null;
    }

    @Nullable2
    public SectionView getSectionView() {
        return sectionView != null ? sectionView.get() : null;
    }

    @Nullable2
    public ViewabilityView getViewabilityView() {
        return viewabilityView != null ? viewabilityView.get() : null;
    }

    @Nullable2
    public PromoCardView getPromoCard() {
        return promoCard != null ? promoCard.get() : null;
    }

    /**
     * True when no explicit list was given, or when the list included a MediaAdView.
     */
    public boolean isFullyTracked() {
        return viewRefs == null || hasMediaView;
    }

    @Nullable2
    public ViewGroup getRootView() {
        return rootRef.get();
    }

    /**
     * Detaches the listener if the view is still alive, then drops the reference so
     * getViewabilityView returns null; a second call returns early.
     */
    public void clearViewabilityListener() {
        if (viewabilityView == null) {
            return;
        }

        final ViewabilityView view = viewabilityView.get();
        if (view != null) {
            view.setViewabilityListener(null);
        }
        viewabilityView.clear();
        viewabilityView = null;
    }

    @Nullable2
    public Context getContext() {
        final ViewGroup rootView = rootRef.get();
        return rootView != null ? rootView.getContext() : null;
    }

    @Nullable2
    public MediaAdView getMediaAdView() {
        return mediaAdView != null ? mediaAdView.get() : null;
    }
}
