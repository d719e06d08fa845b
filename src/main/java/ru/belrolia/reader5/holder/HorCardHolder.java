/*
 * Variant of VerCardHolder with a square image ratio; after the base colours are applied, it
 * switches the title to the white text colour on cards that have a photo.
 */
package ru.belrolia.reader5.holder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HorCardHolder extends VerCardHolder {
    public static final int $stable = 8;

    @Override
    public double imageRatio() {
        return 1.0d;
    }

    public HorCardHolder(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        super(view, i);
    }

    @Override
    public void updateColors(int i) {
        super.updateColors(i);
        if (getHasPhoto()) {
            getArticleTitle().setTextColor(getTextWhiteColor());
        }
    }
}
