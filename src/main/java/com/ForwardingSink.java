/*
 * An abstract DataSink that passes each write, flush, timeout query and close straight to a
 * wrapped sink. Subclasses can override the non-final methods to act on data before calling the
 * delegate.
 */
package com;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class ForwardingSink implements DataSink {
    private final DataSink delegate;

    public ForwardingSink(DataSink delegate) {
        // Rejects a null delegate up front, so each forwarding method can call it without a check.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    public final DataSink delegate() {
        return this.delegate;
    }

    /**
     * Gives the same result as delegate() but is marked with the deprecation annotation.
     */
    @DeprecatedApi
    public final DataSink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void write(DataBuffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        this.delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public SinkTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Example: a subclass named Foo that wraps sink S prints as Foo(...), with S's own
        // toString inside the parentheses.
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void close() {
        this.delegate.close();
    }
}
