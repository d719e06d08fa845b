/*
 * Renders a full-size placeholder that shows the all_viewed image above the all_articles_viewed
 * text, through direct Compose runtime calls. ViewStubNoMoreArticles emits two nested layout
 * nodes: a box whose modifier fills the available size with bg_primary, and inside it a column
 * centred in the box that holds the image and the text 16 dp apart. Each node goes through the
 * same steps: start or reuse the node, set measure policy, composition locals, key hash and
 * modifier, emit the children, then end the node. The nodes are ended in reverse order, the column
 * first and then the box, before the restart group closes.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.views;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.res.ColorResources_androidKt;
import com.ColorResources;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import com.NodeUpdater;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.unit.DpKt;
import com.DrawableIds2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.reader.R;

/**
 * Holds the stub and its preview as static members and carries no state.
 */
public final class ViewStubNoMoreArticlesKt {
    /**
     * Follows the same restart-group steps as ViewStubArticleLoading: it runs when shouldExecute
     * allows it, otherwise skips to the group end, and registers a restart lambda afterwards. The
     * box node opened first is the parent of the column node opened second.
     */
    public static final void ViewStubNoMoreArticles(Composer composer, final int $changed) {
        Composer startRestartGroup = composer.startRestartGroup(-996992187);
        if (startRestartGroup.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-996992187, $changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ViewStubNoMoreArticles (ViewStubNoMoreArticles.kt:18)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillMaxSize$default = SizeKt.fillMaxSize(companion, 1.0f);
            long colorResource = ColorResources_androidKt.colorResource(ColorResources.bg_primary, startRestartGroup, 0);
            Modifier background$default = PlaceholderCompose.background(fillMaxSize$default, colorResource);
            Alignment.Companion companion2 = Alignment.Companion;
            // The outer box places children without their own alignment at the top start; the
            // column below overrides this by aligning to the centre.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, background$default);
            ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
            Function0 constructor = companion3.getConstructor();
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer constructor2 = NodeUpdater.of(startRestartGroup);
            NodeUpdater.set(constructor2, boxMeasurePolicy, companion3.getSetMeasurePolicy());
            NodeUpdater.set(constructor2, currentCompositionLocalMap, companion3.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion3.getSetCompositeKeyHash();
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                constructor2.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                constructor2.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
            }
            NodeUpdater.set(constructor2, materializeModifier, companion3.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            // align needs a box scope, and BoxScopeInstance supplies it because this modifier
            // belongs to a child of the box just opened.
            Modifier align = boxScope.align(companion, companion2.getCenter());
            // Children are centred horizontally within the column, and spacedBy puts 16 dp between
            // each pair, so the image and the text end up 16 dp apart vertically.
            Alignment.Horizontal centerHorizontally = companion2.getCenterHorizontally();
            Arrangement.HorizontalOrVertical spacedBy = PlaceholderCompose.spacedBy(DpKt.getDp(16));
            // The column measure policy is built from that spacing and horizontal alignment and is
            // installed on the second node below.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(spacedBy, centerHorizontally, startRestartGroup, 54);
            int currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap2 = startRestartGroup.getCurrentCompositionLocalMap();
            // Only the align modifier goes to the column, so its size follows its content while
            // the box positions it in the centre.
            Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(startRestartGroup, align);
            Function0 constructor3 = companion3.getConstructor();
            // The second node repeats the applier check and the create-or-reuse step, so on
            // recomposition both the box and the column are reused in place.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor3);
            } else {
                startRestartGroup.useNode();
            }
            Composer constructor4 = NodeUpdater.of(startRestartGroup);
            NodeUpdater.set(constructor4, columnMeasurePolicy, companion3.getSetMeasurePolicy());
            NodeUpdater.set(constructor4, currentCompositionLocalMap2, companion3.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash2 = companion3.getSetCompositeKeyHash();
            // As for the box, the column's key hash is written only on insertion or when it
            // differs from the remembered value.
            if (constructor4.getInserting() || !Intrinsics.areEqual(constructor4.rememberedValue(), Integer.valueOf(currentCompositeKeyHash2))) {
                constructor4.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash2));
                constructor4.apply(Integer.valueOf(currentCompositeKeyHash2), setCompositeKeyHash2);
            }
            NodeUpdater.set(constructor4, materializeModifier2, companion3.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The image is emitted first, so it sits above the text in the column.
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds2.all_viewed, startRestartGroup, 0), "", null, null, null, 0.0f, null, startRestartGroup, 48, 124);
            // The text is passed by resource id, with the secondary_font colour and the
            // Paragraph1Reg style.
            PlaceholderCompose.SettingsViewText(R.string.all_articles_viewed, ColorResources.secondary_font, ComposeFontStyle.Paragraph1Reg, true, startRestartGroup, 384);
            // The first endNode closes the column and the second closes the box; dropping or
            // reordering either would leave the node tree out of step with the starts above.
            startRestartGroup.endNode();
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // When a restart scope exists, the stub recomposes itself with bit 0 of the flags set ($changed |
        // 1), so the rerun is not skipped.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                ((Number) nextChanged).intValue();
                ViewStubNoMoreArticlesKt.ViewStubNoMoreArticles(nextComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Renders the stub with flags 0 inside its own restart group, which it restarts with bit 0
     * set.
     */
    private static final void ComposablePreview(Composer composer, final int $changed) {
        Composer startRestartGroup = composer.startRestartGroup(440706540);
        if (startRestartGroup.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(440706540, $changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ComposablePreview (ViewStubNoMoreArticles.kt:45)");
            }
            ViewStubNoMoreArticles(startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                ((Number) nextChanged).intValue();
                ViewStubNoMoreArticlesKt.ComposablePreview(nextComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
