/*
 * Shows a Compose placeholder screen where an article would be. newInstance puts a StubArticle
 * into the arguments under key. onCreateView builds a ComposeView whose content maps those
 * arguments to an ArticleStubState, remembers a view model holding it, and passes that model to
 * rootView. rootView wraps the content in MaterialTheme and picks the loading view or the
 * no-more-articles view from the state. ComposablePreview runs the same rootView with a fake model
 * that always reports NoMoreToRead.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.material.MaterialThemeKt;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;

import ru.belrolia.reader5.data.article.StubArticle;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.mapper.ArticleStubStateMapperKt;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.ArticleStubState;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.ArticleStubViewModel;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.ArticleStubViewModelKt;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel.FakeArticleStubViewModel;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ViewStubArticleLoadingKt;
import ru.belrolia.reader5.fragment.noArticlePlaceholder.views.ViewStubNoMoreArticlesKt;

public final class FragmentArticleStub extends Fragment {
    public static final int $stable;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Bundle key under which newInstance stores the StubArticle; onCreateView hands the whole
     * arguments bundle to mapToState rather than reading this key itself.
     */
    public static final String key = "data";

    /**
     * Renders rootView with FakeArticleStubViewModel, so it always shows the no-more-articles view
     * and needs no arguments bundle.
     */
    private final void ComposablePreview(Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        Composer $composer3 = $composer2.startRestartGroup(1282960504);
        int $dirty = $changed;
        // When the bits masked by 6 are zero, the caller has not said whether this argument
        // changed, so the composer compares it with the last one and records 4 for changed or 2
        // for unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer3.changedInstance(this) ? 4 : 2;
        }

        // The body runs unless the dirty bits equal 2 (the argument is known unchanged and no run
        // is forced); otherwise skipToGroupEnd keeps the output from the previous composition.
        if ($composer3.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1282960504, $dirty, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub.ComposablePreview (FragmentArticleStub.kt:61)");
            }

            this.rootView(new FakeArticleStubViewModel(), $composer3, $dirty << 3 & 112);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
        }

        // Re-runs this composable with the same arguments when it is recomposed.
        ScopeUpdateScope scope = $composer3.endRestartGroup();
        // A null scope means the runtime has nothing to restart for this group, so no restart
        // lambda is registered.
        if (scope != null) {
            scope.updateScope((composerArg, changedArg) -> {
                // Setting bit 1 in the flags forces the restarted call to run its body instead of
                // skipping.
                this.ComposablePreview(composerArg, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }

    }

    /**
     * Draws the placeholder for model.getState() inside MaterialTheme: Loading shows the loading
     * view and NoMoreToRead shows the no-more-articles view.
     */
    private final void rootView(ArticleStubViewModel model, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        Composer $composer3 = $composer2.startRestartGroup(-1289440544);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            // Uses changedInstance, an identity comparison, when bit 8 of $changed is set, and
            // changed, an equality comparison, otherwise.
            $dirty |= (($changed & 8) == 0 ? $composer3.changed(model) : $composer3.changedInstance(model)) ? 4 : 2;
        }

        if ($composer3.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1289440544, $dirty, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub.rootView (FragmentArticleStub.kt:50)");
            }

            // rememberComposableLambda keeps the theme's content lambda across recompositions, so
            // MaterialTheme gets the same function object each time while the lambda still reads
            // the current model.
            MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1074571916, true, (Function2) (composerArg, changedArg) -> {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1074571916, changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub.rootView.<anonymous> (FragmentArticleStub.kt:52)");
                    }

                    // Each branch opens its own replace group, so a change of state replaces the
                    // earlier view's composition instead of trying to reuse its slots.
                    switch (model.getState()) {
                        case Loading:
                            composer.startReplaceGroup(1871462660);
                            ViewStubArticleLoadingKt.ViewStubArticleLoading(composer, 0);
                            composer.endReplaceGroup();
                            break;
                        case LoadError:
                            composer.startReplaceGroup(1871464914);
                            composer.endReplaceGroup();
                            throw new NotImplementedError();
                        case NoMoreToRead:
                            composer.startReplaceGroup(1871466724);
                            ViewStubNoMoreArticlesKt.ViewStubNoMoreArticles(composer, 0);
                            composer.endReplaceGroup();
                            break;
                        default:
                            composer.startReplaceGroup(1871460910);
                            composer.endReplaceGroup();
                            throw new NoWhenBranchMatchedException();
                    }

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }, $composer3, 54), $composer3, 3072, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
        }

        // Re-runs this composable with the same arguments when it is recomposed.
        ScopeUpdateScope scope = $composer3.endRestartGroup();
        if (scope != null) {
            scope.updateScope((composerArg, changedArg) -> {
                this.rootView(model, composerArg, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ComposeView view = new ComposeView(context);
        // The composition is torn down whenever the view is detached from its window, rather than
        // following the fragment's view lifecycle.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow.INSTANCE);
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1785343769, true, (Function2) (composerArg, changedArg) -> {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1785343769, changed, -1, "ru.belrolia.reader5.fragment.noArticlePlaceholder.FragmentArticleStub.onCreateView.<anonymous>.<anonymous> (FragmentArticleStub.kt:44)");
                }

                // requireArguments throws IllegalStateException if the fragment has no arguments,
                // so instances are expected to come from newInstance. mapToState runs on every
                // composition of this lambda, but rememberArticleSubViewModel keeps the first
                // model, so only the state mapped first is shown.
                Bundle arguments = this.requireArguments();
                Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments(...)");
                this.rootView(ArticleStubViewModelKt.rememberArticleSubViewModel(ArticleStubStateMapperKt.mapToState(arguments), composer, 0), composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }));
        return view;
    }

    static {
        $stable = 8;
    }

    public static final class Companion {
        public final String getKey() {
            return FragmentArticleStub.key;
        }

        /**
         * Stores stubArticle as a Serializable under key. Because it is kept in the arguments, the
         * system can recreate the fragment through the no-argument constructor and still find it.
         */
        public final FragmentArticleStub newInstance(StubArticle stubArticle) {
            Intrinsics.checkNotNullParameter(stubArticle, "stubArticle");
            Bundle bundle = new Bundle();
            bundle.putSerializable(this.getKey(), stubArticle);
            FragmentArticleStub fragment = new FragmentArticleStub();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; it exists so that the single Companion field
         * can be created with a marker argument.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
