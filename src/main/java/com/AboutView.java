/*
 * Composable that renders an about screen as one column with children centered horizontally: a
 * logo image, a 16 dp spacer, then three centered text blocks whose strings come from the NavState
 * passed in. Each child gets a test tag through a semantics lambda that is cached in the
 * composer's remembered slots, so each lambda is built once and reused on later recompositions.
 * The body may be skipped when the composer reports vm unchanged. The method also registers a
 * restart lambda so the runtime can re-enter AboutView on its own.
 */
package com;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import ria.ui.views.styles.ComposeFontStyle;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Alignment;

/**
 * Holds only static members and is abstract, so it cannot be instantiated directly.
 */
public abstract class AboutView {
    /**
     * vm must be non-null because checkNotNullParameter throws otherwise. $changed carries the
     * caller's change bits for vm in its low bits, and this method fills them in when the caller
     * left them unset.
     */
    public static final void AboutView(NavState vm, Composer $composer, int $changed) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(vm, "vm");
        Composer $composer$iv = $composer.startRestartGroup(1628921648);
        // When neither state bit for vm is set, the composer is asked whether vm differs from last
        // time: 4 is recorded for changed and 2 for the same. Bit 8 picks between the equality
        // check (changed) and the instance check (changedInstance).
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer$iv.changed(vm) : $composer$iv.changedInstance(vm)) ? 4 : 2) | $changed;
        }
        // ($dirty & 3) equals 2 only when vm was reported the same and bit 0 is clear, so the body
        // runs in every other case.
        if ($composer$iv.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1628921648, $dirty, -1, "ru.belrolia.composable.settings.ui.main.SettingsMainAboutView (SettingsMainAboutView.kt:28)");
            }
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            Modifier.Companion $this$padding$iv = Modifier.Companion;
            // The modifier chain receives the settings_horizontal_padding dimension, a 24 dp value
            // and the bg_primary color. It is built before the node so that it can be materialized
            // against this composer.
            Modifier modifier = BackgroundKt.ʼ(PaddingKt.ˎ(PaddingKt.ˎ($this$padding$iv,
                    DimensionsKt.dimensionResource(DimenRes.settings_horizontal_padding, $composer$iv, 0), 0.0F, 2, null), 0.0F, DpKt.getDp(24), 1, null),
                    ColorResources_androidKt.colorResource(ColorResources.bg_primary, $composer$iv, 0), null, 2, null);
            // Children are stacked from the top and centered on the horizontal axis.
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, $composer$iv, 48);
            // The key hash, the current composition locals and the materialized modifier are all
            // read before the node exists, because they are written onto it just below.
            int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer$iv, 0);
            CompositionLocalValues localMap = $composer$iv.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer$iv, modifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 nodeFactory = nodeCompanion.getConstructor();
            // A composer without an applier cannot build layout nodes, so invalidApplier is called
            // before any node work.
            if ($composer$iv.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer$iv.startReusableNode();
            // A fresh node is created only while the composer is inserting, which happens on the
            // first composition of this spot. Later passes reuse the existing node.
            if ($composer$iv.getInserting()) {
                $composer$iv.createNode(nodeFactory);
            } else {
                $composer$iv.useNode();
            }
            Composer updater = NodeUpdater.wrap($composer$iv);
            NodeUpdater.set(updater, columnMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
            NodeUpdater.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written only on insertion or when it differs from the remembered
            // one. This keeps an unchanged node from being updated again.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(updater, materializedModifier, nodeCompanion.getSetModifier());
            ColumnScopeHolder columnScope = ColumnScopeHolder.INSTANCE;
            int ic_logo_about = DrawableIds2.ic_logo_about;
            // rememberedValue returns the Empty sentinel on first composition. The slots are read
            // in call order, so the four remember blocks in this method must keep their order
            // across compositions.
            Object iconSemanticsBlock = $composer$iv.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (iconSemanticsBlock == composerCompanion.getEmpty()) {
                iconSemanticsBlock = (Function1) given0 -> iconSemantics((SemanticsPropertyReceiver) given0);
                $composer$iv.updateRememberedValue(iconSemanticsBlock);
            }
            ImageComposables.drawableImage(ic_logo_about, SemanticsModifiers.semanticsDefault($this$padding$iv, false, (Function1) iconSemanticsBlock, 1, null), $composer$iv, 0, 0);
            SpacerComposables.spacer(SizeKt.ˉ($this$padding$iv, DpKt.getDp(16)), $composer$iv, 6);
            // aboutText1 is converted with toString before display, while aboutText2 and
            // aboutText3 are used as returned.
            String str3 = vm.aboutText1().toString();
            ComposeFontStyle composeFontStyle = ComposeFontStyle.Paragraph2Reg;
            int secondary_font = ColorResources.secondary_font;
            TextAlignment.TextAlignCompanion textAlignCompanion = TextAlignment.COMPANION;
            int center = textAlignCompanion.getCenter();
            Object text1SemanticsBlock = $composer$iv.rememberedValue();
            if (text1SemanticsBlock == composerCompanion.getEmpty()) {
                text1SemanticsBlock = (Function1) given0 -> textAbout1Semantics((SemanticsPropertyReceiver) given0);
                $composer$iv.updateRememberedValue(text1SemanticsBlock);
            }
            TextComposables.styledText(SemanticsModifiers.semanticsDefault($this$padding$iv, false, (Function1) text1SemanticsBlock, 1, null), str3, secondary_font, composeFontStyle, center, $composer$iv, 3072, 0);
            String str5 = vm.aboutText2();
            int secondary_font2 = ColorResources.secondary_font;
            int center2 = textAlignCompanion.getCenter();
            Object text2SemanticsBlock = $composer$iv.rememberedValue();
            if (text2SemanticsBlock == composerCompanion.getEmpty()) {
                text2SemanticsBlock = (Function1) given0 -> textAbout2Semantics((SemanticsPropertyReceiver) given0);
                $composer$iv.updateRememberedValue(text2SemanticsBlock);
            }
            TextComposables.styledText(SemanticsModifiers.semanticsDefault($this$padding$iv, false, (Function1) text2SemanticsBlock, 1, null), str5, secondary_font2, composeFontStyle, center2, $composer$iv, 3072, 0);
            String str6 = vm.aboutText3();
            int secondary_font3 = ColorResources.secondary_font;
            int center3 = textAlignCompanion.getCenter();
            Object text3SemanticsBlock = $composer$iv.rememberedValue();
            if (text3SemanticsBlock == composerCompanion.getEmpty()) {
                text3SemanticsBlock = (Function1) given0 -> textAbout3Semantics((SemanticsPropertyReceiver) given0);
                $composer$iv.updateRememberedValue(text3SemanticsBlock);
            }
            TextComposables.styledText(SemanticsModifiers.semanticsDefault($this$padding$iv, false, (Function1) text3SemanticsBlock, 1, null), str6, secondary_font3, composeFontStyle, center3, $composer$iv, 3072, 0);
            // Closes the column node opened by startReusableNode. Every image, spacer and text
            // emitted in between becomes its child.
            $composer$iv.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the previous output of this group is kept as is.
            $composer$iv.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group can invalidate it. In that case
        // no restart lambda is installed.
        ScopeUpdateScope endRestartGroup$iv = $composer$iv.endRestartGroup();
        if (endRestartGroup$iv != null) {
            endRestartGroup$iv.updateScope((given0, given1) -> updateAboutView(vm, $changed, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Tags the logo image with ViewIds.icLogoAbout. It throws if that id is null.
     */
    public static final Unit iconSemantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String ICLOGOABOUT = ViewIds.icLogoAbout;
        Intrinsics.checkNotNullExpressionValue(ICLOGOABOUT, "icLogoAbout");
        SemanticsHelper.setTestTag($this$semantics, ICLOGOABOUT);
        return Unit.INSTANCE;
    }

    /**
     * Tags the first text block with ViewIds.textAbout1. It throws if that id is null.
     */
    public static final Unit textAbout1Semantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String TEXTABOUT1 = ViewIds.textAbout1;
        Intrinsics.checkNotNullExpressionValue(TEXTABOUT1, "textAbout1");
        SemanticsHelper.setTestTag($this$semantics, TEXTABOUT1);
        return Unit.INSTANCE;
    }

    /**
     * Tags the second text block with ViewIds.textAbout2. It has the same null check.
     */
    public static final Unit textAbout2Semantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String TEXTABOUT2 = ViewIds.textAbout2;
        Intrinsics.checkNotNullExpressionValue(TEXTABOUT2, "textAbout2");
        SemanticsHelper.setTestTag($this$semantics, TEXTABOUT2);
        return Unit.INSTANCE;
    }

    /**
     * Tags the third text block with ViewIds.textAbout3. It has the same null check.
     */
    public static final Unit textAbout3Semantics(SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        String TEXTABOUT3 = ViewIds.textAbout3;
        Intrinsics.checkNotNullExpressionValue(TEXTABOUT3, "textAbout3");
        SemanticsHelper.setTestTag($this$semantics, TEXTABOUT3);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point: it re-calls AboutView with bit 0 ORed into the original flags, so the
     * rerun is not skipped.
     */
    public static final Unit updateAboutView(NavState vm, int i, Composer $composer, int $force) {
        AboutView(vm, $composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
