/*
 * Composable that lays out a Box holding one UserInfoBlock. When the view model's signed-in state
 * is true, the block shows the name and email from UserState; otherwise it shows two string
 * resources instead. The function compares each argument with the previous composition to build a
 * dirty bitmask and skips its body when nothing changed. Otherwise it emits the Box node and its
 * child. It then registers updateSettingsViewMainUserInfo as the restart lambda, so state changes
 * can recompose this function alone.
 */
package com;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import ru.belrolia.reader.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;

public abstract class SettingsViewMainUserInfoKt {
    public static final void SettingsViewMainUserInfo(Alignment.Horizontal horizontalAlignment, Modifier modifier, UserState userState, SettingsViewModel settingsViewModel, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer scopeComposer;
        Intrinsics.checkNotNullParameter(horizontalAlignment, "horizontalAlignment");
        Intrinsics.checkNotNullParameter(userState, "vmUserInfo");
        Intrinsics.checkNotNullParameter(settingsViewModel, "vmMain");
        // This restart group must be closed by endRestartGroup below on both the skip path and the
        // execute path.
        Composer currentComposer = composer.startRestartGroup(-1552262895);
        // Each argument owns a three-bit slot starting at bits 1, 4, 7 and 10. When the caller
        // left a slot at zero, the composer fills it with the higher value for changed (4, 32,
        // 256, 2048) or the lower for same (2, 16, 128, 1024). The slot's top bit (512, 4096)
        // selects an identity comparison with changedInstance.
        if ((changed & 6) == 0) {
            dirty = (currentComposer.changed(horizontalAlignment) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Defaults bit 2 means no modifier was passed; the slot then counts as same, and the body
        // substitutes Modifier.Companion.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= currentComposer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= ((changed & 512) == 0 ? currentComposer.changed(userState) : currentComposer.changedInstance(userState)) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= ((changed & 4096) == 0 ? currentComposer.changed(settingsViewModel) : currentComposer.changedInstance(settingsViewModel)) ? 2048 : 1024;
        }
        // 1171 keeps the same-bit of every slot plus force bit 0. Example: with nothing changed
        // and no force, dirty & 1171 is 1024+128+16+2 = 1170, so the body is skipped and the
        // earlier output is kept.
        if (!currentComposer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            currentComposer.skipToGroupEnd();
            scopeComposer = currentComposer;
        } else {
            if ((defaults & 2) != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1552262895, dirty, -1, "ru.belrolia.composable.settings.ui.views.SettingsViewMainUserInfo (SettingsViewMainUserInfo.kt:22)");
            }
            // The states are read inside the Box through the helpers below, so the reads happen
            // during composition and later changes restart this scope.
            State signedInState = settingsViewModel.getSignedInState();
            State userNameState = userState.getUserNameState();
            State userEmailState = userState.getUserEmailState();
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0);
            CompositionLocalMap localMap = currentComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(currentComposer, modifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (currentComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // A new node is built from the constructor only on first insertion; otherwise the
            // existing node is reused. endNode closes it.
            currentComposer.startReusableNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(constructor);
            } else {
                currentComposer.useNode();
            }
            Composer updater = NodeUpdater.create(currentComposer);
            NodeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(updater, localMap, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only on insertion or when it differs from the
            // remembered value.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
            BoxScopeInstance instance = BoxScopeInstance.INSTANCE;
            // Distinct replace-group keys keep the slot data of the two branches apart, so
            // toggling sign-in swaps the child.
            if (isSignedIn(signedInState)) {
                currentComposer.startReplaceGroup(-1747911177);
                // dirty & 14 forwards only the alignment slot; defaults 8 marks the fourth
                // argument, the null, as not supplied.
                UserInfoBlockKt.UserInfoBlock(horizontalAlignment, getUserName(userNameState), getUserEmail(userEmailState), null, currentComposer, dirty & 14, 8);
                currentComposer.endReplaceGroup();
            } else {
                currentComposer.startReplaceGroup(-1747804258);
                UserInfoBlockKt.UserInfoBlock(horizontalAlignment, StringResources_androidKt.stringResource(R.string.settings_personal_office, currentComposer, 0), StringResources_androidKt.stringResource(R.string.signin_placeholder, currentComposer, 0), null, currentComposer, dirty & 14, 8);
                currentComposer.endReplaceGroup();
            }
            currentComposer.endNode();
            scopeComposer = currentComposer;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                scopeComposer = currentComposer;
            }
        }
        // When a scope is returned, the lambda captures the arguments, including the substituted
        // modifier, and calls this function again on invalidation.
        ScopeUpdateScope scope = scopeComposer.endRestartGroup();
        if (scope != null) {
            final Modifier scopeModifier = modifier;
            scope.updateScope((given0, given1) -> {
                return updateSettingsViewMainUserInfo(horizontalAlignment, scopeModifier, userState, settingsViewModel, changed, defaults, (Composer) given0, ((Integer) given1).intValue());
            });
        }
    }

    /**
     * Reading the value during composition subscribes this scope to changes of the signed-in flag;
     * the two getters below do the same for name and email.
     */
    public static final boolean isSignedIn(State<Boolean> state) {
        return state.getValue().booleanValue();
    }

    public static final String getUserName(State<String> state) {
        return state.getValue();
    }

    public static final String getUserEmail(State<String> state) {
        return state.getValue();
    }

    // Recomposition entry point; marks the call as forced.
    public static final Unit updateSettingsViewMainUserInfo(Alignment.Horizontal horizontalAlignment, Modifier modifier, UserState userState, SettingsViewModel settingsViewModel, int changed, int defaults, Composer composer, int force) {
        // Bit 0 is the force bit tested by shouldExecute, so a restart runs the body even when all
        // arguments compare as same; the force parameter itself is unused.
        SettingsViewMainUserInfo(horizontalAlignment, modifier, userState, settingsViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
