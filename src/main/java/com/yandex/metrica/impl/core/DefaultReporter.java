/*
 * Builds an IdentityObserver around the given listener, with a filter that accepts every identity
 * and channel and a completion callback that does nothing.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class DefaultReporter extends IdentityObserver {

    public DefaultReporter(@NonNull3 final IdentityManager.IdentityListener listener) {
        super(
            new IdentityFilter() {
                @Override
                public boolean accept(final @NonNull3 IdentityInfo identityInfo,
                                      final @NonNull3 ChannelType channelType) {
                    return true;
                }
            },
            listener,
            new IdentityCompletionListener() {
                @Override
                public void onComplete() {
                }
            });
    }
}
