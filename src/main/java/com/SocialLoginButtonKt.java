/*
 * Renders a login button for one ProviderId in Jetpack Compose. SocialLoginButton folds each
 * argument's change state into a dirty bitmask, fills in defaults, and skips its body when nothing
 * changed. Otherwise it builds a zero-elevation button with a 10 dp rounded shape, and
 * SocialLoginButtonContent draws its content as a row holding the provider icon and title. Clicks
 * go through a remembered lambda that calls onClick only while enabled. Restarts re-enter
 * SocialLoginButton through restartLambda and SocialLoginButtonRestart with the captured
 * arguments.
 */
package com;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function3;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.riadata.settings.consts.ProviderId;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;

public abstract class SocialLoginButtonKt {

   /**
    * Entry point for the button's content lambda; forwards the captured values to
    * SocialLoginButtonContent.
    */
   public static Unit contentLambda(ProviderId providerId, int labelColor, ComposeFontStyle style, ContentRowScope scope, Composer $composer, int $changed) {
      return SocialLoginButtonContent(providerId, labelColor, style, scope, $composer, $changed);
   }

   /**
    * Entry point for the restart scope; forwards every captured argument to
    * SocialLoginButtonRestart.
    */
   public static Unit restartLambda(ProviderId providerId, Modifier modifier, int labelColor, int backgroundColor, ComposeFontStyle style, boolean enabled,
         Function0 onClick, int $changed, int $default, Composer $composer, int force) {
      return SocialLoginButtonRestart(providerId, modifier, labelColor, backgroundColor, style, enabled, onClick, $changed, $default, $composer, force);
   }

