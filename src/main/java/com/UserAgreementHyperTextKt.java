/*
 * Composables that show an HTML agreement text. rememberUserAgreementHyperText keeps one
 * UserAgreementViewModel per call site as the HyperTextState, and UserAgreementHyperTextView hands
 * it to RootView. RootView emits a column layout node and calls HtmlText with the state's HTML,
 * and HtmlText hosts a link-enabled TextView through AndroidView. Each composable follows the same
 * pattern: it works out from the changed bit flags which arguments differ, skips its body when
 * none do, and registers a restart lambda that calls it again with the force bit set.
 */
package com;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.jvm.functions.Function1;

public abstract class UserAgreementHyperTextKt {

    /** Shows the given HTML in a TextView with clickable links. */
    public static final void HtmlText(Modifier modifier, String html, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(html, "html");
        // The endRestartGroup call below closes this group on both the execute and the skip path.
        Composer restartComposer = composer.startRestartGroup(-1102095176);
        // Bit 0 of defaults set means the caller left modifier out.
        int modifierDefault = defaults & 1;
        int dirty;
        // Flags use 2 for unchanged and 4 for changed in bits 1–3 (modifier), and 16 and 32 in
        // bits 4–6 (html). An omitted modifier is marked 6, and a value the caller already put in
        // changed is kept without asking the composer.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(html) ? 32 : 16;
        }
        // The body is skipped only when bit 0 (force) is clear and both arguments read as
        // unchanged, that is, when dirty & 0x13 equals 18. For example, dirty 34 (modifier 2, html
        // 32) runs the body.
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            Modifier actualModifier = modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1102095176, dirty, -1,
                        "ru.belrolia.composable.settings.ui.agreementAndRules.HtmlText (UserAgreementAndCommentingRulesHyperText.kt:76)");
            }
            // The view factory uses no arguments, so it is stored once and the same lambda
            // instance is reused across recompositions.
            Object factory = restartComposer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (factory == composerCompanion.getEmpty()) {
                factory = (Function1) context -> createHtmlTextView((Context) context);
                restartComposer.updateRememberedValue(factory);
            }
            Function1 viewFactory = (Function1) factory;
            // html counts as changed only when its flags read 32. Then a new update lambda
            // capturing the new string replaces the stored one, so the text is rebound.
            int htmlChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object update = restartComposer.rememberedValue();
            if (htmlChanged != 0 || update == composerCompanion.getEmpty()) {
                update = (Function1) view -> bindHtml(html, (TextView) view);
                restartComposer.updateRememberedValue(update);
            }
            // dirty << 3 & 0x70 moves the modifier flags from bits 1–3 into bits 4–6, the slot of
            // AndroidView's second argument, while 6 marks the factory as unchanging. For example,
            // modifier flags 4 become 32.
            AndroidView_androidKt.AndroidView(viewFactory, actualModifier, (Function1) update, restartComposer, dirty << 3 & 0x70 | 6, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart lambda captures the resolved modifier, which is Modifier.Companion when
            // the caller omitted it.
            modifier = actualModifier;
        } else {
            restartComposer.skipToGroupEnd();
        }
        RecomposeScopeHandle scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = modifier;
            scope.updateScope((nextComposer, force) -> restartHtmlText(finalModifier, html, changed, defaults, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Runs for each new hosted view, and LinkMovementMethod makes link spans in the text respond
     * to taps.
     */
    public static final TextView createHtmlTextView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);
        return textView;
    }

    public static final Unit bindHtml(String str, TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "it");
        // Runs whenever the update lambda is applied, replacing the whole text with what
        // HtmlUtils.fromHtml returns for the string.
        textView.setText(HtmlUtils.fromHtml(str, 63));
        return Unit.INSTANCE;
    }

    public static final Unit restartHtmlText(Modifier modifier, String html, int changed, int defaults, Composer composer, int force) {
        // Setting bit 0 forces the rerun to execute its body, and the remaining flags pass through
        // updateChangedFlags.
        HtmlText(modifier, html, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void UserAgreementHyperTextView(HyperTextState hyperTextState, int i, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(hyperTextState, "vm");
        Composer restartComposer = composer.startRestartGroup(-844947004);
        int dirty;
        // For hyperTextState, bit 3 of changed selects changedInstance instead of changed, and
        // either result sets 4 or 2 in bits 1–3. i then gets 32 or 16 in bits 4–6.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? restartComposer.changed(hyperTextState) : restartComposer.changedInstance(hyperTextState)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(i) ? 32 : 16;
        }
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-844947004, dirty, -1,
                        "ru.belrolia.composable.settings.ui.agreementAndRules.UserAgreementAndCommentingRulesHyperTextView (UserAgreementAndCommentingRulesHyperText.kt:25)");
            }
            // RootView takes i first and the state second, so the two flag groups trade places.
            // dirty >> 3 & 0xe moves i's bits 4–6 to bits 1–3, and dirty << 3 & 0x70 moves the
            // state's bits 1–3 to bits 4–6. For example, dirty 20 becomes 2 | 32 = 34.
            RootView(i, hyperTextState, restartComposer, dirty >> 3 & 0xe | dirty << 3 & 0x70);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        RecomposeScopeHandle scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, force) -> restartUserAgreementHyperTextView(hyperTextState, i, changed, (Composer) nextComposer, (Integer) force));
        }
    }

    public static final Unit restartUserAgreementHyperTextView(HyperTextState hyperTextState, int i, int changed, Composer composer, int force) {
        UserAgreementHyperTextView(hyperTextState, i, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void RootView(int i, HyperTextState hyperTextState, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(321875631);
        int dirty;
        // Only hyperTextState is compared: bit 6 of changed selects changedInstance over changed,
        // giving 32 or 16 in bits 4–6.
        if ((changed & 0x30) == 0) {
            dirty = (((changed & 0x40) == 0 ? restartComposer.changed(hyperTextState) : restartComposer.changedInstance(hyperTextState)) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped when the force bit is clear and the state reads unchanged (16).
        if (restartComposer.shouldExecute((dirty & 0x11) != 16, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(321875631, dirty, -1,
                        "ru.belrolia.composable.settings.ui.agreementAndRules.rootView (UserAgreementAndCommentingRulesHyperText.kt:34)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // dimensionResource reads settings_horizontal_padding from the current resources, and
            // the resulting modifier is materialized and set on the node below.
            Modifier paddedModifier = PaddingKt.ˎ(modifierCompanion, PrimitiveResources_androidKt.dimensionResource(Dimens.settings_horizontal_padding, restartComposer, 0), 0.0F, 2,
                    null);
            Alignments.Horizontal horizontalAlignment = Alignments.Companion.start();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, restartComposer, 48);
            int keyHash = CompositionHelpers.currentKeyHash(restartComposer, 0);
            LocalsMap locals = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, paddedModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 nodeConstructor = nodeCompanion.getConstructor();
            // The applier is checked before any node is started.
            if (restartComposer.getApplier() == null) {
                CompositionHelpers.invalidApplier();
            }
            // Node emission follows a fixed order. The node is started, then created on first
            // composition or reused afterwards, then given its properties. Its children are
            // emitted next, and endNode closes it.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = NodeUpdater.of(restartComposer);
            NodeUpdater.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            NodeUpdater.set(updater, locals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written to the node only on insertion or when it differs from the
            // stored value.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            NodeUpdater.set(updater, materializedModifier, nodeCompanion.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            // Flags 6 mark the fixed full-width, wrap-height modifier as unchanging, while the
            // html flags stay 0, so HtmlText asks the composer itself whether the text changed.
            HtmlText(SizeKt.wrapContentHeight$default(SizeKt.fillMaxWidth$default(modifierCompanion, 0.0F, 1, null), null, false, 3, null), hyperTextState.getHtml(), restartComposer, 6, 0);
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        RecomposeScopeHandle updateScope = restartComposer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> restartRootView(i, hyperTextState, changed, (Composer) nextComposer, (Integer) force));
        }
    }

    public static final Unit restartRootView(int i, HyperTextState hyperTextState, int changed, Composer composer, int force) {
        RootView(i, hyperTextState, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final HyperTextState rememberUserAgreementHyperText(Composer composer, int i)  {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1084467439, i, -1, "ru.belrolia.di.viewmodel.rememberUserAgreementAndCommentingRulesHyperText (SettingsAgreementAndRulesHyperLinksViewModel.kt:20)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The view model is created only on the first composition of this call site, using the
        // context current then. Later recompositions return the stored instance even if the
        // context changes.
        Object started = composer.rememberedValue();
        if (started == Composer.Companion.getEmpty()) {
            started = new UserAgreementViewModel(context);
            composer.updateRememberedValue(started);
        }
        UserAgreementViewModel viewModel = (UserAgreementViewModel) started;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return viewModel;
    }
}
