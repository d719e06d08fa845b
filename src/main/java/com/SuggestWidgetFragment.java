package com;

import android.view.View;

import java.util.HashMap;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0006\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bR\u0016\u0010\u0005\u001a\u00020\u00028T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004R\u0016\u0010\t\u001a\u00020\u00068T@\u0014X\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\f", d2 = {"Lcom/dm0;", "Lcom/cm0;", "", "\u02ce", "()Ljava/lang/String;", "widgetId", "", "\u02be", "()I", "cancelledMessageId", "<init>", "()V", "odnoklassniki-android-sdk_release"}, k = 1, mv = {1, 4, 0})
public final class SuggestWidgetFragment extends WidgetInviteActivity {
    private HashMap viewCache2;

    @Override
    public int getCancelledMessageId() {
        return ResourceIds.StringResIds.suggest_canceled;
    }

    @Override
    public View getViewById(int n) {
        if (viewCache2 == null) {
            viewCache2 = new HashMap();
        }
        View view = (View) viewCache2.get(Integer.valueOf(n));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(n);
        viewCache2.put(Integer.valueOf(n), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache2;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    @NotNull
    public String getWidgetId() {
        return "WidgetSuggest";
    }
}
