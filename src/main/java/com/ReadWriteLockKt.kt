/*
 * Inline helpers that run a block under a lock and release it in finally, even when the block
 * throws. withUpgradedWriteLock lets a thread that may already hold read locks run a block under
 * the write lock.
 */
package com

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

public inline fun <T> Lock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

public inline fun <T> ReentrantReadWriteLock.withUpgradedWriteLock(action: () -> T): T {
    val readLock = readLock()
    // With the write lock already held, readCount is 0 and nothing is released, since the write
    // lock is reentrant. Otherwise each read hold is dropped, so 2 holds give 2 unlocks, because
    // ReentrantReadWriteLock cannot grant the write lock while this thread still reads.
    val readCount = if (writeHoldCount == 0) readHoldCount else 0
    repeat(readCount) {
        readLock.unlock()
    }
    // Another writer may run between the unlocks above and this lock, so data read under the read
    // lock may have changed before action starts.
    val writeLock = writeLock()
    writeLock.lock() // Non-atomic upgrade
    try {
        return action()
    } finally {
        // Read holds are taken back before the write lock is released, a downgrade
        // ReentrantReadWriteLock permits, so the caller ends with the read count it started with.
        repeat(readCount) {
            readLock.lock()
        }
        writeLock.unlock()
    }
}

public inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    val readLock = readLock()
    readLock.lock()
    try {
        return action()
    } finally {
        readLock.unlock()
    }
}
