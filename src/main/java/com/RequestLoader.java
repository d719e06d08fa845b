package com;
import kotlin.coroutines.Continuation;

public interface RequestLoader extends RequestHandler {
    /**
     * Tells whether this loader can handle the given request.
     *
     * @param request the {@link LoadRequest}.
     */
    boolean canHandle(LoadRequest request);

    /**
     * Loads the result for the given request.
     *
     * @param request the {@link LoadRequest}.
     * @param continuation continuation.
     */
    Object load(LoadRequest request, Continuation continuation);
}
