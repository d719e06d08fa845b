/*
 * Custom FrameLayout that hosts a Compose UI for article downloading. The constructor resolves
 * RiaCorePrefs and AnalyticsTracker from the root dependency scope, builds an
 * ArticleDownloadViewModel kept in vm, and then calls setup. setup inflates a stub layout into
 * this view, finds its ComposeView and gives it a composable lambda that calls composeContent.
 * composeContent renders ArticleDownloadContent with vm. vm is assigned before setup runs, so the
 * lambda always finds it set when it composes.
 */
package ria.ui.views.buttons.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import com.AnalyticsTracker;
import com.ArticleDownloadContent;
import com.ArticleDownloadModel;
import com.ArticleDownloadViewModel;
import com.ClassReferences;
import com.ComposableLambdaFactory;
import com.ComposeIds;
import com.DependencyContext;
import com.LayoutIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs;

public final class ArticleDownloadImgBtn extends FrameLayout {

    public final ArticleDownloadModel vm;

    public ArticleDownloadImgBtn(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // Both dependencies are looked up in the root scope with no qualifier and no parameters,
        // so that scope must exist before this view is inflated.
        this.vm = new ArticleDownloadViewModel(
                (RiaCorePrefs) DependencyContext.INSTANCE.get().getContainer().getRootScope().resolve(ClassReferences.kotlinClassOf(RiaCorePrefs.class), null, null),
                (AnalyticsTracker) DependencyContext.INSTANCE.get().getContainer().getRootScope().resolve(ClassReferences.kotlinClassOf(AnalyticsTracker.class), null, null)
        );
        setup(context);
    }

    // Composable body shown inside the ComposeView
    public static final Unit composeContent(ArticleDownloadImgBtn btn, Composer composer, int i) {
        // When the low two bits of i equal 2, the first argument is false, and the composer may
        // skip this group through skipToGroupEnd instead of running the body.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is the same number that setup passes to
                // ComposableLambdaFactory.create, which ties the trace to that lambda.
                ComposerKt.traceEventStart(-809160879, i, -1,
                        "ria.ui.views.buttons.article.ArticleDownloadImgBtn.setup.<anonymous>.<anonymous> (ArticleDownloadImgBtn.kt:53)");
            }
            ArticleDownloadContent.Content(btn.vm, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final ArticleDownloadModel getVm() {
        return this.vm;
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
    }

    public final void setup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With attachToRoot true, the stub's views are added to this FrameLayout and the call
        // returns the layout itself, so findViewById searches the newly inflated children.
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.compose_stub, this, true);
        ComposeView composeView = (ComposeView) rootView.findViewById(ComposeIds.compose_view);
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent(ComposableLambdaFactory.create(-809160879, true,
                (Function2) (composer, changed) -> composeContent(this, (Composer) composer, (Integer) changed)));
    }
}
