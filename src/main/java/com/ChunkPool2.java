package com;

import com.google.common.base.Preconditions;

import java.util.Arrays;

/** Pool of {@link ByteChunk} instances for reuse. */
public final class ChunkPool2 implements ChunkPool {

  public final boolean allowsTrim;
  public final int chunkSize;

  public final byte[] backingArray; // Used as a backing array for each of the initial chunks
  public ByteChunk[] availableChunks;
  public int targetSize;
  public int allocatedCount;
  public int availableCount;

  public ChunkPool2(boolean allowsTrim, int chunkSize) {
    this(allowsTrim, chunkSize, 0);
  }

  public ChunkPool2(boolean allowsTrim, int chunkSize, int count) {
    Preconditions.checkArgument(chunkSize > 0);
    Preconditions.checkArgument(count >= 0);
    this.allowsTrim = allowsTrim;
    this.chunkSize = chunkSize;
    this.availableCount = count;
    // 100 spare slots beyond the initial chunks; dequeue doubles the array once allocatedCount
    // exceeds its length, so every handed-out chunk has a slot to return to.
    availableChunks = new ByteChunk[count + 100];
    if (count > 0) {
      // All initial chunks share one array, e.g. count 4 and chunkSize 100 give 400 bytes, chunk i
      // starting at offset i * 100.
      backingArray = new byte[count * chunkSize];
      for (int i = 0; i < count; i++) {
        int byteStart = i * chunkSize;
        availableChunks[i] = new ByteChunk(backingArray, byteStart);
      }
    } else {
      backingArray = null;
    }
  }

  /**
   * Sets the target number of available instances and trims the pool if the target decreased.
   *
   * @param targetSize The target number of available instances.
   */
  public synchronized void setTargetSize(int targetSize) {
    // Only a lower target trims the pool; a higher one keeps the available chunks as they are.
    boolean targetSizeDecreased = targetSize < this.targetSize;
    this.targetSize = targetSize;
    if (targetSizeDecreased) {
      clear();
    }
  }

  @Override
  public synchronized void releaseChain(ChunkNode node) {

    while (node != null) {
      ByteChunk chunk = node.getChunk();
      recycle(chunk);
      node = node.next();
    }
  }

  /**
   * Releases available chunks beyond the target, keeping chunks that share the backing array.
   */
  @Override
  public synchronized void clear() {
    // targetSize is divided by chunkSize through ceilDivide, less the chunks handed out and
    // floored at zero, to give the number of available chunks to keep.
    int targetInitialBucketSize = PlatformStrings.ceilDivide(targetSize, chunkSize);
    int targetDefaultBucketSize = targetInitialBucketSize - allocatedCount;
    targetDefaultBucketSize = Math.max(0, targetDefaultBucketSize);

    if (targetDefaultBucketSize >= availableCount) {
      return;
    }

    // Move the chunks that use the backing array to the front so that they are kept.
    if (backingArray != null) {
      int firstIndexWithoutBackingArray = 0;
      int lastIndexWithoutBackingArray = availableCount - 1;
      // Two-pointer partition: chunks on backingArray are swapped to the front and others to the
      // back, so trimming from the end drops only separately allocated chunks.
      while (firstIndexWithoutBackingArray <= lastIndexWithoutBackingArray) {
        ByteChunk firstChunkWithoutBackingArray = Preconditions.checkNotNull(availableChunks[firstIndexWithoutBackingArray]);
        if (firstChunkWithoutBackingArray.data == backingArray) {
          firstIndexWithoutBackingArray++;
        } else {
          ByteChunk lastChunkWithBackingArray = Preconditions.checkNotNull(availableChunks[lastIndexWithoutBackingArray]);
          if (lastChunkWithBackingArray.data != backingArray) {
            lastIndexWithoutBackingArray--;
            continue;
          }
          availableChunks[firstIndexWithoutBackingArray] = lastChunkWithBackingArray;
          availableChunks[lastIndexWithoutBackingArray] = firstChunkWithoutBackingArray;
          lastIndexWithoutBackingArray--;
          firstIndexWithoutBackingArray++;
        }
      }

      // Never trim below the backing-array chunks, since they share one array and dropping them
      // frees no memory.
      targetDefaultBucketSize = Math.max(targetDefaultBucketSize, firstIndexWithoutBackingArray);

      if (targetDefaultBucketSize >= availableCount) {
        return;
      }
    }

    Arrays.fill(availableChunks, targetDefaultBucketSize, availableCount, null);
    availableCount = targetDefaultBucketSize;
  }

  @Override
  public synchronized ByteChunk dequeue() {
    ByteChunk chunk;
    // Incremented before the growth check so the array can always take every outstanding chunk
    // back.
    allocatedCount++;
    if (availableCount > 0) {
      chunk = Preconditions.checkNotNull(availableChunks[--availableCount]);
      // Clear the slot so the pool no longer references the handed out chunk.
      availableChunks[availableCount] = null;
    } else {
      chunk = new ByteChunk(new byte[chunkSize], /* offset= */ 0);
      if (allocatedCount > availableChunks.length) {
        availableChunks = Arrays.copyOf(availableChunks, 2 * availableChunks.length);
      }
    }
    return chunk;
  }

  @Override
  public int size() {
    // This is the size of one chunk in bytes, not the number of chunks.
    return chunkSize;
  }

  @Override
  public synchronized void recycle(ByteChunk chunk) {
    // Capacity comes from the growth step in dequeue.
    availableChunks[availableCount++] = chunk;
    allocatedCount--;
  }


  /** Drops the target size to zero, trimming the pool, if trimming is allowed. */
  public synchronized void trimIfAllowed() {
    if (allowsTrim) {
      setTargetSize(0);
    }
  }
}
