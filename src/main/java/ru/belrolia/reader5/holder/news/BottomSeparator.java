/*
 * Holder for a bottom separator row; it binds no data and keeps no state.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;

import com.BaseViewHolder;

public final class BottomSeparator extends BaseViewHolder {
    public BottomSeparator(View itemView) {
        super(itemView);
    }
}
