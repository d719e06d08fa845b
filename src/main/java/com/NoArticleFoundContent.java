/*
 * Draws the empty-article screen in Compose: a full-size background box holding a centred column.
 * The column shows a placeholder image, a header string and, only when a url is given, a bordered
 * clickable text that passes that url to the supplied callback. ArticleEmptyContent compares each
 * parameter with the previous composition and skips its body when none changed. Otherwise it
 * builds or reuses the box and column nodes. Before returning it registers a restart lambda,
 * through restartLambda and ArticleEmptyContentRestart, so the composer can re-run it with the
 * same arguments and a forced-execute bit.
 */
package com;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.views.PlaceholderCompose;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;

public abstract class NoArticleFoundContent {
    /** The screen's content holder that NoArticleFoundActivity sets (its getContent). */
    public static final NoArticleFoundContent INSTANCE = new NoArticleFoundContent() {
    };

    /** The screen's content: ArticleEmptyContent for the link the screen was opened with (NoArticleFoundCompose.content). */
    public final Function2<Composer, Integer, Unit> getContent() {
        return NoArticleFoundCompose.INSTANCE.getContent();
    }

    /**
     * Bridge for the restart lambda, forwarding every argument to ArticleEmptyContentRestart.
     */
    public static Unit restartLambda(String url, Modifier modifier, Function1 onOpenClick, int changed, int defaults, Composer composer, int recomposeChanged) {
        return ArticleEmptyContentRestart(url, modifier, onOpenClick, changed, defaults, composer, recomposeChanged);
    }