   /**
    * Bits of $default mark omitted arguments: 2 modifier, 4 labelColor, 8 backgroundColor, 0x10
    * style, 0x20 enabled. providerId and onClick have no default bit. $changed gives each argument
    * a 3-bit slot in the same order, starting at bit 1.
    */
   public static final void SocialLoginButton(ProviderId providerId, Modifier modifier, int labelColor, int backgroundColor, ComposeFontStyle style, boolean enabled, Function0 onClick, Composer $composer, int $changed, int $default) {
      // $changed and $default carry the argument change and default bit flags
      int dirty = $changed;
      Composer composer = $composer.startRestartGroup(-1330610834);
      // In each slot the lower bit (2, 16, 128, ...) means unchanged and the next bit (4, 32, 256,
      // ...) means changed. When the caller's slot is zero, the composer compares the value
      // itself. providerId is compared by ordinal, so it must not be null.
      if (($changed & 6) == 0) {
         dirty = (composer.changed(providerId.ordinal()) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      Modifier actualModifier;
      if (modifierDefault != 0) {
         // An omitted modifier sets both slot bits (0x30), which the skip test counts as
         // unchanged; its default value is built in the defaults step.
         dirty |= 0x30;
         actualModifier = modifier;
      } else if (($changed & 0x30) == 0) {
         actualModifier = modifier;
         dirty |= composer.changed(modifier) ? 32 : 16;
      } else {
         actualModifier = modifier;
      }

      if (($changed & 0x180) == 0) {
         int flag;
         // An omitted labelColor is recorded as unchanged without a comparison; the defaults step
         // clears its slot.
         if (($default & 4) == 0 && composer.changed(labelColor)) {
            flag = 256;
         } else {
            flag = 128;
         }

         dirty |= flag;
      }

      if (($changed & 0xc00) == 0) {
         int flag;
         if (($default & 8) == 0 && composer.changed(backgroundColor)) {
            flag = 2048;
         } else {
            flag = 1024;
         }

         dirty |= flag;
      }

      int styleDefault = $default & 0x10;
      if (styleDefault != 0) {
         dirty |= 0x6000;
      } else if (($changed & 0x6000) == 0) {
         // Style is compared by ordinal, with -1 standing for null, so a null style is accepted.
         dirty |= composer.changed(style == null ? -1 : style.ordinal()) ? 16384 : 8192;
      }

      int enabledDefault = $default & 0x20;
      if (enabledDefault != 0) {
         dirty |= 0x30000;
      } else if ((0x30000 & $changed) == 0) {
         dirty |= composer.changed(enabled) ? 131072 : 65536;
      }

      if ((0x180000 & $changed) == 0) {
         // onClick is compared by instance, so a new lambda object on each composition counts as
         // changed.
         dirty |= composer.changedInstance(onClick) ? 1048576 : 524288;
      }

      ComposeFontStyle actualStyle;
      // Mask 0x92493 keeps bit 0 and the lower bit of each of the seven slots. The result equals
      // 0x92492 only when bit 0 is clear and every slot reads unchanged or has both bits set.
      // Example: all arguments unchanged gives 0x92492, so the first argument is false and the
      // body may be skipped. A changed enabled slot (131072) clears bit 16 and makes the body run.
      if (composer.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
         composer.startDefaults();
         // On a forced restart with valid defaults, the defaults group is skipped and the passed,
         // already resolved values are kept; only the slots of omitted colors are cleared.
         if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            if (($default & 4) != 0) {
               dirty &= ~0x380;
            }

            dirty = ($default & 8) != 0 ? dirty & ~0x1c00 : dirty;
            actualStyle = style;
         } else {
            if (modifierDefault != 0) {
               actualModifier = PaddingKt.ˎ(Modifier.Companion, 0.0F, DpKt.getDp(8), 1, null);
            }

            if (($default & 4) != 0) {
               // Default colors are resource ids resolved later through colorResource; mask 0x380
               // clears the whole slot, dropping its recorded change state.
               labelColor = MediaDrawableRes.label_primary;
               dirty &= ~0x380;
            }

            if (($default & 8) != 0) {
               backgroundColor = MediaDrawableRes.bg_primary;
               dirty &= ~0x1c00;
            }

            if (styleDefault != 0) {
               actualStyle = ComposeFontStyle.Paragraph1Reg;
            } else {
               actualStyle = style;
            }

            if (enabledDefault != 0) {
               enabled = true;
            }
         }

         composer.endDefaults();
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-1330610834, dirty, -1, "ru.belrolia.composable.settings.ui.views.button.ButtonLoginWIthSocialNetwork (ButtonLoginWIthSocialNetwork.kt:32)");
         }

         ButtonStyleDefaults defaults = ButtonStyleDefaults.INSTANCE;
         float zero = 0;
         float elevationDefault = DpKt.getDp(zero);
         float elevationPressed = DpKt.getDp(zero);
         float elevationFocused = DpKt.getDp(zero);
         float elevationHovered = DpKt.getDp(zero);
         float elevationDisabled = DpKt.getDp(zero);
         int defaultsStability = ButtonStyleDefaults.stability;
         // All five elevation states are 0 dp; the defaults' stability is shifted into the flags
         // argument.
         ButtonElevationSpec elevation = defaults.elevation(elevationDefault, elevationPressed, elevationFocused, elevationHovered, elevationDisabled, composer, defaultsStability << 15 | 0x6db6, 0);
         float cornerRadius = 10;
         CornerShape shape = CornerShapes.rounded(DpKt.getDp(cornerRadius));
         // Applied on top of the caller's modifier, in order: 343 dp, then 54 dp, then 1 dp with
         // the stroke_primary color and the same rounded shape.
         Modifier buttonModifier = BorderKt.ˆ(SizeKt.ˉ(SizeKt.ᴵ(actualModifier, DpKt.getDp(343)), DpKt.getDp(54)), DpKt.getDp(1),
               ColorResources_androidKt.colorResource(MediaDrawableRes.stroke_primary, composer, 0), CornerShapes.rounded(DpKt.getDp(cornerRadius)));
         // The container color comes from backgroundColor while enabled and from bg_tertiary
         // otherwise; clicks are gated separately through handleClick.
         ButtonColorSpec colors = defaults.colors(ColorResources_androidKt.colorResource(enabled ? backgroundColor : MediaDrawableRes.bg_tertiary, composer, 0), 0L, 0L, 0L, composer, defaultsStability << 12, 14);
         // The click lambda is rebuilt only when the onClick slot is exactly changed (1048576) or
         // the enabled slot is exactly changed (131072). A defaulted enabled (0x30000) never
         // matches. Without this, the remembered lambda would keep an old enabled or onClick.
         int invalid = ((dirty & 0x380000) == 1048576 ? 1 : 0) | ((dirty & 0x70000) == 131072 ? 1 : 0);
         Object remembered = composer.rememberedValue();
         if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
            // This copy is needed because enabled is reassigned above, and Java lambdas capture
            // only effectively final locals.
            boolean clickEnabled = enabled;
            remembered = (Function0) () -> handleClick(clickEnabled, onClick);
            composer.updateRememberedValue(remembered);
         }

