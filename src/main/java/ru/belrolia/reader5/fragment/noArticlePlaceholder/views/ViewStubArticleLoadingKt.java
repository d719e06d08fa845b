/*
 * Renders a full-size loading placeholder through direct Compose runtime calls: a box node whose
 * modifier fills the available size with the bg_primary colour, holding one progress indicator
 * tinted tint_primary and aligned to the centre. ViewStubArticleLoading opens a restart group and
 * emits or reuses the box node. It sets the node's measure policy, composition locals, key hash
 * and modifier, emits the indicator as its child, then closes the node and the group. The restart
 * scope it registers lets the runtime call it again on its own. ComposablePreview only wraps one
 * such call, with zero flags, in a restart group of its own.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.views;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import com.ColorResources;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import com.NodeUpdater;
import androidx.compose.runtime.ComposablesKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;

public final class ViewStubArticleLoadingKt {
    /**
     * Full-screen loading placeholder: a centred circular progress indicator tinted tint_primary
     * over a bg_primary background. Bit 0 of $changed forces the body to run even if nothing changed.
     */
    public static final void ViewStubArticleLoading(Composer composer, final int $changed) {
        Composer startRestartGroup = composer.startRestartGroup(1398351519);
        // shouldExecute gets whether any flag bit is set and the value of bit 0; when it returns
        // false, the else branch skips to the group end and keeps the previous output, so nothing
        // below runs.
        if (startRestartGroup.shouldExecute($changed != 0, $changed & 1)) {
            // Tracing is optional; the start and end calls sit behind the same check so they stay
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1398351519, $changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ViewStubArticleLoading (ViewStubArticleLoading.kt:14)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillMaxSize$default = SizeKt.fillMaxSize(companion, 1.0f);
            long colorResource = ColorResources_androidKt.colorResource(ColorResources.bg_primary, startRestartGroup, 0);
            Modifier background$default = PlaceholderCompose.background(fillMaxSize$default, colorResource);
            Alignment.Companion companion2 = Alignment.Companion;
            // Children without their own alignment would sit at the top start; the indicator
            // overrides this with centre alignment below.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(companion2.getTopStart(), false);
            // The key hash, composition locals and materialized modifier are captured before the
            // node starts and are written into it once it exists.
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, background$default);
            ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
            Function0 constructor = companion3.getConstructor();
            // Without an applier no node can be emitted, so invalidApplier is called before
            // startReusableNode.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first composition a new node is built from the constructor; on later passes the
            // existing node in this slot is reused.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer constructor2 = NodeUpdater.of(startRestartGroup);
            NodeUpdater.set(constructor2, boxMeasurePolicy, companion3.getSetMeasurePolicy());
            NodeUpdater.set(constructor2, currentCompositionLocalMap, companion3.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion3.getSetCompositeKeyHash();
            // The hash is written on insertion or when the remembered value differs; for example,
            // a remembered 42 with a current hash of 42 skips both the store and the setter.
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                constructor2.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                constructor2.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
            }
            NodeUpdater.set(constructor2, materializeModifier, companion3.getSetModifier());
            // Emitted between startReusableNode and endNode, so the indicator becomes the box's
            // child; align is usable here because BoxScopeInstance supplies the box scope.
            PlaceholderCompose.CircularProgressIndicator(BoxScopeInstance.INSTANCE.align(companion, companion2.getCenter()), ColorResources_androidKt.colorResource(ColorResources.tint_primary, startRestartGroup, 0), startRestartGroup, 0);
            // Closes the node opened by startReusableNode; each start needs a matching end, or the
            // node tree goes out of step with the groups.
            startRestartGroup.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart. Otherwise the lambda recomposes this
        // function with bit 0 set ($changed | 1), which forces it to run rather than skip.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                ((Number) nextChanged).intValue();
                ViewStubArticleLoadingKt.ViewStubArticleLoading(nextComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Wraps one ViewStubArticleLoading call and passes flags 0, so the inner call decides for
     * itself whether to run.
     */
    private static final void ComposablePreview(Composer composer, final int $changed) {
        Composer startRestartGroup = composer.startRestartGroup(15100601);
        if (startRestartGroup.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(15100601, $changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ComposablePreview (ViewStubArticleLoading.kt:30)");
            }
            ViewStubArticleLoading(startRestartGroup, 0);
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
                ViewStubArticleLoadingKt.ComposablePreview(nextComposer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
