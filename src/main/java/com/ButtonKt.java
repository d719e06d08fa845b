/*
 * Renders a Material-style button in Compose. Button resolves omitted arguments, records which
 * parameters changed in a bit set, remembers an interaction source when none is given, and reads
 * colours and elevation from the supplied specs. It then hands everything to a clickable surface
 * whose content is a chain of nested lambdas: buttonContent provides the content colour,
 * buttonTextContent applies the theme's button text style, and buttonRowContent emits a layout
 * node holding the caller's content. TextButton fills in its own defaults and delegates to Button,
 * while recomposeButton re-enters Button when its restart scope is invalidated.
 */
package com;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.u2d1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.u2bd;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.ui.unit.DpKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;

public abstract class ButtonKt {
   /**
    * $default has bit 1<<i set when parameter i was omitted, counting onClick as 0, so modifier is
    * 2 and enabled is 4; recomposeButton passes the same $changed and $default back in.
    */
   public static final void Button(Function0 onClick, Modifier modifier, boolean enabled, ResourceDecoder interactionSource, ButtonElevationSpec elevation, ShapeOutlineProvider shape, BorderSpec border, ButtonColorScheme colors, PaddingSpec contentPadding, Function3 content, Composer $composer, int $changed, int $default) {
      int $dirty = $changed;
      $composer = $composer.startRestartGroup(-1084573925);
      // Each parameter gets its own change bits in $dirty; default-flagged parameters count as unchanged.
      if ((6 & $changed) == 0) {
         // Each parameter has a three-bit slot starting at bit 1 for onClick, bit 4 for modifier,
         // bit 7 for enabled and so on. The lower bit of a slot (2, 16, 128...) means unchanged
         // and the next bit (4, 32, 256...) means changed, so a changed modifier adds 32.
         $dirty = ($composer.changedInstance(onClick) ? 4 : 2) | $changed;
      }

      int modifierDefault = $default & 2;
      if (modifierDefault != 0) {
         // An omitted parameter with a fixed default gets both bits, e.g. 48 = 16|32, which the
         // skip test below reads as unchanged.
         $dirty |= 48;
      } else if ((48 & $changed) == 0) {
         $dirty |= $composer.changed(modifier) ? 32 : 16;
      }

      int enabledDefault = $default & 4;
      if (enabledDefault != 0) {
         $dirty |= 384;
      } else if ((384 & $changed) == 0) {
         $dirty |= $composer.changed(enabled) ? 256 : 128;
      }

      int interactionSourceDefault = $default & 8;
      if (interactionSourceDefault != 0) {
         $dirty |= 3072;
      } else if ((3072 & $changed) == 0) {
         $dirty |= $composer.changed(interactionSource) ? 2048 : 1024;
      }

      if ((24576 & $changed) == 0) {
         // Elevation, shape and colors get their defaults from composable calls, so when omitted
         // they are marked with the plain unchanged bit (8192 here) rather than the both-bits
         // value.
         $dirty |= ($default & 16) == 0 && $composer.changed(elevation) ? 16384 : 8192;
      }

      if ((196608 & $changed) == 0) {
         $dirty |= ($default & 32) == 0 && $composer.changed(shape) ? 131072 : 65536;
      }

      int borderDefault = $default & 64;
      if (borderDefault != 0) {
         $dirty |= 1572864;
      } else if ((1572864 & $changed) == 0) {
         $dirty |= $composer.changed(border) ? 1048576 : 524288;
      }

      if ((12582912 & $changed) == 0) {
         $dirty |= ($default & 128) == 0 && $composer.changed(colors) ? 8388608 : 4194304;
      }

      int contentPaddingDefault = $default & 256;
      if (contentPaddingDefault != 0) {
         $dirty |= 100663296;
      } else if ((100663296 & $changed) == 0) {
         $dirty |= $composer.changed(contentPadding) ? 67108864 : 33554432;
      }

      if ((805306368 & $changed) == 0) {
         $dirty |= $composer.changedInstance(content) ? 536870912 : 268435456;
      }

      // 306783378 is the sum of every slot's unchanged bit (2+16+128+...+268435456), and the mask
      // adds bit 0. The first argument is therefore true whenever any parameter changed or bit 0
      // forces the call.
      if ($composer.shouldExecute(($dirty & 306783379) != 306783378, $dirty & 1)) {
         $composer.startDefaults();
         // On a forced restart with valid defaults, the parameters already hold the defaults
         // resolved last time, because the restart lambda below captures them after defaulting, so
         // the defaults group is skipped.
         if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
            $composer.skipToGroupEnd();
            if (($default & 16) != 0) {
               // -57345 is ~57344, which clears elevation's slot (8192|16384|32768); the shape and
               // colors masks below do the same for their own slots.
               $dirty &= -57345;
            }

            if (($default & 32) != 0) {
               $dirty &= -458753;
            }

            if (($default & 128) != 0) {
               $dirty &= -29360129;
            }
         } else {
            // On first composition, or when the defaults are invalid, omitted parameters receive
            // their values here. Fixed defaults keep the bits set above, while computed ones have
            // their slots cleared.
            if (modifierDefault != 0) {
               modifier = Modifier.Companion;
            }

            if (enabledDefault != 0) {
               enabled = true;
            }

            if (interactionSourceDefault != 0) {
               interactionSource = null;
            }

            if (($default & 16) != 0) {
               elevation = ButtonDefaultValues.INSTANCE.elevation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, $composer, 196608, 31);
               $dirty &= -57345;
            }

            if (($default & 32) != 0) {
               shape = ThemeValues.INSTANCE.shapes($composer, 6).small();
               $dirty &= -458753;
            }

            if (borderDefault != 0) {
               border = null;
            }

            if (($default & 128) != 0) {
               colors = ButtonDefaultValues.INSTANCE.buttonColors(0L, 0L, 0L, 0L, $composer, 24576, 15);
               $dirty &= -29360129;
            }

            if (contentPaddingDefault != 0) {
               contentPadding = ButtonDefaultValues.INSTANCE.contentPadding();
            }
         }

