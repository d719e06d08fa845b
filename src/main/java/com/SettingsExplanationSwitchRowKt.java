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

/**
 * Settings row: a title, optional icon with explanation, and a switch at the end. Each parameter
 * owns one bit group in changed/dirty.
 */
public abstract class SettingsExplanationSwitchRowKt {

    public static final void SettingsExplanationSwitchRow(final CheckedState isChecked,
                                                          final int nameResId,
                                                          final int explanationResId,
                                                          final Integer imageResId,
                                                          Composer composer,
                                                          final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        Composer restartedComposer = composer.ˊ(-1817987712);
        // isChecked uses mask 6: dirty gets 4 when the check returns true, 2 otherwise, and the OR
        // below keeps the caller's bits.
        if ((changed & 6) == 0) {
            if (restartedComposer.ⁱⁱ(isChecked)) {
                dirty = 4;
            } else {
                dirty = 2;
            }
            dirty |= changed;
        }
        // Bit groups: nameResId 16/32 (mask 48), explanationResId 128/256 (mask 384), imageResId
        // 1024/2048 (mask 3072).
        if ((changed & 48) == 0) {
            if (restartedComposer.ʽ(nameResId)) {
                dirty |= 32;
            } else {
                dirty |= 16;
            }
        }
        if ((changed & 384) == 0) {
            if (restartedComposer.ʽ(explanationResId)) {
                dirty |= 256;
            } else {
                dirty |= 128;
            }
        }
        // Bit 8 of defaults marks imageResId as omitted. Both of its bits are then set and the
        // caller's value is ignored.
        int imageDefaulted = defaults & 8;
        Integer image = imageResId;
        if (imageDefaulted != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            if (restartedComposer.ⁱⁱ(imageResId)) {
                dirty |= 2048;
            } else {
                dirty |= 1024;
            }
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024. The first argument is false only when dirty & 1171 is
        // 1170: every group holds its lower bit and bit 0 is clear. A defaulted image counts as
        // such, since 3072 & 1171 = 1024.
        if (restartedComposer.ٴ((dirty & 1171) != 1170, dirty & 1)) {
            Unit imageRowShown = null;
            // An omitted image always yields the text-only layout.
            if (imageDefaulted != 0) {
                image = null;
            }
            if (ComposerKt.ˋ()) {
                ComposerKt.traceEventStart(-1817987712, dirty, -1,
                        "ru.belrolia.radioSp21.compose.views.SettingsViewExplanationSwitchRow (SettingsViewExplanationSwitchRow.kt:24)");
            }
            Modifier.Companion modifierCompanion = Modifier.ʻ;
            Modifier boxModifier = SizeKt.ⁱ(SizeKt.ˈ(PaddingKt.ˎ(modifierCompanion, 0.0f, Dp.of(16), 1, null), 0.0f, 1, null),
                    null, false, 3, null);
            Alignment.Companion alignments = Alignment.Companion;
            MeasurePolicy boxPolicy = BoxKt.ˈ(alignments.getTopStart(), false);
            int boxKeyHash = Composables.currentCompositeKeyHash(restartedComposer, 0);
            CompositionLocalMap boxLocals = restartedComposer.ᴵ();
            Modifier boxMaterialized = ComposedModifierKt.ʿ(restartedComposer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.ʼ;
            Function0 boxConstructor = nodeCompanion.ʼ();
            if (restartedComposer.ˎ() == null) {
                Composables.invalidApplier();
            }
            restartedComposer.ˆˆ();
            if (restartedComposer.ˈ()) {
                restartedComposer.ⁱ(boxConstructor);
            } else {
                restartedComposer.ᵎ();
            }
            Composer boxUpdater = ComposeUpdater.of(restartedComposer);
            ComposeUpdater.set(boxUpdater, boxPolicy, nodeCompanion.ʾ());
            ComposeUpdater.set(boxUpdater, boxLocals, nodeCompanion.ˆ());
            Function2 boxSetKeyHash = nodeCompanion.ʽ();
            if (boxUpdater.ˈ() || !Intrinsics.areEqual(boxUpdater.ʽʽ(), boxKeyHash)) {
                boxUpdater.ᵢ(boxKeyHash);
                boxUpdater.ˆ(boxKeyHash, boxSetKeyHash);
            }
            ComposeUpdater.set(boxUpdater, boxMaterialized, nodeCompanion.ʿ());
            BoxScope boxScope = BoxScopeInstance.ʻ;
            TextColors.prepare();
            int labelColor = TextColorIds.label_primary;
            TextColors.prepare();
            ComposeFontStyle titleStyle = ComposeFontStyle.Paragraph1Reg;
            ComposeFontStyle explanationStyle = ComposeFontStyle.Paragraph2Reg;
            // explanationResId is drawn only in this image branch. Without an image the row shows
            // just the title.
            if (image == null) {
                restartedComposer.ﹳﹳ(-180489534);
                restartedComposer.ˑˑ();
            } else {
                restartedComposer.ﹳﹳ(-180489533);
                int imageRes = image.intValue();
                // Row with the image and a column holding the title and the explanation
                Modifier rowModifier = PaddingKt.ˑ(boxScope.align(modifierCompanion, alignments.getCenterStart()), 0.0f, 0.0f,
                        Dp.of(54), 0.0f, 11, null);
                Alignment.Vertical verticalAlignment = alignments.getCenterVertically();
                Arrangement arrangement = Arrangement.ʻ;
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(
                        arrangement.י(Dp.of(35), alignments.getRowHorizontalAlignment()), verticalAlignment,
                        restartedComposer, 54);
                int rowKeyHash = Composables.currentCompositeKeyHash(restartedComposer, 0);
                CompositionLocalMap rowLocals = restartedComposer.ᴵ();
                Modifier rowMaterialized = ComposedModifierKt.ʿ(restartedComposer, rowModifier);
                Function0 rowConstructor = nodeCompanion.ʼ();
                if (restartedComposer.ˎ() == null) {
                    Composables.invalidApplier();
                }
                restartedComposer.ˆˆ();
                if (restartedComposer.ˈ()) {
                    restartedComposer.ⁱ(rowConstructor);
                } else {
                    restartedComposer.ᵎ();
                }
                Composer rowUpdater = ComposeUpdater.of(restartedComposer);
                ComposeUpdater.set(rowUpdater, rowPolicy, nodeCompanion.ʾ());
                ComposeUpdater.set(rowUpdater, rowLocals, nodeCompanion.ˆ());
                Function2 rowSetKeyHash = nodeCompanion.ʽ();
                if (rowUpdater.ˈ() || !Intrinsics.areEqual(rowUpdater.ʽʽ(), rowKeyHash)) {
                    rowUpdater.ᵢ(rowKeyHash);
                    rowUpdater.ˆ(rowKeyHash, rowSetKeyHash);
                }
                ComposeUpdater.set(rowUpdater, rowMaterialized, nodeCompanion.ʿ());
                RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
                SettingsWidgets.ResourceIcon(imageRes, null, restartedComposer, 0, 2);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.ˆ(), alignments.getStart(),
                        restartedComposer, 0);
                int columnKeyHash = Composables.currentCompositeKeyHash(restartedComposer, 0);
                CompositionLocalMap columnLocals = restartedComposer.ᴵ();
                Modifier columnMaterialized = ComposedModifierKt.ʿ(restartedComposer, modifierCompanion);
                Function0 columnConstructor = nodeCompanion.ʼ();
                if (restartedComposer.ˎ() == null) {
                    Composables.invalidApplier();
                }
                restartedComposer.ˆˆ();
                if (restartedComposer.ˈ()) {
                    restartedComposer.ⁱ(columnConstructor);
                } else {
                    restartedComposer.ᵎ();
                }
                Composer columnUpdater = ComposeUpdater.of(restartedComposer);
                ComposeUpdater.set(columnUpdater, columnPolicy, nodeCompanion.ʾ());
                ComposeUpdater.set(columnUpdater, columnLocals, nodeCompanion.ˆ());
                Function2 columnSetKeyHash = nodeCompanion.ʽ();
                if (columnUpdater.ˈ() || !Intrinsics.areEqual(columnUpdater.ʽʽ(), columnKeyHash)) {
                    columnUpdater.ᵢ(columnKeyHash);
                    columnUpdater.ˆ(columnKeyHash, columnSetKeyHash);
                }
                ComposeUpdater.set(columnUpdater, columnMaterialized, nodeCompanion.ʿ());
                ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
                // dirty & 112 passes nameResId's bits through unchanged, because it is
                // ResourceText's second argument here too.
                SettingsTexts.ResourceText(null, nameResId, labelColor, titleStyle, 0, restartedComposer, dirty & 112, 17);
                // Shifting by 3 moves explanationResId's bits (128/256) into the second-argument
                // group (16/32). 3072 sets both bits of the fourth group, the style, as is done
                // above for a defaulted image.
                SettingsTexts.ResourceText(null, explanationResId, TextColorIds.secondary_font, explanationStyle, 0,
                        restartedComposer, ((dirty >> 3) & 112) | 3072, 17);
                restartedComposer.ﹶ();
                restartedComposer.ﹶ();
                Unit unit = Unit.INSTANCE;
                restartedComposer.ˑˑ();
                // Non-null marks that the image branch ran, so the title-only text below is
                // skipped.
                imageRowShown = Unit.INSTANCE;
            }
            if (imageRowShown == null) {
                restartedComposer.ﹳﹳ(-179655199);
                SettingsTexts.ResourceText(boxScope.align(modifierCompanion, alignments.getCenterStart()), nameResId,
                        labelColor, titleStyle, 0, restartedComposer, dirty & 112, 16);
                Unit unit = Unit.INSTANCE;
                restartedComposer.ˑˑ();
            } else {
                restartedComposer.ﹳﹳ(-2084032188);
                restartedComposer.ˑˑ();
            }
            SettingsWidgets.CheckSwitch(boxScope.align(modifierCompanion, alignments.getCenterEnd()), isChecked,
                    restartedComposer, (dirty << 3) & 112, 0);
            restartedComposer.ﹶ();
            if (ComposerKt.ˋ()) {
                ComposerKt.ˑ();
            }
        } else {
            restartedComposer.ˈˈ();
        }
        ScopeUpdateScope updateScope = restartedComposer.ˏ();
        if (updateScope != null) {
            // Captured after defaulting, so a restart sees null together with the unchanged
            // defaults mask.
            final Integer finalImage = image;
            updateScope.updateScope((composerArg, changedArg) -> SettingsExplanationSwitchRow$lambda$0(isChecked,
                    nameResId, explanationResId, finalImage, changed, defaults, (Composer) composerArg,
                    (Integer) changedArg));
        }
    }

    public static final Unit SettingsExplanationSwitchRow$lambda$0(CheckedState isChecked, int nameResId,
                                                                   int explanationResId, Integer imageResId,
                                                                   int changed, int defaults, Composer composer,
                                                                   int forcedChanged) {
        // Restart passes the original changed flags with bit 0 set, plus the same defaults.
        SettingsExplanationSwitchRow(isChecked, nameResId, explanationResId, imageResId, composer,
                RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
