/*
 * Draws a column showing an optional header and a subtitle read from a UserState's state holders.
 * DetailedUserInfo computes dirty flags from $changed and $default. It then either emits a layout
 * node with a 4 dp vertical gap and start alignment, or skips to the group end. Finally it
 * registers recomposeDetailedUserInfo so the runtime can rerun it with the same arguments.
 */
package com;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import ria.ui.views.styles.ComposeFontStyle;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;

public abstract class SettingsViewDetailedUserInfoKt {
    
    public static final void DetailedUserInfo(
        Modifier modifier,
        UserState vmUserInfo,
        Composer $composer,
        int $changed,
        int $default
    ) {
        // A null vmUserInfo fails here, before any composer group is started.
        ParamChecks.checkNotNull(vmUserInfo, "vmUserInfo");
        
        Composer $composer2 = $composer.startRestartGroup(1080818775);
        int $dirty = $changed;
        // modifier's dirty bits come from the default mask when it was omitted. Otherwise they
        // come from comparing it with the composer's stored value, unless the caller already
        // supplied them in $changed.
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(modifier) ? 4 : 2;
        }
        if (($changed & 0x30) == 0) {
            // vmUserInfo is compared either by equality or by instance, depending on a bit the
            // caller sets in $changed.
            $dirty |= (($changed & 0x40) == 0 ? $composer2.changed(vmUserInfo) : $composer2.changedInstance(vmUserInfo)) ? 32 : 16;
        }
        // When this is false the body does not run, and skipToGroupEnd keeps the previously
        // emitted nodes.
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            if (($default & 1) != 0) {
                // An omitted modifier is replaced by the empty Modifier before it is used for the
                // node.
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1080818775, $dirty, -1, "ru.belrolia.composable.settings.ui.views.SettingsViewDetailedUserInfo (SettingsViewDetailedUserInfo.kt:20)");
            }
            StateHolder header$delegate = vmUserInfo.getHeaderState();
            StateHolder subtitle$delegate = vmUserInfo.getSubtitleState();
            
            Modifier modifier2 = modifier;
            
            Alignment.Horizontal it = Alignment.Companion.getStart();
            Arrangement.Vertical vertical = Arrangement.INSTANCE.ˑ(Numbers.dp(4));
            
            LayoutPolicy rowMeasurePolicy = ColumnKt.columnMeasurePolicy(vertical, it, $composer2, 54);
            int $ht = CompositionHelpers.currentKeyHash($composer2, 0);
            LocalValuesMap localMap$ht = $composer2.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier($composer2, modifier2);
            
            ComposeUiNode.Companion restartGroup = ComposeUiNode.Companion;
            Producer nodeFactory = restartGroup.getConstructor();
            if ($composer2.getApplier() == null) {
                CompositionHelpers.reportInvalidApplier();
            }
            $composer2.startReusableNode();
            // A new layout node is created on first composition; later compositions reuse the
            // existing node and only update the properties set below.
            if ($composer2.getInserting()) {
                $composer2.createNode(nodeFactory);
            } else {
                $composer2.useNode();
            }
            
            Composer $this$restartGroup$iv = NodeUpdater.of($composer2);
            NodeUpdater.set($this$restartGroup$iv, rowMeasurePolicy, restartGroup.getSetMeasurePolicy());
            NodeUpdater.set($this$restartGroup$iv, localMap$ht, restartGroup.getSetResolvedCompositionLocals());
            
            BiFunc setCompositeKeyHash = restartGroup.getSetCompositeKeyHash();
            // The composite key hash is written only on insertion or when it differs from the
            // remembered value, which avoids a redundant node update.
            if ($this$restartGroup$iv.getInserting() || !ParamChecks.areEqual($this$restartGroup$iv.rememberedValue(), Integer.valueOf($ht))) {
                $this$restartGroup$iv.updateRememberedValue(Integer.valueOf($ht));
                $this$restartGroup$iv.apply(Integer.valueOf($ht), setCompositeKeyHash);
            }
            
            NodeUpdater.set($this$restartGroup$iv, rowModifier, restartGroup.getSetModifier());
            
            ColumnScopeImpl columnHorizontalArrangement = ColumnScopeImpl.INSTANCE;
            
            String header = getHeaderText(header$delegate);
            // A missing header emits nothing. The two branches use different replace-group keys,
            // so switching between them replaces the group's content instead of reusing mismatched
            // slots.
            if (header == null) {
                $composer2.startReplaceGroup(1_276_657_235);
            } else {
                $composer2.startReplaceGroup(1_276_657_236);
                StyledTextKt.StyledText(
                    null,
                    header,
                    0,
                    ComposeFontStyle.Header2,
                    0,
                    $composer2,
                    0x0C00,
                    0x15
                );
            }
            $composer2.endReplaceGroup();
            
            // The subtitle is passed to StyledText even when null, and unlike the header it gets
            // the secondary_font color resource.
            String subtitle = getSubtitleText(subtitle$delegate);
            ComposeFontStyle paragraph3 = ComposeFontStyle.Paragraph3Reg;
            int textColorSource = ColorResources.secondary_font;
            StyledTextKt.StyledText(
                null,
                subtitle,
                textColorSource,
                paragraph3,
                0,
                $composer2,
                0x0C00,
                0x11
            );
            
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        
        RecomposeScopeUpdater endRestartGroup = $composer2.endRestartGroup();
        // When the runtime returns a scope, the lambda lets it rerun this function later with the
        // captured modifier and vmUserInfo.
        if (endRestartGroup != null) {
            Modifier finalModifier = modifier;
            endRestartGroup.updateScope((given0, given1) -> {
                return recomposeDetailedUserInfo(finalModifier, vmUserInfo, $changed, $default, (Composer) given0, (Integer) given1);
            });
        }
    }
    
    /**
     * Casts the holder's value to String, so a non-String value throws ClassCastException, while a
     * null value passes through.
     */
    public static final String getHeaderText(StateHolder $header$delegate) {
        return (String) $header$delegate.getValue();
    }
    
    public static final String getSubtitleText(StateHolder $subtitle$delegate) {
        return (String) $subtitle$delegate.getValue();
    }
    
    public static final Unit recomposeDetailedUserInfo(Modifier modifier, UserState vmUserInfo, int $changed, int $default, Composer $composer, int $force) {
        // Forwards $default unchanged, so an omitted modifier is replaced again on rerun.
        DetailedUserInfo(modifier, vmUserInfo, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
