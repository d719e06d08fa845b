/*
 * Serializes work under one name across threads, and optionally across processes, by pairing a
 * per-path ReentrantLock with an exclusive lock on name.lck in lockDir. lock2 takes the in-process
 * lock first, then the file lock; unlock closes the channel, then releases the in-process lock, so
 * calls pair on one thread.
 */
package com;

import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import androidx.annotation.NonNull;

/**
 * A lock shared by threads and, optionally, by processes through a lock file.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ProcessSafeLock {

  /**
   * Keyed by absolute lock-file path, so instances with the same name and directory share one
   * ReentrantLock.
   */
  private static final Map<String, Lock> lockMap = new HashMap<>();

  private final Lock threadLock;

  private final File lockFile;

  private final boolean processLock;

  private FileChannel lockChannel;

  public ProcessSafeLock(@NonNull String name, @NonNull File lockDir, boolean processLock) {
    this.lockFile = new File(lockDir, name + ".lck");
    this.threadLock = getThreadLock(this.lockFile.getAbsolutePath());
    this.processLock = processLock;
  }

  private static Lock getThreadLock(String name) {
    synchronized (lockMap) {
      Lock lock = lockMap.get(name);
      if (lock == null) {
        lock = new ReentrantLock();
        lockMap.put(name, lock);
      }
      return lock;
    }
  }

  public void lock2() {

    // Taken first so only one thread per process waits on the file lock, since FileChannel.lock
    // throws OverlappingFileLockException within one JVM.
    threadLock.lock();
    if (processLock) {
      try {
        lockChannel = new FileOutputStream(lockFile).getChannel();
        lockChannel.lock();
      } catch (IOException e) {
        if (lockChannel != null) {
          try {
            lockChannel.close();
          } catch (IOException ignored) {
          }
          lockChannel = null;
        }
        threadLock.unlock();
        throw new IllegalStateException("Unable to grab copy lock.", e);
      }
    }
  }

  public void unlock() {

    if (lockChannel != null) {
      try {
        lockChannel.close();
      } catch (IOException ignored) {
      }
    }
    threadLock.unlock();
  }
}
