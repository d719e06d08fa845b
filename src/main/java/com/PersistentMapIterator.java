/*
 * Iterates a persistent hash map's trie and allows removal and value replacement through the
 * iterator. The base iterator keeps a path of per-level positions. next records the key it is
 * about to return and sets nextCalled, which remove requires through checkCanRemove. A change to
 * the map can reshape the trie, so remove and setValueIfPresent rebuild the path from the root
 * down to the key that was next, and iteration continues where it left off. A mod count snapshot
 * is taken at construction and refreshed after each of the iterator's own changes, so next throws
 * if the map was changed any other way.
 */
package com;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;

public class PersistentMapIterator extends BaseMapIterator implements Iterator, MutableIteratorMarker {
    /**
     * Key of the entry handed out by the latest next, which remove deletes; cleared after a
     * removal.
     */
    public Object lastReturned;
    public boolean nextCalled;
    public final PersistentHashMap map;
    public int expectedModCount;

    public PersistentMapIterator(PersistentHashMap map, PathElement[] path) {
        super(map.getRoot(), path);
        this.map = map;
        expectedModCount = map.getModCount();
    }

    private final void checkForComodification() {
        if (map.getModCount() != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public Object next() {
        // Checked before advancing, so a change made outside this iterator fails fast instead of
        // walking a stale path.
        checkForComodification();
        lastReturned = currentKey();
        nextCalled = true;
        return super.next();
    }

    @Override
    public void remove() {
        // Throws IllegalStateException unless next ran since the last remove, so two removes in a
        // row fail.
        checkCanRemove();
        if (hasNext()) {
            // The next key is captured before removal because the removal can reshape the trie and
            // invalidate the current path.
            Object nextKey = currentKey();
            TypeCasts.asMutableMap(map).remove(lastReturned);
            removeKeyFromNode(
                    nextKey != null ? nextKey.hashCode() : 0,
                    map.getRoot(),
                    nextKey,
                    0
            );
        } else {
            TypeCasts.asMutableMap(map).remove(lastReturned);
        }
        lastReturned = null;
        nextCalled = false;
        // Resyncs the snapshot with this iterator's own change so the following next does not
        // throw.
        expectedModCount = map.getModCount();
    }

    public final void checkCanRemove() {
        if (!nextCalled) {
            throw new IllegalStateException();
        }
    }

    // Rebuilds the iteration path down to the given key, starting at the given depth.
    public final void removeKeyFromNode(int keyHash, TrieNode node, Object key, int pathShift) {
        // Depth becomes a bit shift of five per level, so depth 2 gives shift 10; above 30 the
        // node is scanned key by key from its first slot until the key matches, and the path ends
        // at that level.
        int shift = pathShift * 5;
        if (shift > 30) {
            getPath()[pathShift].reset(node.getBuffer(), node.getBuffer().length, 0);
            while (!Objects.equals(getPath()[pathShift].currentKey(), key)) {
                getPath()[pathShift].moveToNextKey();
            }
            setPathLastIndex(pathShift);
            return;
        }

        int bitpos = 1 << TrieBits.indexSegment(keyHash, shift);
        // If the key is stored directly in this node, the path stops here, pointing at that entry.
        if (node.hasEntryAt(bitpos)) {
            int index = node.entryKeyIndex(bitpos);
            getPath()[pathShift].reset(node.getBuffer(), node.entryCount() * 2, index);
            setPathLastIndex(pathShift);
            return;
        }

        // Otherwise the key lives in a child: this level records the child's position, and the
        // search descends one level.
        int index = node.nodeIndex(bitpos);
        TrieNode currentNode = node.nodeAtIndex(
                index
        );

        getPath()[pathShift].reset(node.getBuffer(), node.entryCount() * 2, index);

        removeKeyFromNode(keyHash, currentNode, key, pathShift + 1);
    }

    public final void setValueIfPresent(Object key, Object newValue) {
        // replace the value only if the key is currently present
        if (!map.containsKey(key)) {
            return;
        }

        // As in remove, the next key is saved first and the path rebuilt afterwards, because put
        // may change the trie structure.
        if (hasNext()) {
            Object nextKey = currentKey();
            map.put(key, newValue);
            removeKeyFromNode(
                    nextKey != null ? nextKey.hashCode() : 0,
                    map.getRoot(),
                    nextKey,
                    0
            );
        } else {
            map.put(key, newValue);
        }
        // Refreshed only after a real put; an absent key returns early and changes nothing.
        expectedModCount = map.getModCount();
    }
}
