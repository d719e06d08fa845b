/*
 * Draws a clickable settings row that shows the user's image and user info side by side, and opens
 * the account screen through the navigator when tapped. SettingsMainUserAccount is the composable
 * entry point. It works out which of its two arguments changed and skips the body when neither
 * did. Otherwise it builds one layout node whose children are SettingsViewMainUserImage and
 * SettingsViewMainUserInfo. The three semantics helpers tag the row, image and text with view ids,
 * openAccount is the click action, and recompose lets the runtime restart the function with the
 * same arguments.
 */
package com;

import android.content.Context;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.constraintlayout.compose.ConstraintLayoutTagKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.Alignment;
import kotlin.Unit;

public abstract class SettingsMainUserAccountKt {

    /**
     * Compose calling convention: the runtime supplies composer and changed. changed packs three
     * bits per argument after a force bit at bit 0, and the method narrows them into dirtyFlags
     * before deciding whether to run.
     */
    public static final void SettingsMainUserAccount(SettingsNavigator vmMain, StyleProvider vmInfo, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(vmMain, "vmMain");
        Intrinsics.checkNotNullParameter(vmInfo, "vmInfo");
        // Opens the restart group, keyed by the same number passed to traceEventStart.
        // endRestartGroup below must close it on both the executed and the skipped path.
        Composer restartComposer = composer.startRestartGroup(792091749);
        // When the caller left vmMain's state unknown, it is compared now: 4 means different and 2
        // means same. Bit 8 selects instance comparison instead of equality.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? restartComposer.changed(vmMain) : restartComposer.changedInstance(vmMain)) ? 4 : 2) | changed;
        }
        // Same test for vmInfo in the next slot, giving 32 for different and 16 for same.
        int dirtyFlags = (changed & 0x30) == 0 ? dirty | (((changed & 0x40) == 0 ? restartComposer.changed(vmInfo) : restartComposer.changedInstance(vmInfo)) ? 32 : 16) : dirty;
        // Mask 0x13 keeps the force bit and the 'same' bits of both slots, and only 18 (both same,
        // no force) lets the body be skipped. Example: if vmMain changed, the flags are 4|16 = 20,
        // and 20 & 0x13 = 16, which is not 18, so the body runs.
        if (restartComposer.shouldExecute((dirtyFlags & 0x13) != 18, dirtyFlags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(792091749, dirtyFlags, -1,
                        "ru.belrolia.composable.settings.ui.main.SettingsMainUserAccount (SettingsMainUserAccount.kt:27)");
            }
            Context context = (Context) restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The semantics lambdas capture nothing, so each is built once and stored in the
            // composition slot, and later passes reuse the stored instance.
            Object buttonSemantics = restartComposer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (buttonSemantics == composerCompanion.getEmpty()) {
                buttonSemantics = (Lambda1) receiver -> accountButtonSemantics((SemanticsPropertyReceiver) receiver);
                restartComposer.updateRememberedValue(buttonSemantics);
            }
            // The row's modifier chain starts with the account button tag and ends with a layout
            // id and tag that a surrounding ConstraintLayout can use to place it.
            Modifier modifier = ConstraintLayoutTagKt.layoutId(SizeKt.ˈ(SemanticsModifiers.semantics(modifierCompanion, false, (Lambda1) buttonSemantics, 1, null), 0.0F, 1,
                    null), "userInfoId", "userInfoTag");
            // The click lambda captures vmMain and context. It is rebuilt when vmMain is known to
            // differ ((dirtyFlags & 0xe) == 4), when an instance-compared vmMain is a new
            // instance, or when the context instance changed; otherwise the stored lambda is
            // reused.
            boolean clickChanged = ((dirtyFlags & 0xe) == 4 || (dirtyFlags & 8) != 0 && restartComposer.changedInstance(vmMain)) | restartComposer.changedInstance(context);
            Object onClick = restartComposer.rememberedValue();
            if (clickChanged || onClick == composerCompanion.getEmpty()) {
                onClick = (Lambda0) () -> openAccount(vmMain, context);
                restartComposer.updateRememberedValue(onClick);
            }
            // Adds the remembered onClick to the chain, then padding from the
            // settings_horizontal_padding dimension and a further 24 dp.
            Modifier paddedModifier = PaddingKt.ˎ(PaddingKt.ˎ(ClickableKt.ˆ(modifier, false, null, null, (Lambda0) onClick, 7,
                    null), DimenResources.dimensionResource(Dimens.settings_horizontal_padding, restartComposer, 0), 0.0F, 2, null), 0.0F, DpKt.getDp(24), 1,
                    null);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
            // Measure policy for the row: an 18 dp arrangement anchored at the start, with
            // children centered vertically.
            LayoutPolicy measurePolicy = androidx.compose.foundation.layout.u2d1.ʼ(Arrangement.INSTANCE.י(DpKt.getDp(18), alignment.getStart()), verticalAlignment,
                    restartComposer, 54);
            // Row layout node holding the user image and the user info
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            LocalValuesMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, paddedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Lambda0 constructor = companion.getConstructor();
            // A null applier means this code is not running under a UI applier, and invalidApplier
            // stops composition there.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // On first composition the node is created with the UI node constructor. On later
            // passes the existing node is reused and only its properties are updated.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = NodeUpdater.of(restartComposer);
            NodeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(updater, localMap, companion.getSetResolvedCompositionLocals());
            Lambda2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is written only when the node is inserted or when it differs from the
            // stored value, which avoids a repeated setter call on each recomposition.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
            RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
            Object iconSemantics = restartComposer.rememberedValue();
            if (iconSemantics == composerCompanion.getEmpty()) {
                iconSemantics = (Lambda1) receiver -> accountIconSemantics((SemanticsPropertyReceiver) receiver);
                restartComposer.updateRememberedValue(iconSemantics);
            }
            // The flags are re-packed for the child's parameter order (modifier, vmInfo, vmMain).
            // vmInfo's bits stay in the second slot (& 0x70), and vmMain's bits move from the
            // first slot to the third (<< 6).
            UserImageKt.SettingsViewMainUserImage(SemanticsModifiers.semantics(modifierCompanion, false, (Lambda1) iconSemantics, 1, null), vmInfo, vmMain, 0.0F, restartComposer,
                    dirtyFlags << 6 & 0x380 | dirtyFlags & 0x70, 8);
            Alignment.Horizontal horizontalAlignment = alignment.getStart();
            Object textSemantics = restartComposer.rememberedValue();
            if (textSemantics == composerCompanion.getEmpty()) {
                textSemantics = (Lambda1) receiver -> accountTextSemantics((SemanticsPropertyReceiver) receiver);
                restartComposer.updateRememberedValue(textSemantics);
            }
            // Here vmInfo moves from the second slot to the third (<< 3) and vmMain from the first
            // to the fourth (<< 9). The 6 marks the alignment argument as static, and the modifier
            // slot stays 0, which means unknown.
            SettingsViewMainUserInfoKt.SettingsViewMainUserInfo(horizontalAlignment, SemanticsModifiers.semantics(modifierCompanion, false, (Lambda1) textSemantics, 1, null), vmInfo, vmMain,
                    restartComposer, dirtyFlags << 3 & 0x380 | 6 | dirtyFlags << 9 & 0x1c00, 0);
            // Closes the node begun by startReusableNode; both children must be emitted before
            // this line.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and nothing is forced, so the previously emitted node and its
            // children stay as they are.
            restartComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in the group can invalidate it; otherwise
        // the scope gets a lambda that re-runs this function.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The lambda replays the original changed flags, not dirtyFlags, so the restarted call
            // re-derives its own state.
            scope.updateScope((nextComposer, force) -> recompose(vmMain, vmInfo, changed, (Composer) nextComposer, (Integer) force));
        }
    }

    public static final Unit accountButtonSemantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        // Attaches the accountButton id as the row's tag. The expression check fails if that
        // ViewIds field is null.
        String tag = ViewIds.accountButton;
        Intrinsics.checkNotNullExpressionValue(tag, "accountButton");
        SemanticsTags.setTag($this$semantics, tag);
        return Unit.INSTANCE;
    }

    /**
     * Click action that delegates to the navigator with the context captured during composition.
     */
    public static final Unit openAccount(SettingsNavigator vmMain, Context context) {
        vmMain.showSettings(context);
        return Unit.INSTANCE;
    }

    public static final Unit accountIconSemantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String tag = ViewIds.accountIconView;
        Intrinsics.checkNotNullExpressionValue(tag, "accountIconView");
        SemanticsTags.setTag($this$semantics, tag);
        return Unit.INSTANCE;
    }

    public static final Unit accountTextSemantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String tag = ViewIds.accountTextView;
        Intrinsics.checkNotNullExpressionValue(tag, "accountTextView");
        SemanticsTags.setTag($this$semantics, tag);
        return Unit.INSTANCE;
    }

    public static final Unit recompose(SettingsNavigator vmMain, StyleProvider vmInfo, int changed, Composer composer, int force) {
        // Setting bit 0 forces shouldExecute to run the body even when both arguments compare as
        // same.
        SettingsMainUserAccount(vmMain, vmInfo, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
