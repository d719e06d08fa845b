/*
 * Creates the placeholder view model once at its call site in a composition and returns that same
 * instance on every recomposition.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleStubViewModelKt {
    public static final ArticleStubViewModel rememberArticleSubViewModel(final ArticleStubState state, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(state, "state");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1339957115, $changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.rememberArticleSubViewModel (ArticleStubViewModel.kt:11)");
        }

        // On first composition the slot is empty, so a model is built from state and stored. Later
        // the stored one is returned and state is not read again: for example, a first call with
        // Loading and a later call with NoMoreToRead still yields a model reporting Loading.
        final Object remembered = $composer.rememberedValue();
        Object value;
        if (remembered == Composer.Companion.getEmpty()) {
            value = new DefaultArticleStubViewModelViewModel(state);
            $composer.updateRememberedValue(value);
        } else {
            value = remembered;
        }

        final DefaultArticleStubViewModelViewModel model = (DefaultArticleStubViewModelViewModel) value;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return model;
    }
}
