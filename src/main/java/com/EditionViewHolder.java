package com;

import android.view.View;

import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionItem;
import ru.belrolia.reader5.data.language.Edition;

/**
 * One edition of the edition chooser (EditionsAdapter): its name, a check mark while it is the
 * chosen edition, a divider after the last edition of a group, and the tinted background that the
 * recommended editions at the top share with the top row.
 */
public final class EditionViewHolder extends BaseViewHolder {
    public final EditionViewBinding binding;

    public EditionViewHolder(EditionViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(EditionItem item, boolean isRecommended) {
        Edition edition = item.getEditionWrap().getEdition();
        binding.editionName.setText(edition.getNameId());
        binding.editionDivider.setVisibility(item.getEditionWrap().isEndOfGroup() ? View.VISIBLE : View.INVISIBLE);
        itemView.setBackground(ContextCompatHelper.getDrawable(itemView.getContext(),
                isRecommended ? ColorResources.label_on_tint_secondary : ColorResources.bg_secondary));
        updateSelection(item.getEditionWrap().isSelected());
    }

    public final void updateSelection(boolean isSelected) {
        binding.editionCheck.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
