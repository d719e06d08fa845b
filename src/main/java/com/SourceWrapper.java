package com;

import java.util.Objects;

/**
 * Base class that holds a non-null upstream {@link Source}.
 */
public abstract class SourceWrapper extends Source {

    public final Source source;

    public SourceWrapper(Source source) {
        // A null source fails at construction, so subclasses can use source without checking it.
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
