/*
 * Composes one settings row: a Box whose modifier combines the resolved background colour, a
 * remembered wrapper around onClick, the settings horizontal padding and 16 dp, holding either a
 * Row with an optional icon and text, or the text alone. The body first folds the caller's changed
 * bits and per-parameter comparisons into dirty, skips everything when every parameter reads
 * unchanged, and otherwise resolves omitted parameters from the defaults mask and emits the nodes.
 * textRes and onClick are required; icon, both colours, modifier and selection may be omitted.
 * Afterwards a restart lambda is registered that calls the function again with the resolved
 * values, so this row can recompose on its own.
 */
package com;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.Alignment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ComposablesKt;

public abstract class SettingsViewIconTextRowKt {
    public static final void SettingsViewIconTextRow(int textRes,
                                                     Integer anInt,
                                                     int textColor,
                                                     int bgColor,
                                                     Modifier modifier,
                                                     boolean isSelected,
                                                     Function0 onClick,
                                                     Composer composer,
                                                     int changed,
                                                     int defaults) {
        int dirty = changed;
        // onClick is required and has no defaults bit.
        Intrinsics.checkNotNull(onClick, "onClick");
        // The restart group key matches the trace key, and both branches reach endRestartGroup
        // below, keeping groups balanced.
        Composer restartComposer = composer.startRestartGroup(544020585);
        // Each parameter owns a three-bit slot in changed and dirty: textRes bits 1-3, icon 4-6,
        // textColor 7-9, bgColor 10-12, modifier 13-15, isSelected 16-18, onClick 19-21, while bit
        // 0 marks a forced restart; a slot the caller left at zero is filled by comparing with the
        // stored value, e.g. textRes gets 2 if unchanged and 4 if changed.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(textRes) ? 4 : 2) | changed;
        }
        // defaults bits 2, 4, 8, 0x10 and 0x20 mark icon, textColor, bgColor, modifier and
        // isSelected as omitted; an omitted icon, modifier or selection gets both low slot bits
        // (0x30, 0x6000, 0x30000) without any comparison.
        int iconDefault = defaults & 2;
        Integer icon;
        if (iconDefault != 0) {
            dirty |= 0x30;
            icon = anInt;
        } else if ((changed & 0x30) == 0) {
            icon = anInt;
            dirty |= restartComposer.changed(anInt) ? 32 : 16;
        } else {
            icon = anInt;
        }
        if ((changed & 0x180) == 0) {
            int textColorFlag;
            // An omitted colour is recorded as unchanged (128) without a comparison, since its
            // real value is only chosen below.
            if ((defaults & 4) == 0 && restartComposer.changed(textColor)) {
                textColorFlag = 256;
            } else {
                textColorFlag = 128;
            }
            dirty |= textColorFlag;
        }
        if ((changed & 0xc00) == 0) {
            int bgColorFlag;
            if ((defaults & 8) == 0 && restartComposer.changed(bgColor)) {
                bgColorFlag = 2048;
            } else {
                bgColorFlag = 1024;
            }
            dirty |= bgColorFlag;
        }
        int modifierDefault = defaults & 0x10;
        Modifier rowModifier;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            rowModifier = modifier;
        } else if ((changed & 0x6000) == 0) {
            rowModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 16384 : 8192;
        } else {
            rowModifier = modifier;
        }
        int selectedDefault = defaults & 0x20;
        if (selectedDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.changed(isSelected) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 1048576 : 524288;
        }
        // Mask 0x92493 picks bit 0 plus each slot's low bit; if all seven slots read unchanged and
        // no restart is forced the result is 0x92492 (599186), so the body is skipped and the
        // previous output kept.
        if (restartComposer.shouldExecute((dirty & 0x92493) != 599186, dirty & 1)) {
            restartComposer.startDefaults();
            // On a restart with valid defaults the parameters already carry last time's resolved
            // values, so the defaults group is skipped; defaulted colour slots are still cleared
            // so callees compare them themselves.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                // First composition or invalid defaults: an omitted icon becomes null, the colours
                // become label_primary and bg_primary, the modifier becomes the empty Modifier and
                // isSelected false.
                if (iconDefault != 0) {
                    icon = null;
                }
                if ((defaults & 4) != 0) {
                    textColor = ColorResources.label_primary;
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    bgColor = ColorResources.bg_primary;
                    dirty &= ~0x1c00;
                }
                if (modifierDefault != 0) {
                    rowModifier = Modifier.Companion;
                }
                if (selectedDefault != 0) {
                    isSelected = false;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(544020585, dirty, -1,
                        "ru.belrolia.radioSp21.compose.views.SettingsViewIconTextRow (SettingsViewIconTextRow.kt:27)");
            }
            // dirty >> 9 & 0xe moves bgColor's slot (bits 10-12) into bits 1-3, the
            // first-parameter slot of colorResource; e.g. an unchanged 0x400 becomes 2.
            Modifier backgroundModifier = BackgroundKt.ʼ(rowModifier,
                    ColorLookup.colorResource(bgColor, restartComposer, dirty >> 9 & 0xe), null, 2, null);
            // 0x100000 in onClick's slot means changed; only then, or when nothing is stored yet,
            // is a new wrapper remembered, so recompositions with the same callback keep one
            // instance.
            int onClickChanged = (0x380000 & dirty) == 1048576 ? 1 : 0;
            Object clickHandler = restartComposer.rememberedValue();
            if (onClickChanged != 0 || clickHandler == Composer.Companion.getEmpty()) {
                clickHandler = (Function0) () -> SettingsViewIconTextRow$lambda$0$1(onClick);
                restartComposer.updateRememberedValue(clickHandler);
            }
            // Built inside out: the background result is wrapped with the remembered handler, then
            // the settings horizontal padding dimension, then 16 dp, then two size calls.
            Modifier rowLayoutModifier = SizeKt.ⁱ(SizeKt.ˈ(PaddingKt.ˎ(PaddingKt.ˎ(ClickableKt.ˆ(backgroundModifier, false,
                    null, null, (Function0) clickHandler, 7, null),
                    DimenLookup.dimensionResource(DimenRes.settings_horizontal_padding, restartComposer, 0), 0.0F, 2, null),
                    0.0F, DpKt.getDp(16), 1, null), 0.0F, 1, null), null, false, 3, null);
            Alignment.Companion alignments = Alignment.Companion;
            // The Box node is emitted step by step: start a reusable node, create it on first
            // insert or reuse it otherwise, then push measure policy, composition locals, key hash
            // and modifier before endNode closes it further down.
            LayoutPolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.topStart(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            LocalValues boxLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(restartComposer, rowLayoutModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 boxFactory = companion.getConstructor();
            // A missing applier is reported through invalidApplier before any node is started.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(boxFactory);
            } else {
                restartComposer.useNode();
            }
            Composer boxUpdater = NodeUpdater.of(restartComposer);
            NodeUpdater.set(boxUpdater, boxPolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(boxUpdater, boxLocals, companion.getSetResolvedCompositionLocals());
            Function2 setBoxKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is written only on insertion or when it differs from the remembered
            // one, so unchanged rows skip that node update.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            NodeUpdater.set(boxUpdater, boxModifier, companion.getSetModifier());
            BoxContentScope boxScopeInstance = BoxScopeInstance.INSTANCE;
            Unit iconResult;
            // Distinct replace-group keys for the empty and icon branches keep their slot contents
            // apart, so switching icon between null and a value replaces the group instead of
            // reading old slots.
            if (icon == null) {
                restartComposer.startReplaceGroup(1959190453);
                restartComposer.endReplaceGroup();
                iconResult = null;
            } else {
                restartComposer.startReplaceGroup(1959190454);
                int intValue = icon.intValue();
                Modifier.Companion modifierCompanion = Modifier.Companion;
                Modifier padding = PaddingKt.ˑ(boxScopeInstance.align(modifierCompanion, alignments.centerStart()),
                        0.0F, 0.0F, DpKt.getDp(54), 0.0F, 11, null);
                Alignment.Vertical alignmentVertical = alignments.getCenterVertically();
                LayoutPolicy rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.INSTANCE.י(DpKt.getDp(35), alignments.getStart()), alignmentVertical,
                        restartComposer, 54);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
                LocalValues rowLocals = restartComposer.getCurrentCompositionLocalMap();
                Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(restartComposer, padding);
                Function0 rowFactory = companion.getConstructor();
                if (restartComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartComposer.startReusableNode();
                if (restartComposer.getInserting()) {
                    restartComposer.createNode(rowFactory);
                } else {
                    restartComposer.useNode();
                }
                Composer rowUpdater = NodeUpdater.of(restartComposer);
                NodeUpdater.set(rowUpdater, rowPolicy, companion.getSetMeasurePolicy());
                NodeUpdater.set(rowUpdater, rowLocals, companion.getSetResolvedCompositionLocals());
                Function2 setRowKeyHash = companion.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                    rowUpdater.updateRememberedValue(rowKeyHash);
                    rowUpdater.apply(rowKeyHash, setRowKeyHash);
                }
                NodeUpdater.set(rowUpdater, rowNodeModifier, companion.getSetModifier());
                RowContentScope rowScope = RowContentScope.INSTANCE;
                // IconVisibility can suppress the image while keeping the text in the row;
                // selected rows pass a 24 dp modifier, others rely on IconImage's defaults (flag
                // 2).
                if (IconVisibility.isEnabled()) {
                    if (isSelected) {
                        restartComposer.startReplaceGroup(379135251);
                        IconViews.IconImage(intValue, SizeKt.ـ(modifierCompanion, DpKt.getDp(24)), restartComposer, 48, 0);
                        restartComposer.endReplaceGroup();
                    } else {
                        restartComposer.startReplaceGroup(1813349470);
                        IconViews.IconImage(intValue, null, restartComposer, 0, 2);
                        restartComposer.endReplaceGroup();
                    }
                }
                // dirty << 3 & 0x70 moves textRes's slot from bits 1-3 to bits 4-6, matching its
                // place as second argument, while dirty & 0x380 keeps textColor at bits 7-9 as the
                // third; default mask 25 also covers the null first argument.
                TextViews.ResourceText(null, textRes, textColor, null, 0, restartComposer,
                        dirty << 3 & 0x70 | dirty & 0x380, 25);
                restartComposer.endNode();
                Unit rowResult = Unit.INSTANCE;
                restartComposer.endReplaceGroup();
                iconResult = Unit.INSTANCE;
            }
            // Without an icon only the text is shown
            if (iconResult == null) {
                restartComposer.startReplaceGroup(1959840307);
                // This text uses the given textColor (mask 24), as in the icon row.
                TextViews.ResourceText(boxScopeInstance.align(Modifier.Companion, alignments.centerStart()), textRes, textColor,
                        null, 0, restartComposer, dirty << 3 & 0x70 | dirty & 0x380, 24);
                Unit textResult = Unit.INSTANCE;
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(63199606);
                restartComposer.endReplaceGroup();
            }
            // Closes the Box node opened above; both icon branches have already finished their own
            // groups by this point.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope gets a restart lambda that captures the resolved values, so a restart
        // rebuilds the row without resolving defaults again.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Integer iconCopy = icon;
            int textColorCopy = textColor;
            int bgColorCopy = bgColor;
            Modifier modifierCopy = rowModifier;
            boolean selectedCopy = isSelected;
            scope.updateScope((composerArg, changedArg) -> SettingsViewIconTextRow$lambda$1(textRes, iconCopy,
                    textColorCopy, bgColorCopy, modifierCopy, selectedCopy, onClick, changed, defaults,
                    (Composer) composerArg, (Integer) changedArg));
        }
    }

    /**
     * Adapts onClick to the Unit-returning Function0 kept by remember.
     */
    public static final Unit SettingsViewIconTextRow$lambda$0$1(Function0 callback) {
        callback.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Restart entry: changedArg is not used; the original changed flags are passed with bit 0 set
     * through updateChangedFlags, steering the next run into the restart branch of the defaults
     * group.
     */
    public static final Unit SettingsViewIconTextRow$lambda$1(int textRes, Integer anInt, int textColor,
            int bgColor, Modifier modifier, boolean isSelected, Function0 onClick, int changed, int defaults,
            Composer composer, int changedArg) {
        SettingsViewIconTextRow(textRes, anInt, textColor, bgColor, modifier, isSelected, onClick, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
