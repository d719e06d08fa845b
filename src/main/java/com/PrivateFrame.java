/*
 * Value object whose superclass text is "PRIV". It holds an owner string and a byte array, kept as
 * the same reference it was given. Equality and hashing use the owner and the array contents,
 * while toString shows the text and owner but never the data.
 */
package com;

import java.util.Arrays;
import java.util.Objects;

public final class PrivateFrame extends NamedValue {
    public final String owner;
    public final byte[] data;

    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivateFrame privateFrame = (PrivateFrame) obj;
        // Arrays.equals compares contents, so equal bytes in different arrays match, and two null
        // owners also match.
        return Objects.equals(this.owner, privateFrame.owner) && Arrays.equals(this.data, privateFrame.data);
    }

    @Override
    public int hashCode() {
        int hashCode = this.owner != null ? this.owner.hashCode() : 0;
        // Example: with a null owner the prefix is (527 + 0) * 31 = 16337, and the array's content
        // hash is added to it.
        return (527 + hashCode) * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public String toString() {
        return this.text + ": owner=" + this.owner;
    }
}
