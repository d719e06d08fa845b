/*
 * Holds the binding for one edition list row and switches the row between a selected and an
 * unselected look. applySelection picks the row background drawable from the selection flag and
 * shows or removes the badge to match.
 */
package com;

import android.view.View;

import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionTopDecorItem;

public final class EditionItemViewHolder extends BaseViewHolder {
    public final EditionItemBinding binding;

    public EditionItemViewHolder(EditionItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void applySelection(
            EditionTopDecorItem editionItem,
            boolean isSelected
    ) {
        if (isSelected) {
            binding.getRoot().setBackground(
                    ContextCompatHelper.getDrawable(
                            binding.getRoot().getContext(),
                            ColorResources.label_on_tint_secondary
                    )
            );
            binding.badgeView.setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setBackground(
                    ContextCompatHelper.getDrawable(
                            binding.getRoot().getContext(),
                            ColorResources.bg_secondary
                    )
            );
            // GONE, unlike INVISIBLE, also frees the badge's space in the layout, so unselected
            // rows lay out without it.
            binding.badgeView.setVisibility(View.GONE);
        }
    }
}
