/*
 * Binds the item_horizontal_list_vert_cards layout, whose RelativeLayout root must contain a
 * RecyclerView with id cardHorizontalRecyclerViewVertCards. inflate creates the tree, optionally
 * attaches it to parent, and passes it to bind. bind either returns a binding or throws, naming
 * the missing id.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HorizontalListVertCardsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private HorizontalListVertCardsBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HorizontalListVertCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HorizontalListVertCardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately means parent only contributes layout
        // params. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_horizontal_list_vert_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorizontalListVertCardsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the exception below can name the view that was not
            // found.
            id = R.id.cardHorizontalRecyclerViewVertCards;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Succeeds only when the root is a RelativeLayout. Otherwise the cast throws
            // ClassCastException rather than the missing-view exception below.
            return new HorizontalListVertCardsBinding((RelativeLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
