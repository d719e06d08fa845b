/*
 * Holds shared values for related items and a composable factory for their view model.
 * rememberRelatedItemViewModel reads the LocalContext and remembers a composition coroutine scope
 * in one slot. It remembers a DefaultRelatedItemViewModelViewModel built from them in the next
 * slot, so recompositions get the same model back.
 */
package ru.belrolia.reader5.holder.article.related;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.EffectsKt;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;

public final class RelatedItemViewModelKt {
    
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
     * threads at once; it formats day, full month name and 24-hour time in Russian.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM HH:mm", new Locale("ru", "RU"));
    // 1 in both the high and the low 32 bits of the packed value
    private static final long DEFAULT_SIZE = 4294967297L;

    public static final long getDEFAULT_SIZE() {
        return DEFAULT_SIZE;
    }

    public static final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }
    
    public static final RelatedItemViewModel rememberRelatedItemViewModel(Composer composer, int $changed) {
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1243681413, $changed, -1, "ru.belrolia.reader5.holder.article.related.rememberRelatedItemViewModel (RelatedItemViewModel.kt:52)");
        }
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The two rememberedValue calls read consecutive slots, so their order must stay the same
        // on every composition; swapping them would hand a scope where a model is expected and
        // fail the casts.
        Object rememberedScope = composer.rememberedValue();
        // getEmpty() marks a slot never filled; only then is a value built and stored, so later
        // recompositions reuse it.
        if(rememberedScope == Composer.Companion.getEmpty()) {
            rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            composer.updateRememberedValue(rememberedScope);
        }
        CoroutineScope scope = (CoroutineScope) rememberedScope;
        Object rememberedModel = composer.rememberedValue();
        if(rememberedModel == Composer.Companion.getEmpty()) {
            // The model is built once, with the context of the first composition; a later change
            // of LocalContext does not rebuild it.
            rememberedModel = new DefaultRelatedItemViewModelViewModel(context, scope);
            composer.updateRememberedValue(rememberedModel);
        }
        DefaultRelatedItemViewModelViewModel vm = (DefaultRelatedItemViewModelViewModel) rememberedModel;
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return vm;
    }
    
}
