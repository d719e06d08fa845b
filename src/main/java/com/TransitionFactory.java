/*
 * Contract for building a Glide Transition from the data source and whether the resource is the
 * first one.
 */
package com;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface TransitionFactory<R> {

    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
