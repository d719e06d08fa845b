/*
 * Composable that emits one settings row. A box holds either an icon-and-title row or just the
 * title at the start, with a toggle bound to isChecked at the end. It follows the restart-group
 * protocol. Changed flags in i2 decide whether the body runs or is skipped, and a stored restart
 * lambda re-invokes the function with the same arguments.
 */
package com;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import ria.ui.views.styles.ComposeFontStyle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.DpKt;

public abstract class SettingsViewSwitchRowKt {
    /**
     * i2 packs changed flags in three-bit slots per parameter (bits for 6, 48 and 384 cover
     * isChecked, i and num); bit 4 of i3 marks num as defaulted.
     */
    public static final void settingsViewSwitchRow(SettingsScreen isChecked, int i, Integer num, Composer composer, int i2, int i3) {
        int i4 = i2;
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        Composer restartComposer = composer.startRestartGroup(-1291838997);
        // If the caller left isChecked's state unknown, the composer is asked: 4 means changed, 2
        // means unchanged; with i2 = 0 and a change, i4 becomes 4.
        if ((i2 & 6) == 0) {
            i4 = (restartComposer.changed(isChecked) ? 4 : 2) | i2;
        }
        // Same for i: 32 means changed, 16 means unchanged.
        if ((i2 & 48) == 0) {
            i4 |= restartComposer.changed(i) ? 32 : 16;
        }
        int iconDefaulted = i3 & 4;
        Integer num2;
        // A defaulted icon is marked with both bits (384), so it never counts as changed.
        if (iconDefaulted != 0) {
            i4 |= 384;
            num2 = num;
        } else if ((i2 & 384) == 0) {
            num2 = num;
            i4 |= restartComposer.changed(num) ? 256 : 128;
        } else {
            num2 = num;
        }
        // 147 is 1+2+16+128; the result equals 146 only when all three parameters are unchanged
        // and force bit 0 is clear, so i4 = 146 allows skipping, while 148 (isChecked changed)
        // gives 144 and runs.
        if (restartComposer.shouldExecute((i4 & 147) != 146, i4 & 1)) {
            // The default is applied only inside the running body, so a defaulted icon is null
            // each time the body executes.
            if (iconDefaulted != 0) {
                num2 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1291838997, i4, -1, "ru.belrolia.radioSp21.compose.views.SettingsViewSwitchRow (settingsViewSwitchRow.kt:26)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Outer modifier built from PaddingKt.ˎ with 8dp and then SizeKt.ˈ and SizeKt.ⁱ.
            Modifier modifier = SizeKt.ⁱ(SizeKt.ˈ(PaddingKt.ˎ(modifierCompanion, 0.0f, DpKt.getDp(8), 1, null), 0.0f, 1, null), null, false, 3, null);
            Alignment.Companion alignments = Alignment.Companion;
            // Children align to top start unless they set their own alignment; false leaves min
            // constraints unpropagated.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopStart(), false);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocals locals = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartComposer, modifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            // Emitting a node needs an applier; without one invalidApplier is called.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // On first composition the layout node is created; on recomposition the existing node
            // is reused.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = NodeUpdater.wrap(restartComposer);
            NodeUpdater.set(updater, boxPolicy, nodeCompanion.getSetMeasurePolicy());
            NodeUpdater.set(updater, locals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered one, which caches the last value.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            NodeUpdater.set(updater, materialized, nodeCompanion.getSetModifier());
            BoxLayoutScope boxScope = BoxScopeInstance.INSTANCE;
            ResourceAccess.prepare();
            int label_primary = ColorResources.label_primary;
            ResourceAccess.prepare();
            ComposeFontStyle composeFontStyle = ComposeFontStyle.Paragraph1Reg;
            // Set only when the icon row with its title was emitted
            Unit iconRowResult;
            // An empty replace group keeps the group structure consistent; the keys -1694560683
            // and -1694560682 keep the two branches' slots apart.
            if (num2 == null) {
                restartComposer.startReplaceGroup(-1694560683);
                restartComposer.endReplaceGroup();
                iconRowResult = null;
            } else {
                restartComposer.startReplaceGroup(-1694560682);
                int intValue = num2.intValue();
                // The row sits at the box's center start and is padded by 54dp through
                // PaddingKt.ˑ.
                Modifier rowModifier = PaddingKt.ˑ(boxScope.align(modifierCompanion, alignments.getCenterStart()), 0.0f, 0.0f, DpKt.getDp(54), 0.0f, 11, null);
                Alignment.Vertical centerVertically = alignments.getCenterVertically();
                // Icon and title are spaced 35dp apart through Arrangement.י and centered
                // vertically; 54 is the flags argument.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.י(DpKt.getDp(35), alignments.getCenterHorizontally()), centerVertically, restartComposer, 54);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
                CompositionLocals rowLocals = restartComposer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(restartComposer, rowModifier);
                Function0 rowConstructor = nodeCompanion.getConstructor();
                if (restartComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartComposer.startReusableNode();
                if (restartComposer.getInserting()) {
                    restartComposer.createNode(rowConstructor);
                } else {
                    restartComposer.useNode();
                }
                Composer rowUpdater = NodeUpdater.wrap(restartComposer);
                NodeUpdater.set(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
                NodeUpdater.set(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                    rowUpdater.updateRememberedValue(rowKeyHash);
                    rowUpdater.apply(rowKeyHash, rowSetKeyHash);
                }
                NodeUpdater.set(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier());
                RowScopeImpl rowScope = RowScopeImpl.instance;
                // The icon is emitted before the title, which fixes their order in the row.
                SettingsControls.icon(intValue, null, restartComposer, 0, 2);
                // i sits in the same parameter slot in both calls, so i4 & 112 forwards its
                // changed bits unshifted.
                ComposeTexts.text(null, i, label_primary, composeFontStyle, 0, restartComposer, i4 & 112, 17);
                // Closes the row node opened by startReusableNode above; the pair must stay
                // balanced.
                restartComposer.endNode();
                restartComposer.endReplaceGroup();
                // A non-null result tells the next step the title was already emitted inside the
                // row.
                iconRowResult = Unit.INSTANCE;
            }
            if (iconRowResult == null) {
                restartComposer.startReplaceGroup(-1694062698);
                // Without an icon the title goes straight into the box at center start; mask 16
                // rather than 17 because a modifier is supplied.
                ComposeTexts.text(boxScope.align(modifierCompanion, alignments.getCenterStart()), i, label_primary, composeFontStyle, 0, restartComposer, i4 & 112, 16);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(-193210543);
                restartComposer.endReplaceGroup();
            }
            // Toggle at center end; (i4 << 3) & 112 moves isChecked's flags from the
            // first-parameter slot to the second, where toggle takes it.
            SettingsControls.toggle(boxScope.align(modifierCompanion, alignments.getCenterEnd()), isChecked, restartComposer, (i4 << 3) & 112, 0);
            // Closes the box node.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the composer keeps the previous output of this group.
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope means recomposition may be needed; the lambda re-runs this function
        // with the captured arguments.
        ScopeUpdater scopeUpdater = restartComposer.endRestartGroup();
        if (scopeUpdater != null) {
            Integer num5 = num2;
            scopeUpdater.updateScope((given0, given1) -> restartSettingsViewSwitchRow(isChecked, i, num5, i2, i3, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * ORing 1 sets force bit 0, so (flags & 147) can never equal 146 and a restart always runs the
     * body; the incoming i4 is ignored.
     */
    public static final Unit restartSettingsViewSwitchRow(SettingsScreen isChecked, int i, Integer num, int i2, int i3, Composer composer, int i4) {
        settingsViewSwitchRow(isChecked, i, num, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), i3);
        return Unit.INSTANCE;
    }
}
