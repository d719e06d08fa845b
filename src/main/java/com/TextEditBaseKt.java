/*
 * Renders a themed text field with a label, a helper or error line below it, a length cap and a
 * hold-to-reveal icon, written as Jetpack Compose functions directly against the Composer API.
 * BaseTextEdit fills in defaulted arguments from the defaults bit mask and decides whether any
 * tracked input changed. It then runs BaseTextEditContent inside MaterialTheme and registers a
 * restart lambda that calls it again. BaseTextEditContent emits a column holding a box, which
 * contains the field and the optional icon, followed by the helper line, and BaseTextEditLabel
 * draws the label. Typed text reaches the caller only through the MutableState text, while the
 * remembered lambdas further down read and write the local passwordVisible and focused states.
 */
package com;

import android.view.MotionEvent;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;

import ria.ui.views.styles.ComposeFontStyle;

import ru.belrolia.reader4.ReaderApp;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.material.TextFieldColors;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.runtime.CompositionLocalMap;

/**
 * Static holder for the composable functions and the lambda bodies they remember, so its members
 * are all static and it is never instantiated.
 */
public abstract class TextEditBaseKt {

    /**
     * Composable entry point whose trailing composer, changed, changed1 and defaults arguments
     * follow the Compose calling convention. Bit n of defaults means argument n was omitted, and
     * changed and changed1 carry what the caller already knows about each argument. Only text must
     * be given and must be non-null.
     */
    public static final void BaseTextEdit(Modifier modifier, Integer labelRes, MutableState text, Integer errorRes,
            boolean isError, int keyboardType, VisualTransformation visualTransformation, boolean readOnly, int imeAction,
            boolean singleLine, String helperText, int maxLength, Function0 onAction, Composer composer, int changed,
            int changed1, int defaults) {
        // dirty and dirty1 start from the caller's flags and get a 3-bit slot per argument filled
        // in below. Within a slot, 2 means the value is the same as last time, 4 means it changed
        // and 6 means it is defaulted or static. Bit 0 of dirty is the force flag.
        int dirty = changed;
        int dirty1 = changed1;
        Intrinsics.checkNotNullParameter(text, "text");
        // The restart group ties this call to a recompose scope; endRestartGroup further down must
        // pair with it on every path, including the skip path.
        Composer restartComposer = composer.startRestartGroup(577649642);
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // Bit 0 of defaults covers modifier: its slot is marked 6 so a defaulted modifier
            // never counts as changed.
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            // The composer is asked only when the caller left the slot at 0. For example, a new
            // modifier instance gives slot value 4, so dirty gains 4, while an equal one gives 2.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        int labelResDefault = defaults & 2;
        Integer currentLabelRes;
        if (labelResDefault != 0) {
            // Second slot: 0x30 is 6 shifted left by 3, so each argument's slot sits 3 bits above
            // the previous one.
            dirty |= 0x30;
            currentLabelRes = labelRes;
        } else if ((changed & 0x30) == 0) {
            currentLabelRes = labelRes;
            dirty |= restartComposer.changed(labelRes) ? 32 : 16;
        } else {
            currentLabelRes = labelRes;
        }
        // Value meaning "unchanged" in the third slot. It is reused for onAction, which occupies
        // the same position in dirty1.
        int unchangedFlag = 128;
        // text is required and has no default bit, so it is only compared when the caller gave no
        // information.
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(text) ? 256 : 128;
        }
        int errorResDefault = defaults & 8;
        if (errorResDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changed(errorRes) ? 2048 : 1024;
        }
        int isErrorDefault = defaults & 0x10;
        if (isErrorDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changed(isError) ? 16384 : 8192;
        }
        int keyboardTypeDefault = defaults & 0x20;
        if (keyboardTypeDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.changed(keyboardType) ? 131072 : 65536;
        }
        int readOnlyDefault = defaults & 0x80;
        if (readOnlyDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.changed(readOnly) ? 8388608 : 4194304;
        }
        int imeActionDefault = defaults & 0x100;
        if (imeActionDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= restartComposer.changed(imeAction) ? 67108864 : 33554432;
        }
        int singleLineDefault = defaults & 0x200;
        if (singleLineDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= restartComposer.changed(singleLine) ? 536870912 : 268435456;
        }
        // From helperText onward the slots continue in dirty1, restarting at shift 1, because one
        // int cannot hold all thirteen arguments.
        int helperTextDefault = defaults & 0x400;
        if (helperTextDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (restartComposer.changed(helperText) ? 4 : 2);
        }
        int maxLengthDefault = defaults & 0x800;
        if (maxLengthDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= restartComposer.changed(maxLength) ? 32 : 16;
        }
        int onActionDefault = defaults & 0x1000;
        if (onActionDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            // onAction is compared by instance rather than equality, so a new lambda object counts
            // as a change even if it behaves the same.
            dirty1 |= restartComposer.changedInstance(onAction) ? 256 : unchangedFlag;
        }
        Integer currentErrorRes;
        VisualTransformation currentTransformation;
        Function0 currentOnAction;
        String currentHelperText;
        // The mask picks bit 0 plus the low bit of each tracked slot, and that low bit is set only
        // for values 2 and 6. The body is therefore skipped only when no tracked argument is
        // marked 4 and the force bit is clear. For example, one changed argument clears its bit,
        // the masked value no longer equals the constant, and the body runs.
        if (restartComposer.shouldExecute((dirty & 0x12412493) != 306259090 || (dirty1 & 0x93) != 146, dirty & 1)) {
            // Defaults are applied only when the body executes. Real values are substituted here,
            // so the defaulted parameters passed in are ignored.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (labelResDefault != 0) {
                currentLabelRes = null;
            }
            if (errorResDefault != 0) {
                currentErrorRes = null;
            } else {
                currentErrorRes = errorRes;
            }
            if (isErrorDefault != 0) {
                isError = false;
            }
            if (keyboardTypeDefault != 0) {
                // A defaulted keyboardType falls back to a value supplied by the text input
                // library.
                keyboardType = androidx.compose.ui.text.input.u2be.ʼ.ˉ();
            }
            // visualTransformation's default bit, 0x40, is tested inline because it has no slot
            // check above.
            currentTransformation = (defaults & 0x40) != 0 ? VisualTransformation.Companion.getNone() : visualTransformation;
            if (readOnlyDefault != 0) {
                readOnly = false;
            }
            // contentImeAction below keeps this resolved value for the content lambda and for the
            // write-back after it.
            int resolvedImeAction = imeActionDefault != 0 ? androidx.compose.ui.text.input.u2bb.ʼ.ʾ() : imeAction;
            if (singleLineDefault != 0) {
                singleLine = true;
            }
            if (helperTextDefault != 0) {
                currentHelperText = null;
            } else {
                currentHelperText = helperText;
            }
            int contentImeAction = resolvedImeAction;
            if (maxLengthDefault != 0) {
                // A maxLength of 0 is the "no limit" value understood by the value-change lambda.
                maxLength = 0;
            }
            if (onActionDefault != 0) {
                // The default no-op callback is remembered so its instance stays the same across
                // recompositions. Otherwise the changedInstance checks in BaseTextEditContent
                // would rebuild the keyboard actions every time.
                Object rememberedAction = restartComposer.rememberedValue();
                if (rememberedAction == Composer.Companion.getEmpty()) {
                    rememberedAction = (Function0) () -> noOp();
                    restartComposer.updateRememberedValue(rememberedAction);
                }
                currentOnAction = (Function0) rememberedAction;
            } else {
                currentOnAction = onAction;
            }
            // Tracing calls are made only while composition tracing is active, and each start is
            // matched by the end after MaterialTheme returns.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(577649642, dirty, dirty1,
                        "ru.belrolia.radioSp21.compose.edittext.BaseTextEdit (TextEditBase.kt:59)");
            }
            // Theme colors are built once per execution from AppColors.tint_primary and
            // AppColors.tint_tertiary, with every other color slot passed as 0L.
            qw themeColors = qw.ʼ(fn4.ʻ.ʻ(restartComposer, fn4.ʼ), yu.ʻ(AppColors.tint_primary, restartComposer, 0),
                    0L, yu.ʻ(AppColors.tint_tertiary, restartComposer, 0), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, false,
                    8186, null);
            // Java lambdas capture only effectively final locals, so the resolved arguments are
            // copied here before the content lambda captures them.
            Modifier contentModifier = currentModifier;
            boolean contentIsError = isError;
            Integer contentErrorRes = currentErrorRes;
            String contentHelperText = currentHelperText;
            int contentKeyboardType = keyboardType;
            Function0 contentOnAction = currentOnAction;
            boolean contentReadOnly = readOnly;
            int contentMaxLength = maxLength;
            boolean contentSingleLine = singleLine;
            Integer contentLabelRes = currentLabelRes;
            // The content is wrapped in a remembered composable lambda so that MaterialTheme can
            // recompose it on its own. The lambda forwards every resolved value to
            // BaseTextEditContent.
            MaterialThemeKt.MaterialTheme(themeColors, null, null,
                    ComposableLambdaKt.rememberComposableLambda(323552406, true,
                    (Function2) (contentComposer, contentChanged) -> BaseTextEditContent(contentIsError, text,
                    contentModifier, contentErrorRes, contentHelperText, contentKeyboardType, contentImeAction,
                    contentOnAction, contentReadOnly, contentMaxLength, contentSingleLine, contentLabelRes,
                    (Composer) contentComposer, (Integer) contentChanged), restartComposer, 54), restartComposer,
                    3072, 6);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
            // The resolved values are written back so the restart lambda below captures them
            // rather than the raw arguments.
            imeAction = contentImeAction;
            isError = contentIsError;
            currentModifier = contentModifier;
        } else {
            // On a skip, the previous composition is kept as is, and the caller's own arguments
            // are carried into the restart lambda.
            restartComposer.skipToGroupEnd();
            currentErrorRes = errorRes;
            currentTransformation = visualTransformation;
            currentHelperText = helperText;
            currentOnAction = onAction;
        }
        // endRestartGroup returns a scope only when this group needs to be able to restart. The
        // lambda registered on it later calls BaseTextEdit again through BaseTextEdit$lambda$26.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // These are again copied into effectively final locals so the restart lambda can
            // capture them.
            Modifier restartModifier = currentModifier;
            Integer restartLabelRes = currentLabelRes;
            Integer restartErrorRes = currentErrorRes;
            boolean restartIsError = isError;
            int restartKeyboardType = keyboardType;
            VisualTransformation restartTransformation = currentTransformation;
            boolean restartReadOnly = readOnly;
            int restartImeAction = imeAction;
            boolean restartSingleLine = singleLine;
            String restartHelperText = currentHelperText;
            int restartMaxLength = maxLength;
            Function0 restartOnAction = currentOnAction;
            scope.updateScope((restartedComposer, restartedChanged) -> BaseTextEdit$lambda$26(restartModifier, restartLabelRes,
                    text, restartErrorRes, restartIsError, restartKeyboardType, restartTransformation,
                    restartReadOnly, restartImeAction, restartSingleLine, restartHelperText, restartMaxLength,
                    restartOnAction, changed, changed1, defaults, (Composer) restartedComposer,
                    (Integer) restartedChanged));
        }
    }

    /**
     * Default onAction body: it does nothing and returns Unit.
     */
    public static final Unit noOp() {
        return Unit.INSTANCE;
    }

    /**
     * Body of the theme content lambda. Its changed int uses only bit 0 (force) and one 2-bit slot
     * for the lambda itself, which is why the skip test compares changed & 3 with 2.
     */
    public static final Unit BaseTextEditContent(boolean isError, MutableState text, Modifier modifier, Integer errorRes,
            String helperText, int keyboardType, int imeAction, Function0 onAction, boolean readOnly, int maxLength,
            boolean singleLine, Integer labelRes, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(323552406, changed, -1,
                        "ru.belrolia.radioSp21.compose.edittext.BaseTextEdit.<anonymous> (TextEditBase.kt:67)");
            }
            // The focus manager is read from a composition local, so a different provider higher
            // up the tree changes which instance the callbacks below use.
            FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.ˈ());
            // The field shows its error state only when isError is set and the text is non-empty.
            // For example, isError true with text "" gives showError false, so an empty field is
            // never flagged.
            boolean showError = isError && ((CharSequence) text.getValue()).length() > 0;
            // passwordVisible lives in this composition's slot table and starts false. It is
            // created once and then reused on every recomposition.
            Object passwordVisibleValue = composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (passwordVisibleValue == composerCompanion.getEmpty()) {
                passwordVisibleValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(passwordVisibleValue);
            }
            MutableState passwordVisible = (MutableState) passwordVisibleValue;
            // focused is produced by nu6.ˋ, given an empty input array and a remembered
            // initializer that returns a false MutableState.
            Object[] saveableInputs = new Object[0];
            Object focusedInit = composer.rememberedValue();
            if (focusedInit == composerCompanion.getEmpty()) {
                focusedInit = (Function0) () -> BaseTextEdit$lambda$7$lambda$6();
                composer.updateRememberedValue(focusedInit);
            }
            MutableState focused = (MutableState) nu6.ˋ(saveableInputs, (Function0) focusedInit, composer, 48);
            SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) composer.consume(CompositionLocalsKt.ـ());
            // backEnabled follows the focused state, which the focus-change lambda further down
            // keeps up to date.
            boolean backEnabled = (Boolean) focused.getValue();
            // The back callback is rebuilt only when the focus manager instance or the keyboard
            // controller changes; otherwise the remembered one is reused.
            boolean backChanged = composer.changedInstance(focusManager) | composer.changed(keyboardController);
            Object onBack = composer.rememberedValue();
            if (backChanged || onBack == composerCompanion.getEmpty()) {
                onBack = (Function0) () -> BaseTextEdit$lambda$9$lambda$8(focusManager, keyboardController);
                composer.updateRememberedValue(onBack);
            }
            BackHandlerKt.ʻ(backEnabled, (Function0) onBack, composer, 0, 0);
            // The caller's modifier is combined here with AppDimens.settings_horizontal_padding
            // before it is materialized for the outer column node.
            Modifier paddedModifier = PaddingKt.ˎ(modifier,
                    hh6.ʻ(AppDimens.settings_horizontal_padding, composer, 0), 0.0F, 2, null);
            Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();
            u2c6ufe73.u2bb alignments = u2c6ufe73.ʻ;
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.u2be.ʻ(vertical, alignments.ˎ(), composer, 0);
            // The column node is emitted inline. The key hash and composition locals are read
            // before the node starts, so they describe this position in the tree.
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 columnFactory = companion.getConstructor();
            // Emitting a node without an applier is an invalid state, and invalidApplier fails at
            // once.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // A node is created only on first insertion; on later passes the existing node is
            // reused and only the setters below apply changes.
            if (composer.getInserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            Composer columnUpdater = NodeUpdater.of(composer);
            NodeUpdater.set(columnUpdater, columnPolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(columnUpdater, columnLocals, companion.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is re-applied only on insertion or when it differs from the remembered
            // copy, which avoids a redundant set on every recomposition.
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            NodeUpdater.set(columnUpdater, columnModifier, companion.getSetModifier());
            vw columnScope = vw.ʻ;
            Modifier.Companion emptyModifier = Modifier.Companion;
            // The inner box holds the text field and the optional icon. It is emitted with the
            // same create-or-reuse sequence as the column and closed by the first endNode below.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.ـ(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            Function0 boxFactory = companion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(boxFactory);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = NodeUpdater.of(composer);
            NodeUpdater.set(boxUpdater, boxPolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(boxUpdater, boxLocals, companion.getSetResolvedCompositionLocals());
            Function2 setBoxKeyHash = companion.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            NodeUpdater.set(boxUpdater, boxModifier, companion.getSetModifier());
            we boxScope = BoxScopeInstance.INSTANCE;
            // The field's colors come from AppColors.tint_primary, used twice, and
            // AppColors.stroke_secondary, with every other color left at 0L.
            TextFieldColors fieldColors = TextFieldDefaults.ʻ.ˎ(0L, 0L, hu.ʼ.ʾ(), yu.ʻ(AppColors.tint_primary, composer, 0), 0L,
                    yu.ʻ(AppColors.tint_primary, composer, 0), yu.ʻ(AppColors.stroke_secondary, composer, 0), 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 384, 0, 48, 2097043);
            androidx.compose.foundation.text.u2bc defaultKeyboardOptions = androidx.compose.foundation.text.u2bc.ˈ.ʻ();
            MutableState passwordVisibleRef = passwordVisible;
            MutableState focusedRef = focused;
            FocusManager focusManagerRef = focusManager;
            // Keyboard options are derived from a library default, with this call's keyboardType
            // and imeAction passed in.
            androidx.compose.foundation.text.u2bc keyboardOptions = androidx.compose.foundation.text.u2bc.ʽ(
                    defaultKeyboardOptions, 0, null, keyboardType, imeAction, null, null, null, 115, null);
            // The done action is rebuilt when the focus manager or onAction changes. It clears
            // focus first and then runs onAction.
            boolean doneChanged = composer.changedInstance(focusManagerRef) | composer.changed(onAction);
            Object doneAction = composer.rememberedValue();
            if (doneChanged || doneAction == composerCompanion.getEmpty()) {
                doneAction = (Function1) scope -> BaseTextEdit$lambda$11$lambda$10(focusManagerRef, onAction, (KeyboardActionScope) scope);
                composer.updateRememberedValue(doneAction);
            }
            Function1 onDone = (Function1) doneAction;
            // The next action runs onAction first and then passes a value from the focus library
            // to focusManager.ˉ, so the two actions differ in order.
            boolean nextChanged = composer.changed(onAction) | composer.changedInstance(focusManagerRef);
            Object nextAction = composer.rememberedValue();
            if (nextChanged || nextAction == composerCompanion.getEmpty()) {
                nextAction = (Function1) scope -> BaseTextEdit$lambda$13$lambda$12(onAction, focusManagerRef, (KeyboardActionScope) scope);
                composer.updateRememberedValue(nextAction);
            }
            Function1 onNext = (Function1) nextAction;
            androidx.compose.foundation.text.u2bb keyboardActions = new androidx.compose.foundation.text.u2bb(onDone,
                    null, onNext, null, null, null, 58, null);
            // The field gets both enabled = !readOnly and readOnly, so a read-only field is also
            // disabled.
            boolean enabled = !readOnly;
            ReaderApp app = ReaderApp.getInstance();
            ComposeFontStyle style = ComposeFontStyle.Paragraph1Reg;
            // Input text uses the Paragraph1Reg style in AppColors.label_primary, built through
            // the app instance and the composer.
            TextStyle inputStyle = ComposeTextStyleFactory.create(app, ComposeFontStyleResolver.resolve(style, composer, 6),
                    style, AppColors.label_primary, composer, 384);
            String value = (String) text.getValue();
            boolean focusChanged = composer.changed(focusedRef);
            Object onFocusChange = composer.rememberedValue();
            // The focus-change lambda is rebuilt only if the focused state object changes, which
            // happens only if the remembered state is recreated.
            if (focusChanged || onFocusChange == composerCompanion.getEmpty()) {
                onFocusChange = (Function1) state -> BaseTextEdit$lambda$17$lambda$16(focusedRef, (FocusState) state);
                composer.updateRememberedValue(onFocusChange);
            }
            Modifier fieldModifier = s13.ʻ(SizeKt.fillMaxWidth(emptyModifier, 1.0F), (Function1) onFocusChange);
            // Password input stays masked unless the visibility icon is being held.
            VisualTransformation transformation = !((Boolean) passwordVisibleRef.getValue()).booleanValue()
                    && androidx.compose.ui.text.input.u2be.י(keyboardType, androidx.compose.ui.text.input.u2be.ʼ.ˆ())
                    ? new PasswordVisualTransformation('\u2022') : VisualTransformation.Companion.getNone();
            // The value-change lambda captures both maxLength and text, so a change to either
            // gives a new lambda.
            boolean lengthChanged = composer.changed(maxLength) | composer.changed(text);
            Object onValueChange = composer.rememberedValue();
            if (lengthChanged || onValueChange == composerCompanion.getEmpty()) {
                onValueChange = (Function1) newValue -> BaseTextEdit$lambda$20$lambda$19(maxLength, text, (String) newValue);
                composer.updateRememberedValue(onValueChange);
            }
            // The field receives the current string, the length-checked change handler, the label
            // lambda, the shared placeholder, showError, the masking transformation, and the
            // keyboard options and actions built above.
            androidx.compose.material.u640.ʿ(value, (Function1) onValueChange, fieldModifier, enabled, readOnly, inputStyle,
                    ComposableLambdaKt.rememberComposableLambda(1653817070, true,
                    (Function2) (labelComposer, labelChanged) -> BaseTextEditLabel(labelRes, (Composer) labelComposer,
                    (Integer) labelChanged), composer, 54), TextEditBaseSingletons.INSTANCE.getPlaceholder(), null,
                    null, showError, transformation, keyboardOptions, keyboardActions, singleLine, 0, 0, null, null,
                    fieldColors, composer, 14155776, 0, 492288);
            // The icon is drawn only for the same keyboardType that turns masking on, and only
            // while the text is non-empty. For example, after the last character is deleted the
            // icon disappears on the next recomposition.
            if (androidx.compose.ui.text.input.u2be.י(keyboardType, androidx.compose.ui.text.input.u2be.ʼ.ˆ())
                    && ((CharSequence) text.getValue()).length() > 0) {
                // Each branch opens a replace group with its own key, so the slot table stays
                // consistent when the icon appears or disappears. The single endReplaceGroup below
                // closes whichever group was opened.
                composer.startReplaceGroup(1163093640);
                Modifier iconModifier = boxScope.ʾ(emptyModifier, alignments.ˆ());
                // The touch handler is remembered without keys, because the only thing it
                // captures, passwordVisibleRef, is itself remembered for the life of this
                // composition.
                Object onTouch = composer.rememberedValue();
                if (onTouch == composerCompanion.getEmpty()) {
                    onTouch = (Function1) event -> BaseTextEdit$lambda$24$lambda$23(passwordVisibleRef, (MotionEvent) event);
                    composer.updateRememberedValue(onTouch);
                }
                Modifier touchModifier = PointerInteropFilter_androidKt.ʽ(iconModifier, null, (Function1) onTouch, 1, null);
                DrawableImageKt.DrawableImage(AppDrawables.pass_visibility, touchModifier, composer, 0, 0);
            } else {
                composer.startReplaceGroup(1156655312);
            }
            composer.endReplaceGroup();
            // This endNode closes the box, so the helper text that follows becomes the column's
            // second child.
            composer.endNode();
            Modifier helperModifier = PaddingKt.ˑ(emptyModifier, DpKt.getDp(16), 0.0F, 0.0F, 0.0F, 14, null);
            int textAlign = jb8.ʼ.ʻ();
            String helperValue;
            // The line below the field shows the error resource only when showError holds and
            // errorRes is non-null, otherwise helperText if it is not blank, otherwise "". For
            // example, isError true with text "" falls through to helperText.
            if (showError && errorRes != null) {
                composer.startReplaceGroup(319354985);
                // The string resource is read inside its own replace group, since only this branch
                // reads it.
                helperValue = StringResources_androidKt.stringResource(errorRes, composer, 0);
                composer.endReplaceGroup();
            } else if (helperText != null && !StringsKt.isBlank(helperText)) {
                composer.startReplaceGroup(319358195);
                composer.endReplaceGroup();
                helperValue = helperText;
            } else {
                composer.startReplaceGroup(1310198066);
                composer.endReplaceGroup();
                helperValue = "";
            }
            TextStyle helperStyle;
            // The color choice depends on helperText rather than on which message was picked
            // above. With a non-blank helperText, isError selects tint_tertiary over tint_primary;
            // otherwise AppColors.secondary_font is used.
            if (helperText != null && !StringsKt.isBlank(helperText)) {
                composer.startReplaceGroup(319362513);
                helperStyle = ComposeTextStyleFactory.create(ReaderApp.getInstance(),
                        ComposeFontStyleResolver.resolve(style, composer, 6), ComposeFontStyle.Paragraph3Reg,
                        isError ? AppColors.tint_tertiary : AppColors.tint_primary, composer, 384);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(319376161);
                helperStyle = ComposeTextStyleFactory.create(ReaderApp.getInstance(),
                        ComposeFontStyleResolver.resolve(style, composer, 6), ComposeFontStyle.Paragraph3Reg,
                        AppColors.secondary_font, composer, 384);
                composer.endReplaceGroup();
            }
            of8.ˈ(helperValue, helperModifier, 0L, 0L, null, null, null, 0L, null, jb8.ˉ(textAlign), 0L, 0, false, 0,
                    0, null, helperStyle, composer, 48, 0, 65020);
            // This endNode closes the column opened at the top of the body.
            composer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Initializer for the focused state: a fresh MutableState holding false, compared by
     * structural equality.
     */
    public static final MutableState BaseTextEdit$lambda$7$lambda$6() {
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Back callback: it calls focusManager.ᴵᴵ(true), then hides the soft keyboard only when a
     * controller was provided, since the composition local may yield null.
     */
    public static final Unit BaseTextEdit$lambda$9$lambda$8(FocusManager focusManager, SoftwareKeyboardController keyboardController) {
        focusManager.ᴵᴵ(true);
        if (keyboardController != null) {
            keyboardController.hide();
        }
        return Unit.INSTANCE;
    }

    /**
     * Done action: focus is cleared with false, and then the caller's onAction runs.
     */
    public static final Unit BaseTextEdit$lambda$11$lambda$10(FocusManager focusManager, Function0 onAction, KeyboardActionScope KeyboardActions) {
        Intrinsics.checkNotNullParameter(KeyboardActions, "$this$KeyboardActions");
        focusManager.clearFocus(false);
        onAction.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Next action: onAction runs before focusManager.ˉ is called, so onAction sees the focus as it
     * was when the key was pressed.
     */
    public static final Unit BaseTextEdit$lambda$13$lambda$12(Function0 onAction, FocusManager focusManager, KeyboardActionScope KeyboardActions) {
        Intrinsics.checkNotNullParameter(KeyboardActions, "$this$KeyboardActions");
        onAction.invoke();
        focusManager.ˉ(androidx.compose.ui.focus.u2bc.ʼ.ʻ());
        return Unit.INSTANCE;
    }

    /**
     * Copies the field's current focus flag into the focused state, which in turn enables or
     * disables the back callback on the next composition.
     */
    public static final Unit BaseTextEdit$lambda$17$lambda$16(MutableState focused, FocusState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        focused.setValue(it.isFocused());
        it.isFocused();
        return Unit.INSTANCE;
    }

    /**
     * Accepts the new text only when maxLength is 0 or the text fits. Longer input is dropped
     * whole, not truncated: with maxLength 4, "abcd" is stored, while "abcde" is ignored and the
     * field keeps "abcd".
     */
    public static final Unit BaseTextEdit$lambda$20$lambda$19(int maxLength, MutableState text, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (maxLength == 0 || it.length() <= maxLength) {
            text.setValue(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Label lambda: it uses the same changed-flag skip test as the content lambda and draws the
     * label in AppColors.secondary_font.
     */
    public static final Unit BaseTextEditLabel(Integer labelRes, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1653817070, changed, -1,
                        "ru.belrolia.radioSp21.compose.edittext.BaseTextEdit.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TextEditBase.kt:127)");
            }
            String label;
            // A null labelRes yields an empty label. Each branch has its own replace-group key, so
            // switching between null and non-null keeps the slot table aligned.
            if (labelRes == null) {
                composer.startReplaceGroup(1294559284);
                composer.endReplaceGroup();
                label = null;
            } else {
                composer.startReplaceGroup(1294559285);
                label = StringResources_androidKt.stringResource(labelRes.intValue(), composer, 0);
                composer.endReplaceGroup();
            }
            String labelText = label == null ? "" : label;
            long color = yu.ʻ(AppColors.secondary_font, composer, 0);
            ReaderApp app = ReaderApp.getInstance();
            ComposeFontStyle style = ComposeFontStyle.Paragraph1Reg;
            of8.ˈ(labelText, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ComposeTextStyleFactory.create(app, ComposeFontStyleResolver.resolve(style, composer, 6), style,
                    AppColors.secondary_font, composer, 384), composer, 0, 0, 65530);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Shows the password while a pointer is down on the icon.
    public static final boolean BaseTextEdit$lambda$24$lambda$23(MutableState passwordVisible, MotionEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
        int action = it.getAction();
        // Action codes: 0 is down, 1 is up, 3 is cancel, 5 is a secondary pointer going down, 6 is a
        // secondary pointer going up. Both down codes fall through to show the password, and both up
        // codes and cancel hide it. Every event returns true, so the icon consumes all touches and the text field
        // underneath never sees them.
        if (action != 0) {
            if (action == 1 || action == 3) {
                passwordVisible.setValue(Boolean.FALSE);
                return true;
            }
            // Any other code, such as 2 for a move, leaves the visibility unchanged.
            if (action != 5) {
                if (action != 6) {
                    return true;
                }
                passwordVisible.setValue(Boolean.FALSE);
                return true;
            }
        }
        passwordVisible.setValue(Boolean.TRUE);
        return true;
    }

    /**
     * Restart entry point: it calls BaseTextEdit again with the original defaults mask, so omitted
     * arguments are resolved once more. It ORs 1 into changed to set the force bit, so the body
     * runs instead of skipping.
     */
    public static final Unit BaseTextEdit$lambda$26(Modifier modifier, Integer labelRes, MutableState text, Integer errorRes,
            boolean isError, int keyboardType, VisualTransformation visualTransformation, boolean readOnly, int imeAction,
            boolean singleLine, String helperText, int maxLength, Function0 onAction, int changed, int changed1,
            int defaults, Composer composer, int force) {
        BaseTextEdit(modifier, labelRes, text, errorRes, isError, keyboardType, visualTransformation, readOnly,
                imeAction, singleLine, helperText, maxLength, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }
}
