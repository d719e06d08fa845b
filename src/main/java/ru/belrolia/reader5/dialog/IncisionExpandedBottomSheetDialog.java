/*
 * Expandable bottom sheet that displays one incision through an IncisionHolder built on the
 * inflated layout. The incision data can arrive through bind() before or after onCreateView()
 * creates the holder. Both paths end in doBind(), so whichever comes second performs the binding.
 */
package ru.belrolia.reader5.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.DimenRes;
import com.IncisionHolder;
import kotlin.jvm.internal.Intrinsics;
import com.LayoutResources;
import com.StyleResourceIds;

import ru.belrolia.reader4.data.article.body.Incision;
import ru.belrolia.reader4.event.IncisionDataExpandEvent;
import ru.belrolia.reader5.ui.base.DialogExpandableBase;

public final class IncisionExpandedBottomSheetDialog extends DialogExpandableBase {

    /**
     * Created anew in each onCreateView(), so a recreated view is bound again from the stored
     * data.
     */
    private IncisionHolder holder;

    private IncisionDataExpandEvent incisionData;

    /**
     * Binds only once the holder and the incision data both exist. Until then this does nothing,
     * and onCreateView() or bind() repeats the call later. Once both exist, the incision must be
     * non-null.
     */
    private final void doBind() {
        IncisionHolder incisionHolder = this.holder;
        if (incisionHolder != null && this.incisionData != null) {
            IncisionDataExpandEvent incisionDataExpandEvent = this.incisionData;
            Intrinsics.checkNotNull(incisionDataExpandEvent);
            Incision incision = incisionDataExpandEvent.getIncision();
            Intrinsics.checkNotNull(incision);
            incisionHolder.bind(incision);
        }
    }

    /**
     * Stores the data and binds right away if the view already exists; setIncisionData() stores it
     * without binding.
     */
    public final void bind(IncisionDataExpandEvent incisionData) {
        this.incisionData = incisionData;
        doBind();
    }

    @Override
    public int getDlgHeight() {
        return -2;
    }

    public final IncisionHolder getHolder() {
        return this.holder;
    }

    public final IncisionDataExpandEvent getIncisionData() {
        return this.incisionData;
    }

    @Override
    public int getPeekHeight() {
        return requireContext().getResources().getDimensionPixelSize(DimenRes.bottom_dialog_incision_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        View inflate = inflater.inflate(LayoutResources.bottom_sheet_incision_expanded, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        // The holder is assigned before doBind(), so data delivered earlier by bind() is shown on
        // this first view.
        this.holder = new IncisionHolder(inflate);
        doBind();
        return inflate;
    }

    /**
     * Unlike bind(), neither setter calls doBind(). A value set here is displayed only on the next
     * bind() or onCreateView().
     */
    public final void setHolder(IncisionHolder incisionHolder) {
        this.holder = incisionHolder;
    }

    public final void setIncisionData(IncisionDataExpandEvent incisionDataExpandEvent) {
        this.incisionData = incisionDataExpandEvent;
    }

    @Override
    public int theme() {
        return StyleResourceIds.DimmedBottomSheetDialogStyle;
    }
}