         $composer.endDefaults();
         if (u2bd.ˋ()) {
            u2bd.י(-1084573925, $dirty, -1, "androidx.compose.material.Button (Button.kt:105)");
         }

         ResourceDecoder source;
         // Without a caller-supplied source, one is created once and kept in the composition slot,
         // so the same instance survives recompositions. The two branches use replace groups with
         // different keys, so switching between them replaces that slot.
         if (interactionSource == null) {
            $composer.startReplaceGroup(497721888);
            Object remembered = $composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
               remembered = InteractionSourceFactory.create();
               $composer.updateRememberedValue(remembered);
            }

            source = (ResourceDecoder) remembered;
            $composer.endReplaceGroup();
         } else {
            $composer.startReplaceGroup(1401528215);
            $composer.endReplaceGroup();
            source = interactionSource;
         }

         // Shifting by 6 moves enabled's slot (128/256) down to the first callee slot (2/4); >>18
         // & 112 moves colors' slot (4194304/8388608) to the second (16/32). For example, a
         // changed enabled yields 4.
         int shiftedDirty = $dirty >> 6;
         int colorFlags = shiftedDirty & 14 | $dirty >> 18 & 112;
         StateHolder backgroundColor = colors.backgroundColor(enabled, $composer, colorFlags);
         // The semantics lambda captures nothing, so it is built once and reused from the slot.
         Object semanticsBlock = $composer.rememberedValue();
         if (semanticsBlock == Composer.Companion.getEmpty()) {
            semanticsBlock = (Function1) receiver -> applyButtonRole((SemanticsReceiver) receiver);
            $composer.updateRememberedValue(semanticsBlock);
         }

         // Only this wrapped modifier reaches surface, so the caller's modifier always carries the
         // button role.
         Modifier semanticsModifier = SemanticsModifiers.semantics(modifier, false, (Function1) semanticsBlock, 1, null);
         StateHolder contentColorState = colors.contentColor(enabled, $composer, colorFlags);
         long contentColor = ColorValue.copyDefault(readColor(contentColorState), 1.0F, 0.0F, 0.0F, 0.0F, 14, null);
         long surfaceColor = readColor(backgroundColor);
         StateHolder elevationValue;
         // A null elevation spec leaves elevationValue null, and elevationDp then falls back to 0
         // dp.
         if (elevation == null) {
            $composer.startReplaceGroup(498128545);
            $composer.endReplaceGroup();
            elevationValue = null;
         } else {
            $composer.startReplaceGroup(1401541984);
            // & 910 keeps enabled's shifted slot (14) and elevation's shifted slot (896, which is
            // 57344 >> 6).
            elevationValue = elevation.elevation(enabled, source, $composer, shiftedDirty & 910);
            $composer.endReplaceGroup();
         }

         float elevationDp = elevationValue != null ? ((Dp) elevationValue.getValue()).ˏ() : DpKt.getDp(0);
         // Copied to a new local because contentPadding is reassigned above, and a lambda may only
         // capture effectively final variables.
         PaddingSpec padding = contentPadding;
         // These flags map Button's slots onto surface's. onClick (14), enabled (896) and border
         // (3670016) keep the same positions, shape moves from 196608 into 7168 through the >>6
         // shift, and 805306368 gives the content lambda both bits.
         SurfaceComposables.surface(onClick, semanticsModifier, enabled, shape, surfaceColor, contentColor, border, elevationDp, source,
               ComposableLambdaKt.composableLambdaInstance(-20345758, true,
                     (Function2) (innerComposer, flags) -> buttonContent(contentColorState, padding, content, (Composer) innerComposer, (Integer) flags),
                     $composer, 54),
               $composer, $dirty & 14 | 805306368 | $dirty & 896 | shiftedDirty & 7168 | $dirty & 3670016, 0);
         if (u2bd.ˋ()) {
            u2bd.ˑ();
         }
      } else {
         // Nothing changed, so the body is skipped and the previous output is kept.
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // These locals hold the post-default values, and being final they can be captured by the
         // restart lambda.
         Modifier finalModifier = modifier;
         boolean finalEnabled = enabled;
         ResourceDecoder finalInteractionSource = interactionSource;
         ButtonElevationSpec finalElevation = elevation;
         ShapeOutlineProvider finalShape = shape;
         BorderSpec finalBorder = border;
         ButtonColorScheme finalColors = colors;
         PaddingSpec finalContentPadding = contentPadding;
         scope.update((innerComposer, flags) -> recomposeButton(onClick, finalModifier, finalEnabled, finalInteractionSource, finalElevation, finalShape, finalBorder, finalColors, finalContentPadding, content, $changed, $default, (Composer) innerComposer, (Integer) flags));
      }
   }

   /**
    * Unwraps a colour state to its packed long; the state's value must be a ColorValue, otherwise
    * the cast throws.
    */
   public static final long readColor(StateHolder state) {
      return ((ColorValue) state.getValue()).packedValue();
   }

   /**
    * Semantics block that sets the button role; it returns Unit to satisfy the Function1 it is
    * wrapped in.
    */
   public static final Unit applyButtonRole(SemanticsReceiver receiver) {
      SemanticsSetters.setRole(receiver, RoleValue.Companion.button());
      return Unit.INSTANCE;
   }

   /**
    * Button passes its content-colour state in as backgroundColor, and that colour becomes the
    * local content colour for everything nested inside.
    */
   public static final Unit buttonContent(StateHolder backgroundColor, PaddingSpec contentPadding, Function3 content, Composer composer, int changed) {
      // (changed & 3) != 2 is true unless the caller reported "unchanged" with bit 0 clear.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (u2bd.ˋ()) {
            u2bd.י(-20345758, changed, -1, "androidx.compose.material.Button.<anonymous> (Button.kt:120)");
         }

         LocalProviders.provide(ContentColorLocals.localContentColor().provides(ColorValue.box(readColor(backgroundColor))),
               ComposableLambdaKt.composableLambdaInstance(-869936862, true,
                     (Function2) (innerComposer, flags) -> buttonTextContent(contentPadding, content, (Composer) innerComposer, (Integer) flags),
                     composer, 54),
               composer, ProvidedValue.ˊ | 48);
         if (u2bd.ˋ()) {
            u2bd.ˑ();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Wraps the row content in the theme typography's button style.
    */
   public static final Unit buttonTextContent(PaddingSpec contentPadding, Function3 content, Composer composer, int changed) {
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (u2bd.ˋ()) {
            u2bd.י(-869936862, changed, -1, "androidx.compose.material.Button.<anonymous>.<anonymous> (Button.kt:121)");
         }

         TextStyleProvider.provideTextStyle(ThemeValues.INSTANCE.typography(composer, 6).button(),
               ComposableLambdaKt.composableLambdaInstance(165539859, true,
                     (Function2) (innerComposer, flags) -> buttonRowContent(contentPadding, content, (Composer) innerComposer, (Integer) flags),
                     composer, 54),
               composer, 48);
         if (u2bd.ˋ()) {
            u2bd.ˑ();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Emits the node that holds the content. Its modifier is built from the default minimum width
    * and height plus contentPadding, and its measure policy comes from the rowPolicy line.
    */
   public static final Unit buttonRowContent(PaddingSpec contentPadding, Function3 content, Composer composer, int changed) {
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (u2bd.ˋ()) {
            u2bd.י(165539859, changed, -1, "androidx.compose.material.Button.<anonymous>.<anonymous>.<anonymous> (Button.kt:122)");
         }

         Modifier.Companion modifierCompanion = Modifier.Companion;
         ButtonDefaultValues defaults = ButtonDefaultValues.INSTANCE;
         Modifier modifier = PaddingKt.ˉ(SizeKt.ʻ(modifierCompanion, defaults.minWidth(), defaults.minHeight()), contentPadding);
         LayoutPolicy rowPolicy = u2d1.ʼ(Arrangement.INSTANCE.ʼ(), Alignment.Companion.ˊ(), composer, 54);
         int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionContext localMap = composer.getCurrentCompositionLocalMap();
         Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
         ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
         Function0 nodeFactory = nodeCompanion.getConstructor();
         // Emitting a node needs an applier; invalidApplier is called when there is none.
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         // A new node is created only while inserting; otherwise the existing node at this
         // position is reused.
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         Composer updater = NodeUpdater.wrap(composer);
         NodeUpdater.set(updater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
         NodeUpdater.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
         Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
         // The key hash is written only on insert or when it differs from the remembered one,
         // which avoids setting it again on every recomposition.
         if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
            updater.updateRememberedValue(keyHash);
            updater.apply(keyHash, setKeyHash);
         }

         NodeUpdater.set(updater, materializedModifier, nodeCompanion.getSetModifier());
         // The content runs inside this node with the row scope and 6 (both bits of slot 0), so
         // anything it emits becomes a child of this node until endNode.
         content.invoke(RowContentScope.INSTANCE, composer, 6);
         composer.endNode();
         if (u2bd.ˋ()) {
            u2bd.ˑ();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Restart entry point: it sets bit 0 of the original $changed to force re-execution before
    * updateChangedFlags adjusts the flags.
    */
   public static final Unit recomposeButton(Function0 onClick, Modifier modifier, boolean enabled, ResourceDecoder interactionSource, ButtonElevationSpec elevation, ShapeOutlineProvider shape, BorderSpec border, ButtonColorScheme colors, PaddingSpec contentPadding, Function3 content, int $changed, int $default, Composer $composer, int $force) {
      Button(onClick, modifier, enabled, interactionSource, elevation, shape, border, colors, contentPadding, content, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Resolves every omitted argument with text-button defaults: no elevation, the theme's small
    * shape, text-button colours and text content padding. It then calls Button with $default 0, so
    * Button keeps these values.
    */
   public static final void TextButton(Function0 onClick, Modifier modifier, boolean enabled, ResourceDecoder interactionSource, ButtonElevationSpec elevation, ShapeOutlineProvider shape, BorderSpec border, ButtonColorScheme colors, PaddingSpec contentPadding, Function3 content, Composer $composer, int $changed, int $default) {
      if (((long)$default & 2L) != 0L) {
         modifier = Modifier.Companion;
      }

      if (((long)$default & 4L) != 0L) {
         enabled = true;
      }

      if (((long)$default & 8L) != 0L) {
         interactionSource = null;
      }

      if (((long)$default & 16L) != 0L) {
         elevation = null;
      }

      if (((long)$default & 32L) != 0L) {
         shape = ThemeValues.INSTANCE.shapes($composer, 6).small();
      }

      if (((long)$default & 64L) != 0L) {
         border = null;
      }

      if (((long)$default & 128L) != 0L) {
         colors = ButtonDefaultValues.INSTANCE.textButtonColors(0L, 0L, 0L, $composer, 3072, 7);
      }

      if (((long)$default & 256L) != 0L) {
         contentPadding = ButtonDefaultValues.INSTANCE.textContentPadding();
      }

      if (u2bd.ˋ()) {
         u2bd.י(724562088, $changed, -1, "androidx.compose.material.TextButton (Button.kt:238)");
      }

      // & 2147483646 clears bit 0 and the sign bit of the caller's flags before passing them on.
      Button(onClick, modifier, enabled, interactionSource, elevation, shape, border, colors, contentPadding, content, $composer, $changed & 2147483646, 0);
      if (u2bd.ˋ()) {
         u2bd.ˑ();
      }

   }
}
