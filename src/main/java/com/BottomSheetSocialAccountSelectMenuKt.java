/*
 * Renders a scrollable sheet of sign-in choices for social providers that are not yet linked, and
 * wires each choice to close the sheet and then start a login. BottomSheetSocialAccountSelectMenu
 * collects the view model's connected-provider list as Compose state, so each new list recomposes
 * the sheet and hides rows for providers already present. Picking the vk row goes through
 * onVkSelected and onProviderSelected to vm.loginWithProvider. The YandexLoginButton hands its
 * token through onTokenReceived to vm.loginWithToken, and both paths close the dialog first. The
 * restart lambda at the end lets Compose re-run the function with the same arguments when state it
 * read changes.
 */
package com;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.u2be;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.u2bd;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.List;

import ru.belrolia.reader.R$string;
import ru.belrolia.riadata.settings.consts.ProviderId;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function1;

public abstract class BottomSheetSocialAccountSelectMenuKt {

    /**
     * Follows the Compose compiler calling convention: changed carries per-parameter bits from the
     * caller, and the body emits a Box holding a vertically scrolling Column inside one restart
     * group keyed 1719051999.
     */
    public static final void BottomSheetSocialAccountSelectMenu(final SocialAccountViewModel vm, final Function0 closeDialog, Composer composer, final int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(closeDialog, "closeDialog");
        Composer restartComposer = composer.startRestartGroup(1719051999);
        // Bits 1-2 describe vm; when the caller left them at 0, the composer compares vm against
        // the last call and records 4 (changed) or 2 (same), and bit 3 (value 8) picks an instance
        // comparison over equals.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? restartComposer.changed(vm) : restartComposer.changedInstance(vm)) ? 4 : 2) | changed;
        }
        // Bits 4-5 describe closeDialog the same way: 32 when the lambda instance differs, 16 when
        // it is the same.
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(closeDialog) ? 32 : 16;
        }
        // Mask 19 keeps the force bit plus both same-value bits; for example vm same (2) plus
        // closeDialog same (16) gives 18, so the body may be skipped unless bit 0 forces it.
        if (restartComposer.shouldExecute((19 & dirty) != 18, dirty & 1)) {
            if (u2bd.ˋ()) {
                u2bd.י(1719051999, dirty, -1, "ru.belrolia.composable.settings.ui.bottomSheet.BottomSheetSocialAccountSelectMenu (BottomSheetSocialAccountSelectMenu.kt:24)");
            }
            // The scroll position is remembered across recompositions and starts at offset 0.
            final ScrollState rememberScrollState = ScrollKt.ʻ(0, restartComposer, 0, 1);
            // The trailing 1 is a defaults mask that leaves the collection context at its default;
            // the returned state is read through providersOf.
            final StateValue providersState = SnapshotStateKt.collectAsState(vm.getConnectedProviders(), null, restartComposer, 0, 1);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Alignment.Companion alignments = Alignment.Companion;
            // The outer Box aligns children to the top start and does not pass its minimum
            // constraints on to them.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopStart(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocals boxLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(restartComposer, modifierCompanion);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 boxConstructor = companion.getConstructor();
            // Node emission must run in this order: verify the applier, start a reusable node,
            // create it only while inserting or else reuse it, then push the measure policy,
            // composition locals, key hash and modifier.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(boxConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer boxUpdater = NodeUpdater.wrap(restartComposer);
            NodeUpdater.set(boxUpdater, boxPolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(boxUpdater, boxLocals, companion.getSetResolvedCompositionLocals());
            Function2 boxSetKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is pushed only on first insert or when it differs from the remembered
            // one, which avoids a redundant node update.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                boxUpdater.updateRememberedValue(Integer.valueOf(boxKeyHash));
                boxUpdater.apply(Integer.valueOf(boxKeyHash), boxSetKeyHash);
            }
            NodeUpdater.set(boxUpdater, modifier, companion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal horizontalAlignment = alignments.getCenterHorizontally();
            // The Column scrolls vertically with the remembered state and paints the bg_primary
            // colour behind its content.
            Modifier columnModifier = BackgroundKt.ʼ(ScrollKt.ʿ(modifierCompanion, rememberScrollState, true, null, false, 12, null), ColorResources_androidKt.colorResource(ColorResources.bg_primary, restartComposer, 0), null, 2, null);
            // Children stack from the top and are centred horizontally.
            MeasurePolicy columnPolicy = u2be.ʻ(verticalArrangement, horizontalAlignment, restartComposer, 54);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocals columnLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposedModifierKt.materializeModifier(restartComposer, columnModifier);
            Function0 columnConstructor = companion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(columnConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer columnUpdater = NodeUpdater.wrap(restartComposer);
            NodeUpdater.set(columnUpdater, columnPolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(columnUpdater, columnLocals, companion.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = companion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                columnUpdater.updateRememberedValue(Integer.valueOf(columnKeyHash));
                columnUpdater.apply(Integer.valueOf(columnKeyHash), columnSetKeyHash);
            }
            NodeUpdater.set(columnUpdater, modifier2, companion.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            int changedBit;
            // The vk row appears only while ProviderId.vk is absent from the connected list, and
            // distinct replace-group keys per branch let Compose tell the row's presence apart
            // from its absence.
            if (!providersOf(providersState).contains(ProviderId.vk)) {
                restartComposer.startReplaceGroup(1224457475);
                final int titleRes = R$string.settings_login_vk;
                Integer icon = Integer.valueOf(DrawableIds2.ic_vkontakte_bw);
                // The remembered click handler is rebuilt when vm or closeDialog changed
                int invalid = ((dirty & 112) == 32 ? 1 : 0)
                        | ((dirty & 14) != 4 && ((dirty & 8) == 0 || !restartComposer.changedInstance(vm)) ? 0 : 1);
                // Above, (dirty & 112) == 32 flags a changed closeDialog and (dirty & 14) == 4 a
                // changed vm, while bit 8 asks for a fresh instance check of vm; finding the Empty
                // sentinel means nothing is cached yet, as on this group's first composition.
                Object remembered = restartComposer.rememberedValue();
                if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> onVkSelected(closeDialog, vm);
                    restartComposer.updateRememberedValue(remembered);
                }
                Function0 onVkClick = (Function0) remembered;
                // Both branches set changedBit to 1, so the yandex invalidation check below treats
                // it as a plain 1.
                changedBit = 1;
                // A click runs onVkClick, which closes the sheet and then requests the vk login.
                SettingsViewIconTextRowKt.SettingsViewIconTextRow(titleRes, icon, 0, 0, null, false, onVkClick, restartComposer, 0, 60);
            } else {
                changedBit = 1;
                restartComposer.startReplaceGroup(1222777151);
            }
            // Each branch opens exactly one replace group, so this single end call balances either
            // path.
            restartComposer.endReplaceGroup();
            // The YandexLoginButton is shown only while ProviderId.yandex is not connected, and
            // its empty branch reuses the key 1222777151 from the vk else branch.
            if (!providersOf(providersState).contains(ProviderId.yandex)) {
                restartComposer.startReplaceGroup(1224774915);
                int invalid = ((dirty & 112) == 32 ? 1 : 0)
                        | ((dirty & 14) != 4 && ((dirty & 8) == 0 || !restartComposer.changedInstance(vm)) ? 0 : changedBit);
                Object remembered = restartComposer.rememberedValue();
                // The token callback is cached like the vk handler and rebuilt under the same vm
                // and closeDialog conditions.
                if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function1) token -> onTokenReceived(closeDialog, vm, (String) token);
                    restartComposer.updateRememberedValue(remembered);
                }
                // The button content comes from a singleton holder rather than being built in this
                // call.
                YandexLoginButtonKt.YandexLoginButton(null, (Function1) remembered, SettingsComposableSingletons.INSTANCE.getYandexButtonContent(), restartComposer, 384, 1);
            } else {
                restartComposer.startReplaceGroup(1222777151);
            }
            restartComposer.endReplaceGroup();
            // Two endNode calls close the Column and then the Box, matching the two
            // startReusableNode calls in reverse order.
            restartComposer.endNode();
            restartComposer.endNode();
            if (u2bd.ˋ()) {
                u2bd.ˑ();
            }
        } else {
            // When no input changed and no force bit is set, the whole group is skipped and its
            // previous output is kept.
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope means the body read state; the lambda lets Compose re-invoke this
        // function alone when that state changes.
        ScopeUpdateScope restartScope = restartComposer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((composerArg, changedArg) -> BottomSheetSocialAccountSelectMenu$lambda$5(vm, closeDialog, changed, (Composer) composerArg, (Integer) changedArg));
        }
    }

    /**
     * Closes the dialog first, so the sheet is dismissed before the login request is issued.
     */
    public static final void onProviderSelected(Function0 closeDialog, SocialAccountViewModel vm, ProviderId providerId) {
        closeDialog.invoke();
        vm.loginWithProvider(providerId);
    }

    /**
     * Reading the state's value inside composition subscribes the caller to it, and the value is
     * cast to a raw List of provider ids.
     */
    public static final List providersOf(StateValue state) {
        return (List) state.getValue();
    }

    /**
     * Returns Unit so it can serve as the body of the Function0 click handler.
     */
    public static final Unit onVkSelected(Function0 closeDialog, SocialAccountViewModel vm) {
        onProviderSelected(closeDialog, vm, ProviderId.vk);
        return Unit.INSTANCE;
    }

    /**
     * Rejects a null token, then closes the dialog before handing the token to vm.loginWithToken.
     */
    public static final Unit onTokenReceived(Function0 closeDialog, SocialAccountViewModel vm, String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        closeDialog.invoke();
        vm.loginWithToken(token);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point: OR-ing 1 sets the force bit so shouldExecute runs the body instead of
     * skipping, and updateChangedFlags normalises the other bits for the new call.
     */
    public static final Unit BottomSheetSocialAccountSelectMenu$lambda$5(SocialAccountViewModel vm, Function0 closeDialog, int changed, Composer composer, int changedArg) {
        BottomSheetSocialAccountSelectMenu(vm, closeDialog, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
