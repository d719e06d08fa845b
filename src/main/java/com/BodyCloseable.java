package com;

/**
 * A list row that holds something to release (a player, a loader, a subscription) when its adapter
 * is closed: the feed and article adapters collect the rows that implement it and call close() on
 * each when their screen goes away.
 */
public interface BodyCloseable {
    void close();
}
