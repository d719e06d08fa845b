/*
 * Serializable description of one feed block (ID, title, limit, size, sort key and a next-page
 * flag), set only through constructors and read through getters.
 */
package ru.belrolia.reader4.data;

import java.io.Serializable;

public class Block implements Serializable {

    private String id;
    private String title;
    private int limit;
    private int size;
    private String sortBy;
    private boolean isNextPageAllowed;

    /**
     * Leaves the strings null, the counts 0 and the flag false.
     */
    public Block() {
    }

    public String getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public int getSize() {
        return size;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNextPageAllowed() {
        return isNextPageAllowed;
    }

    /**
     * isNextPageAllowed keeps its default of false with this constructor.
     */
    public Block(String id, String title, int limit, int size, String sortBy) {
        this.id = id;
        this.title = title;
        this.limit = limit;
        this.size = size;
        this.sortBy = sortBy;
    }

    /**
     * Delegates the shared fields to the five-argument constructor, then sets the flag.
     */
    public Block(String id, String title, int limit, int size, String sortBy, boolean isNextPageAllowed) {
        this(id, title, limit, size, sortBy);
        this.isNextPageAllowed = isNextPageAllowed;
    }
}
