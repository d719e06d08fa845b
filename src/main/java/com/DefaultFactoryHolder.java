/*
 * Provides a LoadTransitionFactory whose create ignores its data source and flag and returns the
 * one shared DefaultFactoryHolder, which itself serves as the LoadTransition.
 */
package com;

import com.bumptech.glide.load.DataSource;

public class DefaultFactoryHolder implements LoadTransition {
    public static final LoadTransitionFactory DEFAULT_FACTORY = new DefaultFactory();
    public static final DefaultFactoryHolder INSTANCE = new DefaultFactoryHolder();

    public static class DefaultFactory implements LoadTransitionFactory {
        @Override
        public LoadTransition create(DataSource dataSource, boolean flag) {
            return DefaultFactoryHolder.INSTANCE;
        }
    }

    public static LoadTransitionFactory getDefaultFactory() {
        return DEFAULT_FACTORY;
    }
}
