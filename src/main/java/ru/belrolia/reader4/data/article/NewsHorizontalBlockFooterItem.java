package ru.belrolia.reader4.data.article;

import java.util.Objects;

import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * Card that closes a horizontal block in the feed; a tap opens the block's whole feed.
 */
public class NewsHorizontalBlockFooterItem implements IArticle {

    private final Block block;

    public NewsHorizontalBlockFooterItem(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(block, ((NewsHorizontalBlockFooterItem) o).block);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(block);
    }
}
