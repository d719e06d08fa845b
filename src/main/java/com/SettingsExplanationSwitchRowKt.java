/*
 * Draws a settings row in Compose, with a switch bound to isChecked aligned to the center end of a
 * box. When an image resource is given, a row holds the icon next to a column with the title and
 * explanation texts. Without one, only the title is drawn, at the center start. Parameters are
 * compared with the last composition, and the body is skipped when none changed. A restart lambda
 * reruns the function on recomposition.
 */
package com;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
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
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

public abstract class SettingsExplanationSwitchRowKt {

    /**
     * The parameters after composer are Compose bookkeeping. The changed argument carries the
     * caller's change bits, in a slot of bits per parameter. In defaults, bit 3 marks imageResId
     * as omitted.
     */
    public static final void SettingsExplanationSwitchRow(final CheckedState isChecked,
                                                          final int nameResId,
                                                          final int explanationResId,
                                                          final Integer imageResId,
                                                          Composer composer,
                                                          final int changed, final int defaults) {
        // Each parameter owns a slot in dirty: isChecked uses bits 1–2, nameResId bits 4–5,
        // explanationResId bits 7–8 and imageResId bits 10–11.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        Composer restartedComposer = composer.startRestartGroup(-1817987712);
        // If the caller left isChecked's slot at zero, the composer compares the value itself. A
        // result of 4 means changed, and 2 means the same.
        if ((changed & 6) == 0) {
            if (restartedComposer.changed(isChecked)) {
                dirty = 4;
            } else {
                dirty = 2;
            }
            // Restores the caller's bits that the assignment above dropped. For example, with
            // changed = 1 and isChecked changed, dirty becomes 4 | 1 = 5.
            dirty |= changed;
        }
        // For nameResId, 32 means changed and 16 means the same.
        if ((changed & 48) == 0) {
            if (restartedComposer.changed(nameResId)) {
                dirty |= 32;
            } else {
                dirty |= 16;
            }
        }
        // For explanationResId, 256 means changed and 128 means the same.
        if ((changed & 384) == 0) {
            if (restartedComposer.changed(explanationResId)) {
                dirty |= 256;
            } else {
                dirty |= 128;
            }
        }
        // When imageResId is defaulted, both of its slot bits (3072) are set, so it is never
        // compared, and its value is replaced by null below.
        int imageDefaulted = defaults & 8;
        Integer image = imageResId;
        if (imageDefaulted != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            if (restartedComposer.changed(imageResId)) {
                dirty |= 2048;
            } else {
                dirty |= 1024;
            }
        }
        // The mask 1171 keeps bit 0 plus the "same" bit of each slot. If nothing changed and there
        // is no force bit, dirty is 2 | 16 | 128 | 1024 = 1170 and the body may be skipped. If
        // isChecked changed, its slot holds 4 instead of 2, giving 1168, so the body runs.
        if (restartedComposer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            // This stays null when no image row is drawn, and the title-only branch below tests
            // it.
            Unit imageRowShown = null;
            // A defaulted image is treated as null, whatever value was passed in.
            if (imageDefaulted != 0) {
                image = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1817987712, dirty, -1,
                        "ru.belrolia.radioSp21.compose.views.SettingsViewExplanationSwitchRow (SettingsViewExplanationSwitchRow.kt:24)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The outer box modifier is built through the PaddingKt and SizeKt helpers, with a 16
            // dp argument.
            Modifier boxModifier = SizeKt.ⁱ(SizeKt.ˈ(PaddingKt.ˎ(modifierCompanion, 0.0f, Dp.of(16), 1, null), 0.0f, 1, null),
                    null, false, 3, null);
            Alignment.Companion alignments = Alignment.Companion;
            // The box places children at the top start unless they set their own alignment; the
            // texts and switch below use align.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopStart(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap boxLocals = restartedComposer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(restartedComposer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 boxConstructor = nodeCompanion.getConstructor();
            // Each node emission checks the applier first. invalidApplier is reached only when the
            // composer has none.
            if (restartedComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartedComposer.startReusableNode();
            // On first composition a new layout node is created; on recomposition the existing
            // node is reused.
            if (restartedComposer.getInserting()) {
                restartedComposer.createNode(boxConstructor);
            } else {
                restartedComposer.useNode();
            }
            Composer boxUpdater = NodeUpdater.of(restartedComposer);
            NodeUpdater.set(boxUpdater, boxPolicy, nodeCompanion.getSetMeasurePolicy());
            NodeUpdater.set(boxUpdater, boxLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 boxSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written only when inserting or when it differs from the remembered
            // value, so an unchanged hash does not update the node.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, boxSetKeyHash);
            }
            NodeUpdater.set(boxUpdater, boxMaterialized, nodeCompanion.getSetModifier());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            TextColors.prepare();
            int labelColor = TextColorIds.label_primary;
            TextColors.prepare();
            ComposeFontStyle titleStyle = ComposeFontStyle.Paragraph1Reg;
            ComposeFontStyle explanationStyle = ComposeFontStyle.Paragraph2Reg;
            // Each branch opens a replace group with its own key, so the image and no-image
            // layouts keep separate groups when the image is toggled.
            if (image == null) {
                restartedComposer.startReplaceGroup(-180489534);
                restartedComposer.endReplaceGroup();
            } else {
                restartedComposer.startReplaceGroup(-180489533);
                int imageRes = image.intValue();
                // Row with the image and a column holding the title and the explanation
                Modifier rowModifier = PaddingKt.ˑ(boxScope.align(modifierCompanion, alignments.getCenterStart()), 0.0f, 0.0f,
                        Dp.of(54), 0.0f, 11, null);
                // The row modifier aligns it to the box's center start and passes a 54 dp padding
                // argument. Children are centered vertically.
                Alignment.Vertical verticalAlignment = alignments.getCenterVertically();
                Arrangement arrangement = Arrangement.INSTANCE;
                // The row's horizontal arrangement is built from a 35 dp value.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(
                        arrangement.י(Dp.of(35), alignments.getRowHorizontalAlignment()), verticalAlignment,
                        restartedComposer, 54);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
                CompositionLocalMap rowLocals = restartedComposer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(restartedComposer, rowModifier);
                Function0 rowConstructor = nodeCompanion.getConstructor();
                if (restartedComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartedComposer.startReusableNode();
                if (restartedComposer.getInserting()) {
                    restartedComposer.createNode(rowConstructor);
                } else {
                    restartedComposer.useNode();
                }
                Composer rowUpdater = NodeUpdater.of(restartedComposer);
                NodeUpdater.set(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
                NodeUpdater.set(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                    rowUpdater.updateRememberedValue(rowKeyHash);
                    rowUpdater.apply(rowKeyHash, rowSetKeyHash);
                }
                NodeUpdater.set(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier());
                RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
                // The icon is the row's first child, placed before the text column.
                SettingsWidgets.ResourceIcon(imageRes, null, restartedComposer, 0, 2);
                // The column stacks the title above the explanation, aligned to the start, with a
                // plain modifier.
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignments.getStart(),
                        restartedComposer, 0);
                int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartedComposer, 0);
                CompositionLocalMap columnLocals = restartedComposer.getCurrentCompositionLocalMap();
                Modifier columnMaterialized = ComposedModifierKt.materializeModifier(restartedComposer, modifierCompanion);
                Function0 columnConstructor = nodeCompanion.getConstructor();
                if (restartedComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartedComposer.startReusableNode();
                if (restartedComposer.getInserting()) {
                    restartedComposer.createNode(columnConstructor);
                } else {
                    restartedComposer.useNode();
                }
                Composer columnUpdater = NodeUpdater.of(restartedComposer);
                NodeUpdater.set(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
                NodeUpdater.set(columnUpdater, columnLocals, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 columnSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                    columnUpdater.updateRememberedValue(columnKeyHash);
                    columnUpdater.apply(columnKeyHash, columnSetKeyHash);
                }
                NodeUpdater.set(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
                ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
                // The mask dirty & 112 keeps nameResId's slot at bits 4–6, which is also the
                // position of ResourceText's second argument, so no shift is needed.
                SettingsTexts.ResourceText(null, nameResId, labelColor, titleStyle, 0, restartedComposer, dirty & 112, 17);
                // The expression (dirty >> 3) & 112 moves explanationResId's slot from bits 7–9
                // down to bits 4–6. For example, a changed value (256) becomes 32. The 3072 sets
                // the slot of the fourth argument, the style.
                SettingsTexts.ResourceText(null, explanationResId, TextColorIds.secondary_font, explanationStyle, 0,
                        restartedComposer, ((dirty >> 3) & 112) | 3072, 17);
                // The two endNode calls close the column and then the row, the reverse of the
                // order in which they were opened.
                restartedComposer.endNode();
                restartedComposer.endNode();
                Unit unit = Unit.INSTANCE;
                restartedComposer.endReplaceGroup();
                // Marks that the image row was drawn, which selects the empty branch below.
                imageRowShown = Unit.INSTANCE;
            }
            // Without an image, only the title is drawn, at the box's center start;
            // explanationResId is not shown in this case.
            if (imageRowShown == null) {
                restartedComposer.startReplaceGroup(-179655199);
                SettingsTexts.ResourceText(boxScope.align(modifierCompanion, alignments.getCenterStart()), nameResId,
                        labelColor, titleStyle, 0, restartedComposer, dirty & 112, 16);
                Unit unit = Unit.INSTANCE;
                restartedComposer.endReplaceGroup();
            } else {
                restartedComposer.startReplaceGroup(-2084032188);
                restartedComposer.endReplaceGroup();
            }
            // The expression (dirty << 3) & 112 moves isChecked's slot from bits 1–3 to bits 4–6,
            // its position as CheckSwitch's second argument. For example, 4 becomes 32.
            SettingsWidgets.CheckSwitch(boxScope.align(modifierCompanion, alignments.getCenterEnd()), isChecked,
                    restartedComposer, (dirty << 3) & 112, 0);
            // Closes the outer box node opened at the start of the body.
            restartedComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the composer keeps the previous output of this group.
            restartedComposer.skipToGroupEnd();
        }
        // A non-null scope receives a lambda that reruns this function with the same arguments.
        ScopeUpdateScope updateScope = restartedComposer.endRestartGroup();
        if (updateScope != null) {
            // This copy is captured by the lambda. Because defaults is passed as well, a defaulted
            // image is reset to null again on the rerun.
            final Integer finalImage = image;
            updateScope.updateScope((composerArg, changedArg) -> SettingsExplanationSwitchRow$lambda$0(isChecked,
                    nameResId, explanationResId, finalImage, changed, defaults, (Composer) composerArg,
                    (Integer) changedArg));
        }
    }

    /**
     * Recomposition entry point. It calls the composable again with changed | 1, which sets bit 0,
     * the force flag that is read as dirty & 1, so the rerun is not skipped.
     */
    public static final Unit SettingsExplanationSwitchRow$lambda$0(CheckedState isChecked, int nameResId,
                                                                   int explanationResId, Integer imageResId,
                                                                   int changed, int defaults, Composer composer,
                                                                   int forcedChanged) {
        SettingsExplanationSwitchRow(isChecked, nameResId, explanationResId, imageResId, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
