/*
 * Decides whether a bound native ad view counts as visible and wraps the verdict in an
 * AdViewHolder2 with a reason string. Both public entry points read the screen state, run
 * computeVisibilityStatus and then build the result; they differ only in the force flag, which the
 * strict variant sets to skip the background and visibility-percent checks. The checks run in a
 * fixed order, so the first failing one names the status, and only a view passing all of them goes
 * to the NativeAdAdapter for the final verdict. bindViewHolder must run first, since without a
 * holder every check past the background one reports the view as hidden.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdViewHolder2;
import com.yandex.mobile.ads.impl.DisplayConstants;
import com.yandex.mobile.ads.impl.ScreenStateReceiver;
import com.yandex.mobile.ads.impl.SomeViewFactory;
import com.yandex.mobile.ads.impl.VisibilityConfig;

class NativeAdVisibilityChecker implements SomeViewFactory {

    @NonNull3
    private final ScreenStateReceiver activityStateChecker;
    @VisibleForTesting
    @NonNull3
    public final NativeAdAdapter statusProvider;
    @Nullable2
    private NativeAdViewHolder2 viewHolder;

    public NativeAdVisibilityChecker(@NonNull3 final NativeAdAdapter statusProvider) {
        this.statusProvider = statusProvider;
        // Shared singleton, queried on every check to decide whether the app counts as in the
        // background.
        activityStateChecker = ScreenStateReceiver.getInstance();
    }

    /**
     * Stores the holder and hands it to the adapter so both evaluate the same view.
     */
    public void bindViewHolder(@NonNull3 final NativeAdViewHolder2 viewHolder) {
        this.viewHolder = viewHolder;
        statusProvider.setViewHolder(viewHolder);
    }

    @NonNull3
    public AdViewHolder2 checkVisibilityStrict(@NonNull3 final Context context, final int defaultVisibilityPercent) {
        final boolean isInBackground = !activityStateChecker.isUserInteractive(context);
        // Forcing means a backgrounded app or a view below the visibility percent does not end the
        // check early, and the adapter is also asked with true.
        final boolean shouldForceCheck = true;
        final var pair = computeVisibilityStatus(context, defaultVisibilityPercent, isInBackground, shouldForceCheck);
        final var visibilityResult = createVisibilityResult(context, pair.first, shouldForceCheck, defaultVisibilityPercent);
        // The reason stays null unless the adapter produced the status, as only that branch sets
        // it.
        visibilityResult.setNotVisibleReason(pair.second);
        return visibilityResult;
    }

    @Override
    @NonNull3
    public AdViewHolder2 createViewForType(@NonNull3 final Context context, final int defaultVisibilityPercent) {
        final boolean isInBackground = !activityStateChecker.isUserInteractive(context);
        final boolean shouldForceCheck = false;
        final var pair = computeVisibilityStatus(context, defaultVisibilityPercent, isInBackground, shouldForceCheck);
        final var visibilityResult = createVisibilityResult(context, pair.first, shouldForceCheck, defaultVisibilityPercent);
        visibilityResult.setNotVisibleReason(pair.second);
        return visibilityResult;
    }

    /**
     * @return true unless the view is known and at least 10 by 10 pixels
     */
    @VisibleForTesting
    public boolean isViewTooSmall() {
        // Example: a 12 by 8 pixel view is too small because its height is under 10, and a view
        // not yet laid out, at 0 by 0, is too small as well.
        if (viewHolder != null) {
            final View view = viewHolder.getView();
            if (view == null) {
                return true;
            }
            final int height = view.getHeight();
            return view.getWidth() < 10 || height < 10;
        }
        return true;
    }

    @VisibleForTesting
    public Pair<AdViewHolder2.VisibilityStatus, String> computeVisibilityStatus(
            @NonNull3 final Context context,
            final int defaultVisibilityPercent,
            final boolean isInBackground,
            boolean shouldForceCheck) {
        final AdViewHolder2.VisibilityStatus visibilityStatus;
        String visibilityNotVisibleReason = null;
        // Each branch assumes the ones above passed, so a hidden view is always reported as
        // hidden, never as too small.
        if (isInBackground && !shouldForceCheck) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.APPLICATION_INACTIVE;
        } else if (isViewHidden()) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.SUPERVIEW_HIDDEN;
        } else if (isViewTooSmall()) {
            visibilityStatus = AdViewHolder2.VisibilityStatus.TOO_SMALL;
        } else if (viewHolder == null
                || viewHolder.getView() == null
                || DisplayConstants.getVisibleArea(viewHolder.getView()) < 1) {
            // Reached when the view is at least 10 by 10 but its visible area is below 1, for
            // instance when it is laid out but scrolled fully off screen.
            visibilityStatus = AdViewHolder2.VisibilityStatus.VISIBLE_AREA_TOO_SMALL;
        } else if ((viewHolder == null
                || !DisplayConstants.isVisibleForPercent(viewHolder.getView(), defaultVisibilityPercent))
                && !shouldForceCheck) {
            // Only for non-forced checks: a view showing some area but less than
            // defaultVisibilityPercent of itself, say 30 percent when 50 is required, ends here.
            visibilityStatus = AdViewHolder2.VisibilityStatus.NOT_VISIBLE_FOR_PERCENT;
        } else {
            // The adapter receives the force flag and must return a NativeAdTypeInfo for the cast;
            // its status and reason become the result.
            final var holderStatus = (NativeAdTypeInfo) statusProvider.createAdapter(shouldForceCheck);
            visibilityStatus = holderStatus.getVisibilityStatus();
            visibilityNotVisibleReason = holderStatus.getNotVisibleReason();
        }
        return new Pair<>(visibilityStatus, visibilityNotVisibleReason);
    }

    public AdViewHolder2 createVisibilityResult(
            @NonNull3 final Context context,
            final AdViewHolder2.VisibilityStatus visibilityStatus,
            final boolean shouldForceCheck,
            final int defaultVisibilityPercent) {
        // The result carries only the status and a fresh VisibilityConfig.
        return new AdViewHolder2(visibilityStatus, new VisibilityConfig());
    }

    @VisibleForTesting
    public boolean isViewHidden() {
        if (viewHolder != null) {
            final View view = viewHolder.getView();
            // A missing holder or root view counts as hidden, so an unbound checker never reaches
            // the size or area checks.
            return view == null || DisplayConstants.isHidden(view);
        }
        return true;
    }
}
