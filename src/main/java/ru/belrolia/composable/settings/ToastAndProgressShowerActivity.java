/*
 * Activity base on NavigationBaseActivity that implements ErrorAndLoadingView. showErrMessage
 * shows a themed snackbar with an Ok action, but only while the activity is resumed. showLoading
 * toggles a progress view when the layout has one. The toolbar's home item is routed to back
 * handling.
 */
package ru.belrolia.composable.settings;

import android.view.MenuItem;
import android.view.View;

import com.ErrorAndLoadingView;
import kotlin.jvm.internal.Intrinsics;
import com.SnackbarDecorator;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import ru.belrolia.radioSp21.views.ViewExtKt;
import ru.belrolia.reader5.activity.NavigationBaseActivity;
import ru.ria.ria.R;

public class ToastAndProgressShowerActivity extends NavigationBaseActivity implements ErrorAndLoadingView {
    public static final int $stable = 8;

    @Override
    public void showErrMessage(String errorParam) {
        Intrinsics.checkNotNullParameter(errorParam, "errorParam");
        // When the activity is not resumed, the message is dropped rather than queued for later.
        if (isResumedState()) {
            // LENGTH_INDEFINITE keeps the bar on screen until the Ok action is tapped or the bar
            // is dismissed. The bar is anchored to the view with id coordinatorLayout, so the
            // layout must contain it.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), errorParam, Snackbar.LENGTH_INDEFINITE)
                    .setTextColor(ContextCompat.getColor(this, R.color.label_primary))
                    .setBackgroundTint(ContextCompat.getColor(this, R.color.bg_primary))
                    .setActionTextColor(ContextCompat.getColor(this, R.color.tint_primary))
                    .setAction("Ok", ToastAndProgressShowerActivity::onActionClick);

            Intrinsics.checkNotNullExpressionValue(snackbar, "setAction(...)");
            // The decorator runs after the colours and the action are set and before show, so it
            // sees the finished snackbar.
            SnackbarDecorator.INSTANCE.decorate(this, snackbar);

            snackbar.show();
        }
    }

    public static final void onActionClick(View view) {
        // the action only dismisses the snackbar
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int toolbarId = item.getItemId();

        if (toolbarId == android.R.id.home) {
            // The home arrow goes through the back dispatcher, so any registered back callbacks
            // run, and returning true marks the item as consumed.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showLoading(boolean isVisible) {
        View loadingProgressView = findViewById(R.id.loadingProgressView);
        // The null check lets layouts without a loadingProgressView call this without failing.
        if (loadingProgressView != null) {
            ViewExtKt.setViewVisible(loadingProgressView, isVisible);
        }
    }
}
