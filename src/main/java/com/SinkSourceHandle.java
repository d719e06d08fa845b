package com;

/** A cancellable handle that exposes a sink and a source. */
public interface SinkSourceHandle {
    public abstract void cancel();

    /**
     * The sink and the source come from the same handle that cancel acts on.
     */
    public abstract ByteSink getSink();

    public abstract ByteSource getSource();

}
