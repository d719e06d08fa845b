/*
 * Extends ShareBuilder with setModel, which takes a model of type P and returns the builder type E
 * so calls can be chained.
 */
package com;

import com.facebook.share.model.ShareModel;

/**
 * Interface for creating share model builders.
 *
 * @param <P> The ShareModel subclass built.
 * @param <E> The Builder subclass sub-classing this interface.
 */
public interface ShareModelBuilder<P extends ShareModel, E extends ShareModelBuilder>
        extends ShareBuilder<P, E> {

  public E setModel(P model);

}
