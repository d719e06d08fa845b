/*
 * Base for bottom sheets that makes each subclass supply its own collapse and expand handlers, and
 * sizes the sheet from a dimension resource and the ScreenUtils2 helper.
 */
package ru.belrolia.reader5.fragment.dialog;

import android.content.Context;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.ScreenUtils2;
import com.DimenRes;
import kotlin.jvm.internal.Intrinsics;

public abstract class BottomSheetBase extends SuperBottomSheetFragment {
    public static final int $stable = 8;

    @Override
    public abstract void onCollapsed();

    @Override
    public abstract void onExpanded();

    @Override
    public float getCornerRadius() {
        // Uses requireContext, so this and getPeekHeight throw IllegalStateException if called
        // while the fragment is not attached to a context.
        return this.requireContext().getResources().getDimension(DimenRes.corner_radius_img_best);
    }

    @Override
    public int getPeekHeight() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return ScreenUtils2.getPeekHeight(context);
    }
}
