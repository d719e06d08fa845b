/*
 * Immutable hash map backed by a TrieNode root and a stored entry count. Lookups hash the key,
 * with a null key hashing to 0, and search the trie from level 0. put and remove never change this
 * map; they return the same instance when nothing changed, or a new one built around the new root
 * with the size adjusted.
 */
package com
import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableMap

open class PersistentHashMap<K, V>(root: TrieNode<K, V>, size: Int) : AbstractPersistentMap<K, V>(), Map<K, V>, ImmutableMap<K, V> {

    companion object {
        /**
         * One empty instance serves every key and value type through the unchecked cast in
         * emptyOf, since it holds no entries.
         */
        private val EMPTY = PersistentHashMap(TrieNode.EMPTY, 0)

        fun <K, V> emptyOf(): PersistentHashMap<K, V> {
            return EMPTY as PersistentHashMap<K, V>
        }
    }
    public val root: TrieNode<K, V> = root
    public override val size: Int = size;

    override fun containsKey(key: K): Boolean {
        val hc = key?.hashCode() ?: 0
        val result = root.containsKey(hc, key, 0)
        return result
    }

    override fun get(key: K): V? {
        val hc = key?.hashCode() ?: 0
        val result = root.get(hc, key, 0);
        return result
    }
    final override val keys: Set<K>
        get() {
            return createKeySet()
        }
    open fun createIterator(): BackingMap<K, V> {
        return BackingMap<K, V>(this)
    }
    fun createKeySet(): Set<K> {
        return KeySet<K>(this)
    }

    public override val values: Collection<V>
        get() {
            return ValueCollection(this)
        }
    public override val entries: Set<Map.Entry<K, V>>
        get() {
            return EntrySet(this)
        }

    open fun put(key: K, value: V) : PersistentHashMap<K, V> {
        val hc = key?.hashCode() ?: 0
        // A null result from root.put means nothing changed, so this map is returned. Otherwise
        // the result carries the new root and a sizeDelta that is added to the count.
        val result = root.put(hc, key, value, 0)?.let {
            PersistentHashMap(it.node, this.size + it.sizeDelta)
        } ?: this
        return result
    }

    open fun remove(key: K): PersistentHashMap<K, V>
    {
        val hc = key?.hashCode() ?: 0
        val newRoot: TrieNode<K, V>? = root.remove(hc,key, 0)
        // An identical root means the key was absent. A null root means the last entry was
        // removed, which gives the shared empty map. Any other root means one entry was removed.
        if (root === newRoot) return this;
        return newRoot?.let { PersistentHashMap(it, this.size - 1) } ?: emptyOf()
    }

}
