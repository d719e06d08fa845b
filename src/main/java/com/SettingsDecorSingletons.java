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

public final class SettingsDecorSingletons {
    public static final SettingsDecorSingletons instance = new SettingsDecorSingletons();
    /**
     * Each key must match the id passed to the trace start inside the matching body.
     */
    public static Function2 settingsBlackThemeLambda = ComposableLambdas.composableLambda(789954462, false,
            (Function2) (given0, given1) -> settingsItems((Composer) given0, (Integer) given1));

    public static Function2 decorLambda = ComposableLambdas.composableLambda(613729738, false,
            (Function2) (given0, given1) -> settingsDecor((Composer) given0, (Integer) given1));

    public static final Unit settingsDecor(Composer $composer, int $changed) {
        // When this check fails, the body is skipped and ˈˈ is called instead.
        if ($composer.ٴ(($changed & 3) != 2, $changed & 1)) {
            // Trace start and end are both guarded by the same ˋ check, so they stay paired.
            if (androidx.compose.runtime.u2bd.ˋ()) {
                androidx.compose.runtime.u2bd.י(613729738, $changed, -1, "ru.belrolia.composable.settings.ui.decor.ComposableSingletons$FragmentSettingsDecorKt.lambda$613729738.<anonymous> (FragmentSettingsDecor.kt:34)");
            }
            SettingsCardKt.settingsCard(null, null, null, settingsBlackThemeLambda, $composer, 3072, 7);
            if (androidx.compose.runtime.u2bd.ˋ()) {
                androidx.compose.runtime.u2bd.ˑ();
            }
        } else {
            $composer.ˈˈ();
        }
        return Unit.INSTANCE;
    }

    public static final Unit settingsItems(Composer $composer, int $changed) {
        if ($composer.ٴ(($changed & 3) != 2, $changed & 1)) {
            if (androidx.compose.runtime.u2bd.ˋ()) {
                androidx.compose.runtime.u2bd.י(789954462, $changed, -1, "ru.belrolia.composable.settings.ui.decor.ComposableSingletons$FragmentSettingsDecorKt.lambda$789954462.<anonymous> (FragmentSettingsDecor.kt:35)");
            }
            // The view model is looked up for SplashActivity, not for this screen.
            RootViewModel rootViewModel = RootViewModelProvider.get(SplashActivity.class, $composer, 0);
            Modifier.u2bb companionModifier = Modifier.ʻ;
            // Padding comes from the settings_horizontal_padding dimension.
            Modifier paddedModifier = PaddingKt.ˎ(SizeKt.ʿ(companionModifier, 0.0F, 1, null),
                    DimensionResources.dimensionResource(Dimens.settings_horizontal_padding, $composer, 0), 0.0F, 2, null);
            Alignment.u2bb alignment = Alignment.ʻ;
            MeasurePolicy boxMeasurePolicy = BoxKt.ˈ(alignment.ـ(), false);
            int boxKeyHash = ComposablesKt.ʻ($composer, 0);
            CompositionLocalMap boxLocalMap = $composer.ᴵ();
            Modifier boxModifier = ComposedModifierKt.ʿ($composer, paddedModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.ʼ;
            Function0 boxFactory = companion.ʼ();
            if ($composer.ˎ() == null) {
                ComposablesKt.ʾ();
            }
            // Opens the box node, which is created through the factory when ˈ is true and reused
            // otherwise. The first ﹶ call below closes the inner column and the second closes this
            // box.
            $composer.ˆˆ();
            if ($composer.ˈ()) {
                $composer.ⁱ(boxFactory);
            } else {
                $composer.ᵎ();
            }
            Composer boxUpdater = Updater.ʽ($composer);
            // The updater sets the measure policy, locals, key hash and modifier, in the same
            // order as for the column.
            Updater.ˊ(boxUpdater, boxMeasurePolicy, companion.ʾ());
            Updater.ˊ(boxUpdater, boxLocalMap, companion.ˆ());
            Function2 boxSetKeyHash = companion.ʽ();
            // The key hash is written only when inserting or when the stored value differs.
            if (boxUpdater.ˈ() || !Intrinsics.areEqual(boxUpdater.ʽʽ(), boxKeyHash)) {
                boxUpdater.ᵢ(boxKeyHash);
                boxUpdater.ˆ(boxKeyHash, boxSetKeyHash);
            }
            Updater.ˊ(boxUpdater, boxModifier, companion.ʿ());
            BoxScopeInstance boxScope = BoxScopeInstance.ʻ;
            Alignment.u2bc startAlignment = alignment.ˈ();
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.u2be.ʻ(Arrangement.ʻ.ˆ(), startAlignment, $composer, 48);
            int columnKeyHash = ComposablesKt.ʻ($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.ᴵ();
            Modifier columnModifier = ComposedModifierKt.ʿ($composer, companionModifier);
            Function0 columnFactory = companion.ʼ();
            if ($composer.ˎ() == null) {
                ComposablesKt.ʾ();
            }
            $composer.ˆˆ();
            if ($composer.ˈ()) {
                $composer.ⁱ(columnFactory);
            } else {
                $composer.ᵎ();
            }
            Composer columnUpdater = Updater.ʽ($composer);
            Updater.ˊ(columnUpdater, columnMeasurePolicy, companion.ʾ());
            Updater.ˊ(columnUpdater, columnLocalMap, companion.ˆ());
            Function2 columnSetKeyHash = companion.ʽ();
            if (columnUpdater.ˈ() || !Intrinsics.areEqual(columnUpdater.ʽʽ(), columnKeyHash)) {
                columnUpdater.ᵢ(columnKeyHash);
                columnUpdater.ˆ(columnKeyHash, columnSetKeyHash);
            }
            Updater.ˊ(columnUpdater, columnModifier, companion.ʿ());
            ColumnScopeInstance columnScope = ColumnScopeInstance.ʻ;
            // Rows appear in this order: black theme, load images, viewed articles.
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getBlackThemeState(), R$string.settings_black_theme, Drawables.ic_brightness_dark_mode_dark, $composer, 0, 0);
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getLoadImagesState(), R$string.setting_name_load_images, Drawables.loading_image, $composer, 0, 0);
            SettingsViewSwitchRowKt.settingsViewSwitchRow(rootViewModel.getViewedArticlesState(), R$string.setting_name_viewed_articles, Drawables.settings_viewed_articles, $composer, 0, 0);
            // Closes the column, then the box. Each must match one ˆˆ call above.
            $composer.ﹶ();
            $composer.ﹶ();
            if (androidx.compose.runtime.u2bd.ˋ()) {
                androidx.compose.runtime.u2bd.ˑ();
            }
        } else {
            $composer.ˈˈ();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getDecorLambda() {
        return decorLambda;
    }
}
