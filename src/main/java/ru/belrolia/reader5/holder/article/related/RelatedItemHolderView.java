/*
 * Builds a related-article item as a Compose view and wraps it in a RelatedItemHolderCompose. The
 * constructor creates one DefaultRelatedItemViewModelViewModel. It then sets a ComposeView whose
 * content renders RelatedItemView inside MaterialTheme with that model. The same model goes to the
 * holder, so holder.onBind changes the state the composable reads. The activity found from the
 * context supplies the model's coroutine scope.
 */
package ru.belrolia.reader5.holder.article.related;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import com.ActivityUtils2;
import androidx.compose.material.MaterialThemeKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;

public final class RelatedItemHolderView {
    
    private final RelatedItemHolderCompose holder;
    private final DefaultRelatedItemViewModelViewModel vm;
    
    public RelatedItemHolderView(final Context context) {
        final AppCompatActivity activity = ActivityUtils2.findActivity(context);
        // The view model runs in the activity's lifecycle scope, not this view's, so it can
        // outlive the holder.
        this.vm = new DefaultRelatedItemViewModelViewModel(context, LifecycleOwnerKt.getLifecycleScope(activity));
        final ComposeView view = new ComposeView(context);
        // The composition is disposed when the lifecycle of the view tree it is attached to is
        // destroyed, not on detach, so an item that is detached and reattached keeps its
        // composition.
        view.setViewCompositionStrategy((ViewCompositionStrategy) ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // The key 15190467 identifies this lambda's group to the runtime, and true makes it
        // tracked so it can be recomposed on its own.
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(15190467, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
            // Bits of changed carry change flags; when nothing changed and skipping is allowed, the
            // group is skipped instead of recomposed.
            if(composer.shouldExecute(((changed & 3) != 2), (changed & 1))) {
                // Trace calls run only while a composition trace is active; each traceEventStart
                // is paired with the traceEventEnd after the content.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(15190467, changed, -1, "ru.belrolia.reader5.holder.article.related.RelatedItemHolderView.holder.<anonymous>.<anonymous> (RelatedItemHolderCompose.kt:26)");
                }
                
                // The trailing 7 marks each of the first three arguments as defaulted, so
                // MaterialTheme uses its own colors, typography and shapes despite the nulls.
                MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1912665495, true, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> {
                    if (innerComposer.shouldExecute(((innerChanged & 3) != 2), (innerChanged & 1))) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1912665495, innerChanged, -1, "ru.belrolia.reader5.holder.article.related.RelatedItemHolderView.holder.<anonymous>.<anonymous>.<anonymous> (RelatedItemHolderCompose.kt:27)");
                        }
                        // Reads the enclosing instance's vm field, so the composable always
                        // renders the exact model the holder forwards binds to.
                        RelatedItemViewKt.RelatedItemView(RelatedItemHolderView.this.vm, innerComposer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // skipToGroupEnd keeps this group's previous output when the runtime
                        // reports that it need not run again.
                        innerComposer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }, composer, 54), composer, 3072, 7);
                
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }));
        // The ComposeView becomes the holder's item view, and the holder shares the model built
        // above.
        this.holder = new RelatedItemHolderCompose(this.vm, view);
    }
    
    public RelatedItemHolderCompose getHolder() {
        return this.holder;
    }
    
    /**
     * Exposes the same instance the holder forwards binds to.
     */
    public DefaultRelatedItemViewModelViewModel getVm() {
        return this.vm;
    }
    
}
