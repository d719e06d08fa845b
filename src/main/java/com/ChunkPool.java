/*
 * Byte-chunk pool contract in which enqueue receives a chain of nodes linked through next().
 */
package com;

public interface ChunkPool {
    void enqueue(ChunkNode head);

    ByteChunk dequeue();

    void release(ByteChunk chunk);

    void clear();

    int size();

    interface ChunkNode {
        ChunkNode next();

        ByteChunk getChunk();
    }
}
