/*
 * Renders the settings user account block as a Compose column: one clickable container holding a
 * UserImage and a SettingsViewMainUserInfo, each given a semantics block with a fixed identifier
 * string. The container layout depends on DeviceInfo.isTablet(), but both branches click through
 * to SettingsNavigator.showSettings. The method follows Compose's restart-group protocol: change
 * bits in changed and dirty decide whether the body may be skipped, lambdas are remembered in
 * composer slots and reused, and the returned update scope re-enters this method through
 * updateUserAccountView.
 */
package com;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.constraintlayout.compose.ConstraintLayoutTagKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.DpKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import kotlin.jvm.functions.Function1;

public abstract class SettingsMainUserAccountKt2 {
    /**
     * changed packs per-parameter state in 3-bit slots: bits 1 to 3 for settingsNavigator, bits 4
     * to 6 for styleProvider, and bit 0 is passed on to shouldExecute.
     */
    public static final void SettingsMainUserAccountView(SettingsNavigator settingsNavigator, StyleProvider styleProvider, Composer composer, int changed) {
        int flags = changed;
        Intrinsics.checkNotNullParameter(settingsNavigator, "vmMain");
        Intrinsics.checkNotNullParameter(styleProvider, "vmInfo");
        Composer restartComposer = composer.startRestartGroup(-1483079271);
        // When the caller left settingsNavigator's bits unset, the composer compares it with the
        // last value: 4 means changed, 2 unchanged, and bit 8 picks identity comparison
        // (changedInstance) over equals (changed).
        if ((changed & 6) == 0) {
            flags = (((changed & 8) == 0 ? restartComposer.changed(settingsNavigator) : restartComposer.changedInstance(settingsNavigator)) ? 4 : 2) | changed;
        }
        // Same for styleProvider one slot higher: 32 changed, 16 unchanged, bit 0x40 choosing
        // identity comparison. Example: changed = 0 with both parameters unchanged gives dirty = 2
        // | 16 = 18.
        int dirty = (changed & 0x30) == 0
                ? flags | (((changed & 0x40) == 0 ? restartComposer.changed(styleProvider) : restartComposer.changedInstance(styleProvider)) ? 32 : 16)
                : flags;
        // dirty & 0x13 equals 18 only when both parameters are unchanged and bit 0 is clear; the
        // first argument is then false and the composer may skip to the group end.
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1483079271, dirty, -1,
                        "ru.belrolia.radioSp21.settings.account.SettingsMainUserAccountView (SettingsMainUserAccountView.kt:35)");
            }

            // The Context comes from a composition local and is captured by the click lambdas,
            // which is why a different Context instance rebuilds them.
            Context context = (Context) restartComposer.consume(AndroidCompositionLocals_androidKt.ʾ());
            Modifier modifier;

            if (DeviceInfo.isTablet()) {
                // Each branch has its own replace-group key, so their remembered click lambdas sit
                // in separate groups and never get swapped.
                restartComposer.startReplaceGroup(689974469);
                Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                // The lambda is rebuilt if settingsNavigator changed ((dirty & 0xe) == 4), or
                // differs by identity when bit 8 asks for that, or the Context instance changed.
                // The non-short-circuit | makes changedInstance(context) run every time, keeping
                // the composer's slot reads in the same order across recompositions.
                boolean invalid = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && restartComposer.changedInstance(settingsNavigator))
                        | restartComposer.changedInstance(context);
                Object onClick = restartComposer.rememberedValue();

                // getEmpty marks a slot never written, so the first composition always stores a
                // lambda.
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    onClick = (Function0) () -> onAccountClick(settingsNavigator, context);
                    restartComposer.updateRememberedValue(onClick);
                }

                // The tablet modifier wraps fillMaxWidth with the click lambda and the
                // settings_horizontal_padding dimension.
                modifier = PaddingKt.ˎ(ClickableKt.ˆ(fillWidth, false, null, null, (Function0) onClick, 7, null),
                        PrimitiveResources_androidKt.dimensionResource(DimenRes.settings_horizontal_padding, restartComposer, 0), 0.0F, 2, null);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(689986796);
                Modifier.Companion modifierBase = Modifier.Companion;
                boolean invalid = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && restartComposer.changedInstance(settingsNavigator))
                        | restartComposer.changedInstance(context);
                Object onClick = restartComposer.rememberedValue();

                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    // onAccountInfoClick makes the same showSettings call as onAccountClick, so
                    // the branches differ only in layout.
                    onClick = (Function0) () -> onAccountInfoClick(settingsNavigator, context);
                    restartComposer.updateRememberedValue(onClick);
                }

                // The phone modifier builds on the click modifier with a 1 dp value, the
                // bg_primary colour and the settings_horizontal_marginStart dimension.
                modifier = SizeKt.ⁱ(SizeKt.ˈ(PaddingKt.ˎ(BackgroundKt.ʼ(PaddingKt.ˑ(ClickableKt.ˆ(modifierBase, false,
                        null, null, (Function0) onClick, 7, null), 0.0F, 0.0F, 0.0F, DpKt.getDp(1), 7, null),
                        ColorResources.colorResource(ColorRes.bg_primary, restartComposer, 0), null, 2, null),
                        PrimitiveResources_androidKt.dimensionResource(DimenRes.settings_horizontal_marginStart, restartComposer, 0), 0.0F, 2, null), 0.0F, 1, null), null,
                        false, 3, null);
                restartComposer.endReplaceGroup();
            }

            // The semantics lambdas capture nothing, so each is remembered once with no
            // invalidation check and reused for the life of the composition.
            Object buttonSemantics = restartComposer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;

            if (buttonSemantics == composerCompanion.getEmpty()) {
                buttonSemantics = (Function1) scope -> setAccountButtonSemantics((SemanticsPropertyReceiver) scope);
                restartComposer.updateRememberedValue(buttonSemantics);
            }

            // The container chains the branch modifier, the button semantics, the ConstraintLayout
            // tag pair userInfoId and userInfoTag, and a 24 dp value.
            Modifier columnModifier = PaddingKt.ˎ(ConstraintLayoutTagKt.ʽ(SizeKt.ˈ(SemanticsModifierKt.ʽ(modifier, false, (Function1) buttonSemantics, 1,
                    null), 0.0F, 1, null), "userInfoId", "userInfoTag"), 0.0F, DpKt.getDp(24), 1, null);
            Alignment.u2bb alignmentCompanion = Alignment.ʻ;
            Alignment.u2bc columnAlignment = alignmentCompanion.ˈ();
            // The column's measure policy is built from a 4 dp arrangement value and the same
            // alignment the info view receives.
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.u2be.ʻ(Arrangement.INSTANCE.ˑ(DpKt.getDp(4)), columnAlignment, restartComposer, 54);
            int compositeKeyHash = ComposablesKt.ʻ(restartComposer, 0);
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();

            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, columnModifier);

            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;

            Function0 nodeFactory = nodeCompanion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.ʾ();
            }

            // Creates the layout node on first insertion or reuses the existing one, then pushes
            // measure policy, composition locals, key hash and modifier into it before the
            // children compose.
            restartComposer.startReusableNode();

            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }

            Composer updater = NodeUpdater.of(restartComposer);

            NodeUpdater.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());

            NodeUpdater.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());

            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();

            // The key hash is written only when inserting or when it differs from the remembered
            // one, avoiding a node update on every recomposition.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }

            NodeUpdater.set(updater, materializedModifier, nodeCompanion.getSetModifier());

            ColumnScopeInstance columnScope = ColumnScopeInstance.ʻ;

            Modifier.Companion modifierCompanion = Modifier.Companion;

            Object iconSemantics = restartComposer.rememberedValue();

            if (iconSemantics == composerCompanion.getEmpty()) {
                iconSemantics = (Function1) scope -> setAccountIconSemantics((SemanticsPropertyReceiver) scope);
                restartComposer.updateRememberedValue(iconSemantics);
            }

            // Change bits are remapped to UserImage's parameter order (modifier, styleProvider,
            // settingsNavigator): dirty << 6 & 0x380 moves the navigator slot to the third
            // position, and dirty & 0x70 keeps styleProvider in the second. Example: dirty = 18
            // gives 128 | 16 = 144.
            UserImageKt.UserImage(SemanticsModifierKt.ʽ(modifierCompanion, false, (Function1) iconSemantics, 1, null), styleProvider, settingsNavigator, 0.0F, restartComposer, dirty << 6 & 0x380 | dirty & 0x70, 8);

            Alignment.u2bc infoAlignment = alignmentCompanion.ˈ();

            Object textSemantics = restartComposer.rememberedValue();
            if (textSemantics == composerCompanion.getEmpty()) {
                textSemantics = (Function1) scope -> setAccountTextSemantics((SemanticsPropertyReceiver) scope);
                restartComposer.updateRememberedValue(textSemantics);
            }

            // For SettingsViewMainUserInfo (alignment, modifier, styleProvider,
            // settingsNavigator), styleProvider shifts by 3 into 0x380, the navigator by 9 into
            // 0x1c00, and the constant 6 fills the alignment's slot. Example: dirty = 18 gives 128
            // | 6 | 1024 = 1158.
            SettingsViewMainUserInfoKt.SettingsViewMainUserInfo(infoAlignment, SemanticsModifierKt.ʽ(modifierCompanion, false, (Function1) textSemantics, 1, null), styleProvider, settingsNavigator, restartComposer,
                    dirty << 3 & 0x380 | 6 | dirty << 9 & 0x1c00, 0);

            restartComposer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }

        // When a scope comes back, the registered lambda lets the runtime re-run just this
        // composable with the original arguments.
        ScopeUpdateScope updateScope = restartComposer.endRestartGroup();
        if (updateScope != null) {
            updateScope.ʻ((nextComposer, nextChanged) -> updateUserAccountView(settingsNavigator, styleProvider, changed, (Composer) nextComposer, (Integer) nextChanged));
        }

    }

    public static final Unit onAccountClick(SettingsNavigator vmMain, Context context) {
        vmMain.showSettings(context);
        return Unit.INSTANCE;
    }

    /**
     * Identical to onAccountClick; the tablet check does not change where a click leads.
     */
    public static final Unit onAccountInfoClick(SettingsNavigator vmMain, Context context) {
        vmMain.showSettings(context);
        return Unit.INSTANCE;
    }

    public static final Unit setAccountButtonSemantics(SemanticsPropertyReceiver semantics) {
        Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
        // Each semantics helper null-checks its receiver and passes one fixed identifier string to
        // SemanticsPropertiesKt.
        SemanticsPropertiesKt.ʻˆ(semantics, "accountButton");
        return Unit.INSTANCE;
    }

    public static final Unit setAccountIconSemantics(SemanticsPropertyReceiver semantics) {
        Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
        SemanticsPropertiesKt.ˊˊ(semantics, "accountIconView");
        return Unit.INSTANCE;
    }

    public static final Unit setAccountTextSemantics(SemanticsPropertyReceiver semantics) {
        Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
        String string = ViewIds.accountTextViewId;
        // The id comes from ViewIds, so it is null-checked first and a null value fails here with
        // a message naming accountTextView.
        Intrinsics.checkNotNullExpressionValue(string, "accountTextView");
        SemanticsPropertiesKt.ˊˊ(semantics, string);
        return Unit.INSTANCE;
    }

    public static final Unit updateUserAccountView(SettingsNavigator settingsNavigator, StyleProvider styleProvider, int changed, Composer composer, int recomposeChanged) {
        // changed | 1 sets bit 0, which reaches shouldExecute on the re-run, and the result goes
        // through ComposeFlags.updateChangedFlags; recomposeChanged is not used.
        SettingsMainUserAccountView(settingsNavigator, styleProvider, composer, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
