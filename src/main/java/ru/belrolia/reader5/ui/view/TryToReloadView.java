/*
 * Shows a centered panel with an image, a header and a description, used to prompt a reload or to
 * show an empty-comments state. Every constructor calls init, which inflates the layout, looks up
 * the child views and applies scaled fonts to the two texts. changeDisplayedValues swaps the image
 * and both texts from resource ids. setTryReloadClickListener puts one listener on both this view
 * and its center container. Each child update is skipped when its view was not found.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.DrawableIds2;
import com.LayoutIds;
import com.ResourceHelper;
import com.ResourceId;
import com.StyleResourceIds;

import ru.belrolia.reader.R$string;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class TryToReloadView extends RelativeLayout {
    public static final int $stable = 8;

    /**
     * Kept so the same listener can be given to the center container as well as to this view.
     */
    private View.OnClickListener tryToReloadClickListener;

    private MediumTextView tryReloadHeader;

    /**
     * Receives the reload listener too, and loses its clickability when changeDisplayedValues is
     * called with flag true.
     */
    private View centerContainerView;

    private RegTextView tryReloadDescr;

    private ReaderImageView tryReloadImageView;

    public TryToReloadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * When flag is true the center container loses clickability, so only the outer view keeps the
     * click listener after this call.
     */
    public final void changeDisplayedValues(int imageRes, int headerRes, int descriptionRes, boolean flag) {
        View view = this.centerContainerView;
        if (view != null && flag) {
            view.setClickable(false);
        }
        ReaderImageView readerImageView = this.tryReloadImageView;
        if (readerImageView != null) {
            Context context = getContext();
            // All three arguments are resource ids that are resolved here; the texts go through
            // Context.getString, which throws for an id that does not exist.
            readerImageView.setImageDrawable(ResourceHelper.getDrawable(context, imageRes));
        }
        MediumTextView mediumTextView = this.tryReloadHeader;
        if (mediumTextView != null) {
            mediumTextView.setText(getContext().getString(headerRes));
        }
        RegTextView regTextView = this.tryReloadDescr;
        if (regTextView != null) {
            regTextView.setText(getContext().getString(descriptionRes));
        }
    }

    private final void init(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.try_reload_view, this, true);
        // inflate with attachToRoot true returns this view, so every lookup below searches this
        // view's inflated children.
        this.centerContainerView = root != null ? root.findViewById(ResourceId.try_to_reload_center_container) : null;
        this.tryReloadImageView = root != null ? (ReaderImageView) root.findViewById(ResourceId.reloadImageView) : null;
        this.tryReloadHeader = root != null ? (MediumTextView) root.findViewById(ResourceId.updateHeader) : null;
        this.tryReloadDescr = root != null ? (RegTextView) root.findViewById(ResourceId.goesWrongHeader) : null;
        // These second lookups return the same header and description views stored above; they are
        // used only to apply the scaled fonts.
        MediumTextView mediumTextView = root != null ? (MediumTextView) root.findViewById(ResourceId.updateHeader) : null;
        RegTextView regTextView = root != null ? (RegTextView) root.findViewById(ResourceId.goesWrongHeader) : null;
        GlobalInjectionsKt.applyScaledFont(mediumTextView, StyleResourceIds.header_1);
        GlobalInjectionsKt.applyScaledFont(regTextView, StyleResourceIds.body);
    }

    public final void displayCommentsEmpty() {
        // Passes true, so the center container stops being clickable. Android's setOnClickListener
        // makes a view clickable again, so calling setTryReloadClickListener afterwards restores
        // the container's clickability.
        changeDisplayedValues(DrawableIds2.ic_placeholder_message, R$string.comments_empty_header, R$string.comments_empty_description, true);
    }

    public final void setTryReloadClickListener(View.OnClickListener onClickListener) {
        this.tryToReloadClickListener = onClickListener;
        // Registers the listener on the whole view first, so taps outside the center container
        // also trigger a reload.
        setOnClickListener(onClickListener);
        View view = this.centerContainerView;
        if (view != null) {
            view.setOnClickListener(this.tryToReloadClickListener);
        }
    }

    public TryToReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TryToReloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TryToReloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
