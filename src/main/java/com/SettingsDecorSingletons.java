/*
 * Holds two composable lambdas for the decor settings screen. decorLambda renders a settings card
 * whose content is settingsBlackThemeLambda, and that lambda renders three switch rows. The bodies
 * emit layout nodes directly through the Composer: a padded box containing a column, each created
 * on first insertion and reused afterwards. The measure policy, composition locals, key hash and
 * modifier are pushed into each node. The three rows are bound to states taken from a
 * RootViewModel obtained for SplashActivity.
 */
package com;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import ru.belrolia.reader.R$string;
import ru.belrolia.reader5.activity.SplashActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

public final class SettingsDecorSingletons {
    /**
     * Single shared instance; getDecorLambda is the instance accessor for decorLambda.
     */
    public static final SettingsDecorSingletons instance = new SettingsDecorSingletons();
    /**
     * The same integer key is passed to traceEventStart inside settingsItems.
     */
    public static Function2 settingsBlackThemeLambda = ComposableLambdaKt.composableLambdaInstance(789954462, false,
            (Function2) (given0, given1) -> settingsItems((Composer) given0, (Integer) given1));

    public static Function2 decorLambda = ComposableLambdaKt.composableLambdaInstance(613729738, false,
            (Function2) (given0, given1) -> settingsDecor((Composer) given0, (Integer) given1));

    public static final Unit settingsDecor(Composer $composer, int $changed) {
        // When shouldExecute returns false, based on the low two bits of $changed, the whole group
        // is skipped with skipToGroupEnd and the previous output is kept.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Tracing calls run only while a trace is in progress, and each start is paired with
            // an end around the body.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(613729738, $changed, -1, "ru.belrolia.composable.settings.ui.decor.ComposableSingletons$FragmentSettingsDecorKt.lambda$613729738.<anonymous> (FragmentSettingsDecor.kt:34)");
            }
            // settingsBlackThemeLambda is passed as the card content, so the card's body composes
            // settingsItems.
            SettingsCardKt.settingsCard(null, null, null, settingsBlackThemeLambda, $composer, 3072, 7);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit settingsItems(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(789954462, $changed, -1, "ru.belrolia.composable.settings.ui.decor.ComposableSingletons$FragmentSettingsDecorKt.lambda$789954462.<anonymous> (FragmentSettingsDecor.kt:35)");
            }
            // The three rows below read their states from this view model.
            RootViewModel rootViewModel = RootViewModelProvider.get(SplashActivity.class, $composer, 0);
            Modifier.Companion companionModifier = Modifier.Companion;
            // The box modifier combines a size call with a padding call whose value comes from the
            // settings_horizontal_padding dimension.
            Modifier paddedModifier = PaddingKt.ˎ(SizeKt.ʿ(companionModifier, 0.0F, 1, null),
                    PrimitiveResources_androidKt.dimensionResource(Dimens.settings_horizontal_padding, $composer, 0), 0.0F, 2, null);
            Alignment.u2bb alignment = Alignment.ʻ;
            // Box measure policy for the chosen alignment, without propagating minimum
            // constraints.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.ـ(), false);
            int boxKeyHash = ComposablesKt.ʻ($composer, 0);
            CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier($composer, paddedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 boxFactory = companion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.ʾ();
            }
            // On first insertion a new UI node is created from the constructor factory; on
            // recomposition the existing node is reused.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(boxFactory);
            } else {
                $composer.useNode();
            }
            Composer boxUpdater = NodeUpdater.of($composer);
            NodeUpdater.set(boxUpdater, boxMeasurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(boxUpdater, boxLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 boxSetKeyHash = companion.getSetCompositeKeyHash();
            // The composite key hash is written only when inserting or when it differs from the
            // remembered one, which avoids a redundant node update.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, boxSetKeyHash);
            }
            NodeUpdater.set(boxUpdater, boxModifier, companion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            Alignment.u2bc startAlignment = alignment.ˈ();
            // Column measure policy built from the top arrangement and startAlignment.
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.u2be.ʻ(Arrangement.INSTANCE.getTop(), startAlignment, $composer, 48);
            int columnKeyHash = ComposablesKt.ʻ($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier($composer, companionModifier);
            Function0 columnFactory = companion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.ʾ();
            }
            // Same emit sequence as for the box. Because the box node is still open, the column
            // becomes the box's child.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnFactory);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = NodeUpdater.of($composer);
            NodeUpdater.set(columnUpdater, columnMeasurePolicy, companion.getSetMeasurePolicy());
            NodeUpdater.set(columnUpdater, columnLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = companion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, columnSetKeyHash);
            }
            NodeUpdater.set(columnUpdater, columnModifier, companion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.ʻ;
            // Rows for the black theme, image loading and viewed articles settings. Each is bound
            // to its view model state and given a string and a drawable resource.
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getBlackThemeState(), R$string.settings_black_theme, Drawables.ic_brightness_dark_mode_dark, $composer, 0, 0);
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getLoadImagesState(), R$string.setting_name_load_images, Drawables.loading_image, $composer, 0, 0);
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getViewedArticlesState(), R$string.setting_name_viewed_articles, Drawables.settings_viewed_articles, $composer, 0, 0);
            // The first endNode closes the column and the second closes the box. They must mirror
            // the two startReusableNode calls in reverse order.
            $composer.endNode();
            $composer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns decorLambda, the entry point that composes the whole card.
     */
    public final Function2 getDecorLambda() {
        return decorLambda;
    }
}
