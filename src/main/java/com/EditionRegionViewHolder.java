package com;

import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionRegionItem;

/**
 * The heading of a group of editions in the edition chooser (EditionsAdapter): the region's name
 * and its language.
 */
public final class EditionRegionViewHolder extends BaseViewHolder {
    public final EditionRegionBinding binding;

    public EditionRegionViewHolder(EditionRegionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(EditionRegionItem item) {
        binding.regionName.setText(item.getEditionName());
        binding.regionLang.setText(item.getEditionLang());
    }
}
