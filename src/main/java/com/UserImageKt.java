/*
 * Composable that draws a user avatar in a Box with a background colour. When settingsState is
 * true it draws a drawable-resource image, then a cropped remote image loaded through coil, and a
 * remembered flag turns true when that image loads. A placeholder avatar is drawn on top while the
 * flag is false. The method follows the Compose restart-group protocol: it builds a changed bit
 * mask, skips the body when no argument changed, and registers a recompose lambda that calls back
 * through recomposeSettingsViewMainUserImage.
 */
package com;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.unit.DpKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.PainterResources_androidKt;

public abstract class UserImageKt {
    /**
     * Entry point for recomposition, which delegates to the lambda helper so that the forced bit
     * is added to the flags.
     */
    public static Unit recomposeSettingsViewMainUserImage(Modifier modifier, StyleProvider styleProvider, SettingsNavigator settingsNavigator, float size, int i, int i2, Composer composer, int changed) {
        return SettingsViewMainUserImage$lambda$4(modifier, styleProvider, settingsNavigator, size, i, i2, composer, changed);
    }

    /**
     * i carries the caller's changed flags, three bits per parameter starting with the modifier.
     * i2 is the default mask: bit 1 defaults the modifier and bit 8 defaults the size.
     */
    public static final void SettingsViewMainUserImage(Modifier modifier, final StyleProvider styleProvider, final SettingsNavigator settingsNavigator, float size, Composer composer, final int i, final int i2) {
        int changed = i;
        Intrinsics.checkNotNullParameter(styleProvider, "vmUserInfo");
        Intrinsics.checkNotNullParameter(settingsNavigator, "vmMain");
        Composer restartComposer = composer.startRestartGroup(960622903);
        int i3 = i2 & 1;
        Modifier currentModifier;
        // Record which parameters changed since the last composition
        if (i3 != 0) {
            // A defaulted modifier is marked 6 in its slot, which the skip test below treats as
            // unchanged.
            changed = i | 6;
            currentModifier = modifier;
        } else if ((i & 6) == 0) {
            currentModifier = modifier;
            changed = (restartComposer.changed(modifier) ? 4 : 2) | i;
        } else {
            currentModifier = modifier;
        }
        // For each slot the caller left at zero, the argument is compared: 32 means changed and 16
        // means the same. Bit 64 picks identity comparison with changedInstance over changed.
        if ((i & 48) == 0) {
            changed |= ((i & 64) == 0 ? restartComposer.changed(styleProvider) : restartComposer.changedInstance(styleProvider)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            changed |= ((i & 512) == 0 ? restartComposer.changed(settingsNavigator) : restartComposer.changedInstance(settingsNavigator)) ? 256 : 128;
        }
        int i4 = i2 & 8;
        if (i4 != 0) {
            // A defaulted size is marked 3072 in its slot, so it is never compared.
            changed |= 3072;
        } else if ((i & 3072) == 0) {
            changed |= restartComposer.changed(size) ? 2048 : 1024;
        }
        // 1171 keeps bit 0 plus the low bit of each slot (2, 16, 128, 1024). The body is skipped
        // only when the result is exactly 1170. For example, flags of 1170 skip, while a forced
        // call with bit 0 set, or any slot reporting 4, 32, 256 or 2048, runs the body.
        if (restartComposer.shouldExecute((changed & 1171) != 1170, changed & 1)) {
            if (i3 != 0) {
                // Defaults are applied only when the body runs. Because i2 is passed on again, a
                // skipped pass keeps the caller's values.
                currentModifier = Modifier.Companion;
            }
            if (i4 != 0) {
                // The default size is 40 dp.
                size = DpKt.getDp(40);
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(960622903, changed, -1, "ru.belrolia.composable.settings.ui.views.SettingsViewMainUserImage (SettingsViewMainUserImage.kt:31)");
            }
            // settingsState picks the branch, mediumState supplies the drawable resource id, and
            // defaultState supplies the string passed to the image request.
            SettingsViewModel settingsState = settingsNavigator.getSettingsState();
            SettingsViewModel mediumState = styleProvider.getMediumStyle();
            SettingsViewModel defaultState = styleProvider.getDefaultStyle();
            Object remembered = restartComposer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                // Starts as false and survives recomposition. Only the request listener's
                // onSuccess sets it to true.
                remembered = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                restartComposer.updateRememberedValue(remembered);
            }
            final MutableState mutableState = (MutableState) remembered;
            Modifier modifierBackground = BackgroundModifiers.background(currentModifier, Colors.getBackground());
            // The Box measure policy aligns content to the top start and does not propagate
            // minimum constraints.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionContext compositionContext = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, modifierBackground);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 nodeFactory = companion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // A new layout node is created only while inserting; otherwise the existing node at
            // this position is reused.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            Composer composerConstructor = NodeUpdater.of(restartComposer);
            NodeUpdater.set(composerConstructor, measurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(composerConstructor, compositionContext, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The composite key hash is applied to the node only on insertion or when it differs
            // from the value stored last time.
            if (composerConstructor.getInserting() || !Intrinsics.areEqual(composerConstructor.rememberedValue(), currentCompositeKeyHash)) {
                composerConstructor.updateRememberedValue(currentCompositeKeyHash);
                composerConstructor.apply(currentCompositeKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(composerConstructor, materializedModifier, companion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            if (asBoolean(settingsState)) {
                // Each branch opens a replace group with its own key, so the composer can tell
                // which branch produced the content.
                restartComposer.startReplaceGroup(325688421);
                Modifier.Companion modifierCompanion = Modifier.Companion;
                Modifier modifierSize = SizeKt.ـ(modifierCompanion, size);
                ImageKt.Image(PainterResources_androidKt.painterResource(asInt(mediumState), restartComposer, 0), "", modifierSize, null, null, 0.0f, null, restartComposer, Painter.$stable | 48, 120);
                Modifier modifierSize2 = SizeKt.ـ(modifierCompanion, size);
                ContentScales crop = ContentScales.Companion.getCrop();
                // Of the listener callbacks, only onSuccess does anything. Cancel, error and start
                // leave the flag unchanged.
                ImageKt.Image(coil.compose.u2bd.ʻ(ImageLoaders.requestBuilder(restartComposer, 0).ˆ(asString(defaultState)).ˊ(new ImageRequest.Listener() {
                    @Override
                    public void onCancel(ImageRequest imageRequest) {
                    }

                    @Override
                    public void onError(ImageRequest imageRequest, ErrorResult errorResult) {
                    }

                    @Override
                    public void onStart(ImageRequest imageRequest) {
                    }

                    @Override
                    public void onSuccess(ImageRequest imageRequest, SuccessResult successResult) {
                        mutableState.setValue(Boolean.TRUE);
                    }
                }).ʽ(), null, null, null, 0, null, restartComposer, 0, 62), "", modifierSize2, null, crop, 0.0f, null, restartComposer, 24624, 104);
            } else {
                restartComposer.startReplaceGroup(324172273);
            }
            restartComposer.endReplaceGroup();
            // Show the placeholder avatar until the remote image has loaded
            if (!(Boolean) mutableState.getValue()) {
                // When settingsState is false the flag is never set, so this placeholder is always
                // drawn.
                restartComposer.startReplaceGroup(326395376);
                Modifier modifierSize = SizeKt.ـ(Modifier.Companion, size);
                ImageKt.Image(PainterResources_androidKt.painterResource(Drawables.avatar_universal, restartComposer, 0), "", modifierSize, null, null, 0.0f, null, restartComposer, Painter.$stable | 48, 120);
            } else {
                restartComposer.startReplaceGroup(324172273);
            }
            restartComposer.endReplaceGroup();
            // Closes the Box node opened by startReusableNode. The groups inside must be balanced
            // before this call.
            restartComposer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope gets a lambda that recomposes with the same arguments and default mask,
        // using the modifier and size resolved in this pass.
        RecomposeScope recomposeScope = restartComposer.endRestartGroup();
        if (recomposeScope != null) {
            final Modifier modifier2 = currentModifier;
            final float f = size;
            recomposeScope.updateScope((scopeComposer, scopeChanged) -> recomposeSettingsViewMainUserImage(modifier2, styleProvider, settingsNavigator, f, i, i2, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    public static final boolean asBoolean(SettingsViewModel settingsViewModel) {
        // The value must be a non-null Boolean, or the cast or unboxing throws.
        return (Boolean) settingsViewModel.getValue();
    }

    public static final int asInt(SettingsViewModel settingsViewModel) {
        // The value must be a non-null Number. Its int value is used as a drawable resource id.
        return ((Number) settingsViewModel.getValue()).intValue();
    }

    public static final String asString(SettingsViewModel settingsViewModel) {
        return (String) settingsViewModel.getValue();
    }

    /**
     * OR-ing 1 into the flags sets bit 0, which makes the masked test differ from 1170, so the
     * body runs again during recomposition.
     */
    public static final Unit SettingsViewMainUserImage$lambda$4(Modifier modifier, StyleProvider styleProvider, SettingsNavigator settingsNavigator, float size, int i, int i2, Composer composer, int changed) {
        SettingsViewMainUserImage(modifier, styleProvider, settingsNavigator, size, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
