/*
 * Two composable functions that build an alert dialog under the Compose runtime's change-tracking
 * rules. alertDialog fills in defaults from Theme and ContentColors, wraps the confirm button and
 * text in one remembered content lambda, and passes everything to androidAlertDialog.
 * androidAlertDialog does the same default resolution for its own parameters and hands a
 * remembered AlertDialogContent lambda to AndroidDialog_androidKt.ʻ. In both, a local dirty word
 * holds three change bits per parameter, and the body is skipped when every parameter reports
 * unchanged. Each registers a restart lambda that calls its *Update method, which re-enters with
 * bit 0 of changed set.
 */
package com;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;

public abstract class AlertDialogKt {
    /**
     * The defaults mask has one bit per parameter position, from onDismissRequest at bit 0 to
     * properties at bit 9. Its change slots sit at shift 3k+1 for parameter k, so slot value 1
     * (same) or 2 (different) lands at bit 3k+1 or 3k+2.
     */
    public static final void alertDialog(Function0 onDismissRequest, Function2 text, Modifier modifier, Function2 confirmButton, Function2 dismissButton, Function2 title, ShapeOutlineProvider shape, long containerColor, long contentColor, DialogProperties properties, Composer composer, int changed, int defaults) {
        // Change flags per parameter, three bits each; bit 0 forces recomposition
        int dirty = changed;
        Composer startRestartGroup = composer.startRestartGroup(1967984963);
        // A slot that is still zero means the caller made no claim, so the composer compares the
        // value itself. For onDismissRequest, a new instance gives 4 and the same instance gives
        // 2.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(text) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            // A defaulted parameter gets both slot bits (3 << 7 here) and is not compared, because
            // its value is chosen below.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 256 : 128;
        }
        int confirmDefault = defaults & 8;
        Function2 currentConfirmButton = confirmButton;
        if (confirmDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= startRestartGroup.changedInstance(confirmButton) ? 2048 : 1024;
        }
        int dismissDefault = defaults & 16;
        Function2 currentDismissButton = dismissButton;
        if (dismissDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= startRestartGroup.changedInstance(dismissButton) ? 16384 : 8192;
        }
        int titleDefault = defaults & 32;
        Function2 currentTitle = title;
        if (titleDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= startRestartGroup.changedInstance(title) ? 131072 : 65536;
        }
        ShapeOutlineProvider currentShape = shape;
        if ((changed & 1572864) == 0) {
            // When shape is defaulted, the && stops changed() from being called and the slot gets
            // the "same" bit (1 << 19), since the passed value is replaced later. The two colors
            // below follow the same pattern.
            dirty |= (defaults & 64) == 0 && startRestartGroup.changed(shape) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= (defaults & 128) == 0 && startRestartGroup.changed(containerColor) ? 8388608 : 4194304;
        }
        if ((changed & 100663296) == 0) {
            dirty |= (defaults & 256) == 0 && startRestartGroup.changed(contentColor) ? 67108864 : 33554432;
        }
        int propertiesDefault = defaults & 512;
        if (propertiesDefault != 0) {
            dirty |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirty |= startRestartGroup.changed(properties) ? 536870912 : 268435456;
        }
        DialogProperties currentProperties;
        // The mask takes bit 0 plus the low bit of all ten slots. The body is skipped only when
        // every slot has that bit (same, or defaulted with both bits) and bit 0 is clear. One slot
        // set to "different" (value 2) makes the test true.
        if (startRestartGroup.shouldExecute((dirty & 306783379) != 306783378, dirty & 1)) {
            startRestartGroup.startDefaults();
            // On a forced restart with valid stored defaults, the defaults group is reused. The
            // arguments come from the restart lambda, which already holds the resolved shape and
            // colors, so only the dirty slots need clearing.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 64) != 0) {
                    // The mask clears the whole three-bit shape slot (7 << 19) to zero. The flags
                    // passed on then make no claim about a value that was computed here instead of
                    // supplied.
                    dirty &= -3670017;
                }
                if ((defaults & 128) != 0) {
                    dirty &= -29360129;
                }
                currentProperties = properties;
                if ((defaults & 256) != 0) {
                    dirty &= -234881025;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (confirmDefault != 0) {
                    currentConfirmButton = null;
                }
                if (dismissDefault != 0) {
                    currentDismissButton = null;
                }
                if (titleDefault != 0) {
                    currentTitle = null;
                }
                if ((defaults & 64) != 0) {
                    // The defaults are resolved inside the defaults group so the theme reads are
                    // recorded there and can be skipped on a later restart.
                    currentShape = Theme.INSTANCE.shapes(startRestartGroup, 6).defaultShape();
                    dirty &= -3670017;
                }
                if ((defaults & 128) != 0) {
                    containerColor = Theme.INSTANCE.colors(startRestartGroup, 6).backgroundColor();
                    dirty &= -29360129;
                }
                if ((defaults & 256) != 0) {
                    // Shifting right by 21 moves the containerColor slot from shift 22 to shift 1,
                    // and & 14 keeps exactly that slot as the first-parameter flags for
                    // contentColorFor. For example, "same" at bit 22 becomes 2.
                    contentColor = ContentColors.contentColorFor(containerColor, startRestartGroup, (dirty >> 21) & 14);
                    dirty &= -234881025;
                }
                if (propertiesDefault != 0) {
                    currentProperties = new DialogProperties(false, false, false, 7, null);
                } else {
                    currentProperties = properties;
                }
            }
            startRestartGroup.endDefaults();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1967984963, dirty, -1, "androidx.compose.material.AlertDialog (AndroidAlertDialog.android.kt:41)");
            }
            // The confirm button and text are captured together in one lambda, which becomes
            // androidAlertDialog's content parameter.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-309297447, true, new AlertDialogContentSlot(currentConfirmButton, text), startRestartGroup, 54);
            // Dropping bit 0 and bit 31, then shifting by one slot (3 bits), lines up this
            // function's slots 4 to 9 with the callee's slots 3 to 8.
            int shifted = (dirty & 2147483646) >> 3;
            // onDismissRequest (14) and modifier (896) keep their positions. The content slot is
            // set to 3 (48) because the lambda is remembered. The confirm slot falls outside every
            // mask after the shift, since the callee has no such parameter.
            androidAlertDialog(onDismissRequest, content, currentModifier, currentDismissButton, currentTitle, currentShape, containerColor, contentColor, currentProperties, startRestartGroup, (dirty & 896) | (dirty & 14 | 48) | (shifted & 7168) | (57344 & shifted) | (458752 & shifted) | (3670016 & shifted) | (29360128 & shifted) | (shifted & 234881024), 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            currentProperties = properties;
        }
        // endRestartGroup returns null when nothing was read that could trigger a restart, and
        // then no lambda is registered.
        ScopeUpdateScope updateScope = startRestartGroup.endRestartGroup();
        if (updateScope != null) {
            // The current* locals are reassigned above, so these copies give the Java lambda the
            // effectively final values it needs to capture.
            Modifier finalModifier = currentModifier;
            Function2 finalConfirmButton = currentConfirmButton;
            Function2 finalDismissButton = currentDismissButton;
            Function2 finalTitle = currentTitle;
            ShapeOutlineProvider finalShape = currentShape;
            long finalContainerColor = containerColor;
            long finalContentColor = contentColor;
            DialogProperties finalProperties = currentProperties;
            updateScope.update((o, flags) -> {
                return alertDialogUpdate(onDismissRequest, text, finalModifier, finalConfirmButton, finalDismissButton, finalTitle, finalShape, finalContainerColor, finalContentColor, finalProperties, changed, defaults, (Composer) o, ((Integer) flags).intValue());
            });
        }
    }

    /**
     * This has the same flag layout as alertDialog but with nine parameters: content is at slot 1
     * and there is no confirm button, so every later default bit and slot sits one position lower.
     */
    public static final void androidAlertDialog(Function0 onDismissRequest, Function2 content, Modifier modifier, Function2 dismissButton, Function2 title, ShapeOutlineProvider shape, long containerColor, long contentColor, DialogProperties properties, Composer composer, int changed, int defaults) {
        // Change flags per parameter, three bits each; bit 0 forces recomposition
        int dirty = changed;
        Composer startRestartGroup = composer.startRestartGroup(1409209698);
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(content) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 256 : 128;
        }
        int dismissDefault = defaults & 8;
        Function2 currentDismissButton = dismissButton;
        if (dismissDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= startRestartGroup.changedInstance(dismissButton) ? 2048 : 1024;
        }
        int titleDefault = defaults & 16;
        Function2 currentTitle = title;
        if (titleDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= startRestartGroup.changedInstance(title) ? 16384 : 8192;
        }
        ShapeOutlineProvider currentShape = shape;
        if ((changed & 196608) == 0) {
            dirty |= (defaults & 32) == 0 && startRestartGroup.changed(shape) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= (defaults & 64) == 0 && startRestartGroup.changed(containerColor) ? 1048576 : 524288;
        }
        if ((changed & 12582912) == 0) {
            dirty |= (defaults & 128) == 0 && startRestartGroup.changed(contentColor) ? 8388608 : 4194304;
        }
        int propertiesDefault = defaults & 256;
        if (propertiesDefault != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= startRestartGroup.changed(properties) ? 67108864 : 33554432;
        }
        DialogProperties currentProperties;
        // The mask holds bit 0 plus the low bits of nine slots (shifts 1 to 25). The body is
        // skipped only when all nine report unchanged and no restart is forced.
        if (startRestartGroup.shouldExecute((dirty & 38347923) != 38347922, dirty & 1)) {
            startRestartGroup.startDefaults();
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
                if ((defaults & 64) != 0) {
                    dirty &= -3670017;
                }
                if ((defaults & 128) != 0) {
                    dirty &= -29360129;
                }
                currentProperties = properties;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (dismissDefault != 0) {
                    currentDismissButton = null;
                }
                if (titleDefault != 0) {
                    currentTitle = null;
                }
                if ((defaults & 32) != 0) {
                    currentShape = Theme.INSTANCE.shapes(startRestartGroup, 6).defaultShape();
                    dirty &= -458753;
                }
                if ((defaults & 64) != 0) {
                    containerColor = Theme.INSTANCE.colors(startRestartGroup, 6).backgroundColor();
                    dirty &= -3670017;
                }
                if ((defaults & 128) != 0) {
                    // containerColor is at shift 19 here, so shifting by 18 and masking with 14
                    // moves its slot to the first-parameter position for contentColorFor.
                    contentColor = ContentColors.contentColorFor(containerColor, startRestartGroup, (dirty >> 18) & 14);
                    dirty &= -29360129;
                }
                if (propertiesDefault != 0) {
                    currentProperties = new DialogProperties(false, false, false, 7, null);
                } else {
                    currentProperties = properties;
                }
            }
            startRestartGroup.endDefaults();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1409209698, dirty, -1, "androidx.compose.material.AlertDialog (AndroidAlertDialog.android.kt:66)");
            }
            // Bits 1 to 27 are kept, which covers the nine slots. The properties slot at shift 25,
            // shifted by 21 and masked with 112, becomes the slot at shift 4, matching properties
            // as the second argument of the call below.
            int propertiesFlags = dirty & 268435454;
            // onDismissRequest keeps slot 0, properties goes to slot 1, and the remembered content
            // lambda goes to slot 2 with value 3 (384). The lambda carries every styling value, so
            // changes to them reach the content through recomposition.
            AndroidDialog_androidKt.ʻ(onDismissRequest, currentProperties, ComposableLambdaKt.rememberComposableLambda(-488319269, true, new AlertDialogContent(content, currentModifier, currentDismissButton, currentTitle, currentShape, containerColor, contentColor), startRestartGroup, 54), startRestartGroup, (dirty & 14) | 384 | ((propertiesFlags >> 21) & 112), 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            currentProperties = properties;
        }
        Function2 finalDismissButton = currentDismissButton;
        long finalContainerColor = containerColor;
        ScopeUpdateScope updateScope = startRestartGroup.endRestartGroup();
        if (updateScope != null) {
            Modifier finalModifier = currentModifier;
            Function2 finalTitle = currentTitle;
            ShapeOutlineProvider finalShape = currentShape;
            long finalContentColor = contentColor;
            DialogProperties finalProperties = currentProperties;
            updateScope.update((o, flags) -> {
                return androidAlertDialogUpdate(onDismissRequest, content, finalModifier, finalDismissButton, finalTitle, finalShape, finalContainerColor, finalContentColor, finalProperties, changed, defaults, (Composer) o, ((Integer) flags).intValue());
            });
        }
    }

    /**
     * This is the restart entry. It sets bit 0 of the original changed flags so the next call
     * takes the forced path, and it passes the original defaults mask, so the reused-defaults
     * branch keeps the captured resolved values.
     */
    public static final Unit alertDialogUpdate(Function0 callback, Function2 composeLambda, Modifier modifier, Function2 composeLambda2, Function2 composeLambda3, Function2 composeLambda4, ShapeOutlineProvider shapeOutlineProvider, long j, long j2, DialogProperties dialogProperties, int i, int i2, Composer composer, int i3) {
        alertDialog(callback, composeLambda, modifier, composeLambda2, composeLambda3, composeLambda4, shapeOutlineProvider, j, j2, dialogProperties, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * This is the restart entry for androidAlertDialog. It forces recomposition through bit 0 and
     * replays the same defaults mask.
     */
    public static final Unit androidAlertDialogUpdate(Function0 callback, Function2 composeLambda, Modifier modifier, Function2 composeLambda2, Function2 composeLambda3, ShapeOutlineProvider shapeOutlineProvider, long j, long j2, DialogProperties dialogProperties, int i, int i2, Composer composer, int i3) {
        androidAlertDialog(callback, composeLambda, modifier, composeLambda2, composeLambda3, shapeOutlineProvider, j, j2, dialogProperties, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
