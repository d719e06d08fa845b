/*
 * Hosts the favorites empty-state composable inside a classic Android view. Content opens a
 * restart group, renders FavoriteStubComposable unless the composer decides to skip, and then
 * registers a lambda that calls restartContent when that scope is invalidated. restartContent
 * calls Content again with bit 0 of the flags set, so the body runs. All constructors end in the
 * three-argument one.
 */
package ru.belrolia.reader5.ui.view.favorite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AbstractComposeView;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;

public final class FavoriteStubView extends AbstractComposeView {

    public static final int $stable = AbstractComposeView.$stable;

    public FavoriteStubView(Context context) {
        // Mask 6 sets bits 2 and 4, so the delegating constructor replaces the attribute set with
        // null and the style attribute with 0.
        this(context, null, 0, 6, null);
    }

    // Re-runs Content when the recompose scope is restarted.
    private static Unit restartContent(FavoriteStubView view, int changed, Composer composer, int scopeChanged) {
        // OR-ing in 1 sets the force bit, so the re-run executes the body instead of skipping.
        view.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    @Override
    public void Content(Composer composer, int $changed) {
        // Group key 258808581 must stay stable between compositions; bit 0 of $changed forces execution
        // instead of skipping.
        Composer restartComposer = composer.startRestartGroup(258808581);
        int forceFlag = $changed & 1;
        if (restartComposer.shouldExecute(forceFlag != 0, forceFlag)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(258808581, $changed, -1, "ru.belrolia.reader5.ui.view.favorite.FavoriteStubView.Content (NoFavComposable.kt:37)");
            }
            // Passes 0 for the flags because the composable takes no parameters that could change.
            NoFavComposableKt.FavoriteStubComposable(restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // A non-null scope means this group can be invalidated, and the lambda is registered
            // so the composer can re-run Content later.
            scope.updateScope((nextComposer, nextChanged) -> restartContent(this, $changed, nextComposer, nextChanged));
        }
    }

    public FavoriteStubView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask drops the given attribute set and bit 4 drops the given style attribute,
        // replacing them with null and 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FavoriteStubView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set but forces the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public FavoriteStubView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
