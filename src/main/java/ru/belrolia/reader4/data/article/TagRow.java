/*
 * Collects tags for one row and measures the row in characters, either as the plain sum of tag
 * title lengths or with one extra unit for each gap around and between tags.
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * класс для строки тагов
 */
public class TagRow implements Serializable {

    private ArrayList<TagItem> tags = new ArrayList<TagItem>();

    public TagRow() {
    }

    public void addTag(TagItem tag) {
        tags.add(tag);
    }

    public int getNumberTags() {
        return tags.size();
    }

    /**
     * Throws IndexOutOfBoundsException for i outside 0 to getNumberTags() - 1.
     */
    public TagItem getTag(int i) {
        return tags.get(i);
    }

    /**
     * длина строки
     * @return длина
     */
    public int getLength() {
        int length = 0;
        for (TagItem tag : tags) {
            length += tag.getTitle().length();
        }
        return length;
    }

    /**
     * длина строки с учётом отступов (по длине строки)
     * @return длина
     */
    public int getLengthWithSpaceLeftRight() {
        int length = 0;

        // n tags leave n + 1 gaps counting both ends; for titles "ab" and "cde" the result is 3 +
        // 5 = 8, and an empty row stays 0.
        if (!tags.isEmpty())
            length = tags.size() + 1;

        for (TagItem tag : tags) {
            length += tag.getTitle().length();
        }
        return length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TagRow tagRow = (TagRow) o;
        return Objects.equals(tags, tagRow.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tags);
    }
}
