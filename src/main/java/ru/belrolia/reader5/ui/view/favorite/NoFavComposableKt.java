/*
 * Builds the favorites empty state as a centered column with an illustration, a title and a
 * narrower subtitle. FavoriteStubComposable emits the column's layout node by hand. It computes a
 * measure policy, then creates a node on first composition or reuses the existing one. It sets the
 * measure policy, composition locals, key hash and modifier, emits the three children and closes
 * the node. ViewPreview only hosts that composable. Each restartable function registers a lambda
 * that re-invokes it with the force bit set when its scope is invalidated.
 */
package ru.belrolia.reader5.ui.view.favorite;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.ColorResources;
import androidx.compose.runtime.ComposablesKt;
import kotlin.jvm.functions.Function2;
import com.ComposeTextStyleKt;
import com.NodeUpdater;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.runtime.CompositionLocalMap;
import com.DrawableIds2;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.Unit;
import androidx.compose.ui.res.VectorResources_androidKt;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.views.PlaceholderCompose;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;

public final class NoFavComposableKt {
    public static final void FavoriteStubComposable(Composer composer, final int $changed) {
        // Opens the restart group that endRestartGroup closes at the end; both branches below must
        // reach it.
        Composer restartComposer = composer.startRestartGroup(-1206043714);
        // Bit 0 of $changed forces a run; otherwise the composer may skip when nothing changed.
        if (restartComposer.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1206043714, $changed, -1, "ru.belrolia.reader5.ui.view.favorite.FavoriteStubComposable (NoFavComposable.kt:46)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Arrangement.HorizontalOrVertical verticalArrangement = Arrangement.INSTANCE.getCenter();
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            Alignment.Horizontal horizontalAlignment = alignmentCompanion.getCenterHorizontally();
            // Centers the column's children both vertically and horizontally.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, restartComposer, 54);
            // Key hash, composition locals and the materialized modifier are read before the node
            // starts, because they are applied to this node below.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, modifierCompanion);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // A missing applier is reported as an error before any node is created.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // The first composition inserts a new layout node; later compositions reuse the one
            // already in the slot table.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = NodeUpdater.of(restartComposer);
            NodeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(updater, localMap, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is written only on insert or when it differs from the remembered value,
            // so unchanged recompositions do no extra work.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
            ImageVector image = VectorResources_androidKt.vectorResource(ImageVector.Companion, DrawableIds2.ic_placeholder_favorites, restartComposer, 6);
            // The illustration's content description is the title string, and 16 dp of bottom
            // padding separates it from the title.
            ImageKt.Image(image, StringResources_androidKt.stringResource(R.string.favorite_empty_title, restartComposer, 0), PlaceholderCompose.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, DpKt.getDp(16)), alignmentCompanion.getCenter(), null, 0.0f, null, restartComposer, 3456, 112);
            // The title uses the Header4 font in the primary label color, wrapping its size and
            // centered horizontally.
            PlaceholderCompose.RiaViewText(ComposeTextStyleKt.composeFontOf(ComposeFontStyle.Header4), ReaderApp.getInstance2(), SizeKt.wrapContentWidth(SizeKt.wrapContentHeight(modifierCompanion, alignmentCompanion.getTop(), false), alignmentCompanion.getCenterHorizontally(), false), StringResources_androidKt.stringResource(R.string.favorite_empty_title, restartComposer, 0), ColorResources.label_primary, ComposeFontStyle.Header4, false, restartComposer, 196992);
            // The subtitle sits in its own replace group, which must close before the column node
            // ends.
            restartComposer.startReplaceGroup(2033809456);
            // The subtitle is fixed at 270 dp wide with 8 dp of top padding. It uses the
            // Paragraph2Reg style in the secondary font color and passes true where the title
            // passes false.
            PlaceholderCompose.RiaViewText(ComposeTextStyleKt.composeFontOf(ComposeFontStyle.Header4), ReaderApp.getInstance2(), SizeKt.wrapContentWidth(SizeKt.wrapContentHeight(PlaceholderCompose.padding(PlaceholderCompose.width(modifierCompanion, DpKt.getDp(270)), 0.0f, DpKt.getDp(8), 0.0f, 0.0f), alignmentCompanion.getTop(), false), alignmentCompanion.getCenterHorizontally(), false), StringResources_androidKt.stringResource(R.string.favorite_empty_subtitle, restartComposer, 0), ColorResources.secondary_font, ComposeFontStyle.Paragraph2Reg, true, restartComposer, 196992);
            restartComposer.endReplaceGroup();
            // Closing the node here makes the image and both texts emitted above the column's
            // children.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures the incoming flags so the re-run passes the same inputs plus the force bit.
            scope.updateScope((nextComposer, nextChanged) -> restartFavoriteStubComposable($changed, nextComposer, nextChanged));
        }
    }

    // Re-runs FavoriteStubComposable when the recompose scope is restarted.
    private static Unit restartFavoriteStubComposable(int changed, Composer composer, int scopeChanged) {
        // Sets bit 0 before calling, so the restarted composable always executes rather than
        // skipping.
        FavoriteStubComposable(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Private and used only as a host that renders FavoriteStubComposable in its own restart
     * group.
     */
    private static final void ViewPreview(Composer composer, final int $changed) {
        Composer restartComposer = composer.startRestartGroup(-756903666);
        if (restartComposer.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-756903666, $changed, -1, "ru.belrolia.reader5.ui.view.favorite.ViewPreview (NoFavComposable.kt:94)");
            }
            FavoriteStubComposable(restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, nextChanged) -> restartViewPreview($changed, nextComposer, nextChanged));
        }
    }

    // Re-runs ViewPreview when the recompose scope is restarted.
    private static Unit restartViewPreview(int changed, Composer composer, int scopeChanged) {
        // Re-runs the preview with the force bit set, mirroring the other restart helpers.
        ViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