         Function0 clickHandler = (Function0) remembered;
         // labelColor and actualStyle are also reassigned, so copies are captured for the content
         // lambda.
         int contentLabelColor = labelColor;
         ComposeFontStyle contentStyle = actualStyle;
         // Key -1976973986 matches the trace key in SocialLoginButtonContent; the content lambda
         // receives the row scope, a composer and its change flags.
         MaterialButtons.button(clickHandler, buttonModifier, true, null, elevation, shape, null, colors, null,
               ComposableLambdaKt.rememberComposableLambda(-1976973986, true,
               (Function3) (scope, contentComposer, contentChanged) -> contentLambda(providerId, contentLabelColor, contentStyle, (ContentRowScope) scope,
               (Composer) contentComposer, (Integer) contentChanged), composer, 54), composer, 805306752, 328);
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
         }
      } else {
         // On a skipped body the caller's style is kept, so the restart lambda still captures a
         // value.
         composer.skipToGroupEnd();
         actualStyle = style;
      }

      ScopeUpdateScope restartScope = composer.endRestartGroup();
      if (restartScope != null) {
         // The captured values are the resolved defaults, while $changed and $default pass through
         // unchanged. On restart bit 0 is set, so the defaults step is skipped and these values
         // are used.
         Modifier restartModifier = actualModifier;
         int restartLabelColor = labelColor;
         int restartBackgroundColor = backgroundColor;
         ComposeFontStyle restartStyle = actualStyle;
         boolean restartEnabled = enabled;
         restartScope.updateScope((restartComposer, force) -> restartLambda(providerId, restartModifier, restartLabelColor, restartBackgroundColor, restartStyle, restartEnabled, onClick, $changed, $default, (Composer) restartComposer,
               (Integer) force));
      }
   }

   /**
    * Invokes onClick only when enabled; returning Unit lets it serve as a Function0 body.
    */
   public static final Unit handleClick(boolean enabled, Function0 onClick) {
      if (enabled) {
         onClick.invoke();
      }

      return Unit.INSTANCE;
   }

   /**
    * Runs unless bit 0 of $changed is clear and bit 4 is set: for example, 16 skips and 17 runs.
    * It creates or reuses one layout node, sets its measure policy, composition locals, key hash
    * and modifier, then emits the icon and title inside it.
    */
   public static final Unit SocialLoginButtonContent(ProviderId providerId, int labelColor, ComposeFontStyle style, ContentRowScope $this$Button, Composer composer, int $changed) {
      if (composer.shouldExecute(($changed & 0x11) != 16, $changed & 1)) {
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-1976973986, $changed, -1, "ru.belrolia.composable.settings.ui.views.button.ButtonLoginWIthSocialNetwork.<anonymous> (ButtonLoginWIthSocialNetwork.kt:56)");
         }

         Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
         ContentAlignment.Vertical verticalAlignment = ContentAlignment.Companion.centerVertically();
         MeasurePolicy measurePolicy = androidx.compose.foundation.layout.u2d1.ʼ(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 54);
         int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         LocalValuesMap localValues = composer.getCurrentCompositionLocalMap();
         Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
         ComposeUiNode.Companion companion = ComposeUiNode.Companion;
         Function0 nodeFactory = companion.getConstructor();
         // A null applier is reported through invalidApplier before any node work.
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         Composer updater = NodeUpdater.wrap(composer);
         NodeUpdater.set(updater, measurePolicy, companion.getSetMeasurePolicy());
         NodeUpdater.set(updater, localValues, companion.getSetResolvedCompositionLocals());
         KeyHashSetter setKeyHash = companion.getSetCompositeKeyHash();
         // The key hash is written only when updater.getInserting() holds or the stored value differs from
         // keyHash.
         if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
            updater.updateRememberedValue(keyHash);
            updater.apply(keyHash, setKeyHash);
         }

         NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
         ContentRowScopeImpl rowScope = ContentRowScopeImpl.INSTANCE;
         // The icon painter comes from ProviderIdUi.iconRes(providerId) and the title from
         // ProviderIdUi.title(providerId), drawn with labelColor and the resolved style.
         ImageKt.Image(PainterResources_androidKt.painterResource(ProviderIdUi.iconRes(providerId), composer, 0), "", null, null, null, 0.0F, null, composer, Painter.$stable | 0x30, 124);
         StyledText.text(null, ProviderIdUi.title(providerId), labelColor, style, 0, composer, 0, 17);
         composer.endNode();
         if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   public static final Unit SocialLoginButtonRestart(ProviderId $providerId, Modifier $modifier, int $labelColor, int $backgroundColor, ComposeFontStyle $style, boolean $enabled, Function0 $onClick, int $$changed, int $$default, Composer $composer, int it) {
      // Forces bit 0 of the changed flags, so the skip test in SocialLoginButton fails and the
      // body runs; the last argument is not read.
      SocialLoginButton($providerId, $modifier, $labelColor, $backgroundColor, $style, $enabled, $onClick, $composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
      return Unit.INSTANCE;
   }
}
