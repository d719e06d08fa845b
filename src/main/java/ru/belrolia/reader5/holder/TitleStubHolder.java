/*
 * View holder that adds no behaviour to BaseViewHolder beyond failing on a null itemView before
 * the superclass constructor runs.
 */
package ru.belrolia.reader5.holder;

import android.view.View;

import com.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class TitleStubHolder extends BaseViewHolder {
    public static final int $stable = 8;

    public TitleStubHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        super(view);
    }
}
