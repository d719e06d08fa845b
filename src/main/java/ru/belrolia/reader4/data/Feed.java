/*
 * Serializable feed made of an ID, a title and an array of Block entries. The array is stored and
 * returned as the same reference, so changes to it are seen by every holder.
 */
package ru.belrolia.reader4.data;

import java.io.Serializable;

public class Feed implements Serializable {

    private String id;
    private String title;
    private Block blocks[];

    /**
     * Leaves every field null.
     */
    public Feed() {
    }

    public Block[] getBlocks() {
        return blocks;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Feed(String id, String title, Block[] blocks) {
        this.id = id;
        this.title = title;
        this.blocks = blocks;
    }
}
