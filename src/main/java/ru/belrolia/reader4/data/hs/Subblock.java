/*
 * Pairs a nested Block with the position it takes in its parent block's list, both read by Gson.
 * equals and hashCode cover both fields, so comparison descends into the nested Block.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * A block shown inside another block's list at a fixed position.
 */
public class Subblock implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent position stays null. Unboxing it to int without a null check throws
     * NullPointerException.
     */
    @SerializedName("position")
    @Expose
    private Integer position;

    @SerializedName("block")
    @Expose
    private Block block;

    public Integer getPosition() {
        return position;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Subblock other = (Subblock) o;
        return Objects.equals(position, other.position) && Objects.equals(block, other.block);
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, block);
    }
}
