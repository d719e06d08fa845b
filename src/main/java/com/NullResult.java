/*
 * Result built with null that never reports itself empty and whose getValue always throws
 * IllegalStateException.
 */
package com;

public final class NullResult extends Result {
    public static final NullResult INSTANCE = new NullResult();

    public NullResult() {
        super(null);
    }

    @Override // com.Result
    public boolean isEmpty(Source source) {
        return false;
    }

    @Override // com.Result
    public Object getValue(Source source) {
        throw new IllegalStateException("");
    }
}
