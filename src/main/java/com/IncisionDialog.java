package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ru.belrolia.reader4.event.IncisionDataExpandEvent;

/**
 * The bottom sheet of the legacy article screens that shows one incision (an inset block of the
 * article body) in full, with the same layout and holder as the reader5 expanded incision sheet.
 */
public class IncisionDialog extends BottomSheetDialog {

    private final IncisionViewHolder holder;

    private IncisionDataExpandEvent event;

    public IncisionDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(LayoutResources.bottom_sheet_incision_expanded, null, false);
        holder = new IncisionViewHolder(view);
        setContentView(view);
    }

    /** Keeps the incision of the event and shows it in the sheet. */
    public void bindEvent(IncisionDataExpandEvent event) {
        this.event = event;
        refresh();
    }

    /** Binds the kept incision again, in the event's theme. */
    public void refresh() {
        if (event != null && event.getIncision() != null) {
            holder.setTheme(event.getTheme());
            holder.onBind(event.getIncision());
        }
    }
}