    /**
     * changed carries two bits per parameter from the caller: bits 0x6 for url, 0x30 for modifier
     * and 0x180 for onOpenClick. Its lowest bit forces execution. Bit 2 of defaults means the
     * modifier argument was omitted.
     */
    public static final void ArticleEmptyContent(String url, Modifier modifier, Function1 onOpenClick, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer startRestartGroup = composer.startRestartGroup(503513960);
        // If the caller has not settled url's state, ask the composer: 4 means changed, 2 means
        // same.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(url) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier resolvedModifier;
        // An omitted modifier is marked static (48) and replaced by Modifier.Companion only once
        // the body runs.
        if (modifierDefault != 0) {
            dirty |= 48;
            resolvedModifier = modifier;
        } else if ((changed & 48) == 0) {
            resolvedModifier = modifier;
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        // onOpenClick is compared by instance: 256 means a new lambda, 128 the same one.
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(onOpenClick) ? 256 : 128;
        }
        // 147 masks the lowest bit plus the "same" bit of each parameter, and 146 means all three
        // are "same". Example: nothing changed gives 2|16|128 = 146, so the body is skipped. A new
        // url gives 4|16|128 = 148, and 148 & 147 = 144, not 146, so the body runs. A set lowest
        // bit also forces it to run.
        if (startRestartGroup.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(503513960, dirty, -1, "ru.belrolia.radioSp21.obsolete.search.ActivityContent (NoArticleFoundActivity.kt:75)");
            }
            // The outer box fills the available size and is painted with the bg_primary colour.
            // Its content aligns top-start by default.
            Modifier boxModifier = PlaceholderCompose.background(SizeKt.fillMaxSize(resolvedModifier, 1.0f), ColorResources_androidKt.colorResource(ColorResources.bg_primary, startRestartGroup, 0));
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
            int current = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, boxModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // A node can only be emitted with an applier in place; otherwise invalidApplier is
            // reached.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // During first composition a new node is created; on later passes the existing one is
            // reused.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer set = NodeUpdater.of(startRestartGroup);
            NodeUpdater.set(set, boxMeasurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(set, localMap, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The composite key hash is pushed to the node only on insert or when it differs from
            // the remembered value, so it is not rewritten on every recomposition.
            if (set.getInserting() || !Intrinsics.areEqual(set.rememberedValue(), current)) {
                set.updateRememberedValue(current);
                set.apply(current, setCompositeKeyHash);
            }
            NodeUpdater.set(set, materializeModifier, companion.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The column itself is centred inside the box, and its children are centred
            // horizontally with 12 dp between them.
            Modifier align = boxScope.align(modifierCompanion, alignment.getCenter());
            Alignment.Horizontal centerHorizontally = alignment.getCenterHorizontally();
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(PlaceholderCompose.spacedBy(DpKt.getDp(12)), centerHorizontally, startRestartGroup, 54);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap columnLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier columnMaterializedModifier = ComposedModifierKt.materializeModifier(startRestartGroup, align);
            Function0 columnConstructor = companion.getConstructor();
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(columnConstructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer columnUpdater = NodeUpdater.of(startRestartGroup);
            NodeUpdater.set(columnUpdater, columnMeasurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(columnUpdater, columnLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = companion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, columnSetKeyHash);
            }
            NodeUpdater.set(columnUpdater, columnMaterializedModifier, companion.getSetModifier());
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            // Decorative image with an empty content description.
            ImageKt.Image(PainterResources_androidKt.painterResource(DrawableIds2.ic_placeholder_cloud, startRestartGroup, 0), "", null, null, null, 0.0f, null, startRestartGroup, 48, 124);
            String stringResource = StringResources_androidKt.stringResource(R.string.article_empty, startRestartGroup, 0);
            ComposeFontStyle style = ComposeFontStyle.Header3;
            NoArticleFoundCompose.StyledText(modifierCompanion, stringResource, ColorResources.label_primary, style, startRestartGroup, 0);
            // Distinct replace-group keys for the with-link and without-link branches let the
            // composer tell the two layouts apart when url switches between null and non-null.
            // endReplaceGroup below closes whichever one was opened.
            if (url == null) {
                startRestartGroup.startReplaceGroup(-1128557104);
            } else {
                startRestartGroup.startReplaceGroup(-1128557103);
                // The link gets a 1 dp tint_primary border with 4 dp rounded corners, then 8 dp
                // padding on every side inside it.
                Modifier linkModifier = PlaceholderCompose.padding(NoArticleFoundCompose.border(modifierCompanion, DpKt.getDp(1), ColorResources_androidKt.colorResource(ColorResources.tint_primary, startRestartGroup, 0), NoArticleFoundCompose.rounded(DpKt.getDp(4))), DpKt.getDp(8), DpKt.getDp(8), DpKt.getDp(8), DpKt.getDp(8));
                // (dirty & 896) == 256 is true only when onOpenClick was reported as a new
                // instance.
                boolean callbackChanged = (dirty & 896) == 256;
                boolean invalid = startRestartGroup.changed(url) | callbackChanged;
                Object rememberedValue = startRestartGroup.rememberedValue();
                // The click lambda is rebuilt only when url or the callback changed, or when
                // nothing is remembered yet. Otherwise the stored one is reused, so the clickable
                // modifier stays stable.
                if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Function0) () -> onOpenClicked(onOpenClick, url);
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                Modifier clickableModifier = NoArticleFoundCompose.clickable(linkModifier, (Function0) rememberedValue);
                String openText = StringResources_androidKt.stringResource(R.string.open_in_safari, startRestartGroup, 0);
                ComposeFontStyle style1 = ComposeFontStyle.Paragraph1Reg;
                NoArticleFoundCompose.StyledText(clickableModifier, openText, ColorResources.tint_primary, style1, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceGroup();
            // Two endNode calls close the column and then the box, matching the two
            // startReusableNode calls in reverse order.
            startRestartGroup.endNode();
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // When the composer returns a scope, it keeps this lambda to re-run the function with
            // the same arguments and the resolved modifier.
            Modifier finalModifier = resolvedModifier;
            endRestartGroup.updateScope((composerArg, changedArg) -> restartLambda(url, finalModifier, onOpenClick, changed, defaults, composerArg, changedArg));
        }
    }

    /**
     * A null callback makes the click a no-op.
     */
    public static final Unit onOpenClicked(Function1 onOpenClick, String url) {
        if (onOpenClick != null) {
            onOpenClick.invoke(url);
        }
        return Unit.INSTANCE;
    }

    /**
     * Setting the lowest bit of changed before updateChangedFlags forces the re-run to execute its
     * body rather than skip.
     */
    public static final Unit ArticleEmptyContentRestart(String url, Modifier modifier, Function1 onOpenClick, int changed, int defaults, Composer composer, int recomposeChanged) {
        ArticleEmptyContent(url, modifier, onOpenClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
