/*
 * Provides a read-only Collection view over a byte array, with elements exposed as UByteValue
 * objects. Each instance method forwards to a static helper that takes the raw array, so the same
 * logic also works without a wrapper. Every mutating method throws UnsupportedOperationException.
 * The constructor keeps the given array itself rather than a copy, so later writes to that array
 * show through the view.
 */
package com;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class UByteCollection implements Collection, MappedMarker {
  public final byte[] storage;

  public UByteCollection(byte[] storage) {
    this.storage = storage;
  }

  public static final UByteCollection wrap(byte[] storage) {
    return new UByteCollection(storage);
  }

  public  boolean equals(Object other) {
    return equalsImpl(storage, other);
  }

  public  int hashCode() {
    return hashCodeOf(storage);
  }

  /**
   * Returns false for null or any other type, and otherwise compares the two arrays with
   * Intrinsics.areEqual.
   */
  public static boolean equalsImpl(byte[] storage,  Object other) {
    if (!(other instanceof UByteCollection)) return false;
    if (!Intrinsics.areEqual(storage, ((UByteCollection) other).getStorage())) return false;
    return true;
  }

  /**
   * Arrays.hashCode hashes the array contents and gives 0 for a null array.
   */
  public static int hashCodeOf(byte[] storage) {
    return Arrays.hashCode(storage);
  }

  @Override
  public boolean add(Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean addAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean contains(Object element) {
    if (!(element instanceof UByteValue)) return false;
    return containsValue(((UByteValue) element).toByte());
  }

  public  boolean containsValue( byte element) {
    return containsByte(storage, element);
  }
  public static boolean containsByte(byte[] storage,  byte element) {
      return ByteArrayUtils.contains(storage, element);
  }

  @Override
  public  boolean containsAll( Collection elements) {
    Intrinsics.checkParameterIsNotNull(elements, "elements");
    return containsAllBytes(storage, elements);
  }

  /**
   * An empty collection gives true. The loop stops at the first element that is not a UByteValue
   * or is absent: storage {1, 2} with elements [1, 3] returns false at 3.
   */
  public static boolean containsAllBytes(
      byte[] storage,  Collection elements) {
    Intrinsics.checkParameterIsNotNull(elements, "elements");
    if (((Collection) elements).isEmpty()) return true;
    for ( Object element : elements) {
      if ((!(element instanceof UByteValue) || !ByteArrayUtils.contains(storage, ((UByteValue) element).toByte())))
      return false;
    }
    return true;
  }

  @Override
  public  boolean isEmpty() {
    return UByteCollection.isEmptyOf(storage);
  }

  public static boolean isEmptyOf(byte[] storage) {
    return storage.length == 0;
  }

  @Override
  public  Iterator iterator() {
    return UByteCollection.iteratorOf(storage);
  }

  /**
   * Each call makes a fresh iterator that starts at index 0.
   */
  public static Iterator iteratorOf(byte[] storage) {
    return new UByteIterator(storage);
  }

  @Override
  public boolean remove(Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean removeAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean retainAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public int size() {
    return storageSize();
  }

  public  int storageSize() {
    return sizeOf(storage);
  }

  public static int sizeOf(byte[] storage) {
    return storage.length;
  }

  @Override
  public  Object[] toArray() {
    return ArrayConversions.toArray(this);
  }

  @Override
  public Object[] toArray(Object[] array) {
    Intrinsics.checkParameterIsNotNull(array, "array");
    return ArrayConversions.toArray(this, array);
  }

  public  String toString() {
    return UByteCollection.toStringOf(storage);
  }

  /**
   * Arrays.toString prints signed values: storage {1, -1} gives "UByteArray(storage=[1, -1])".
   */
  public static String toStringOf(byte[] storage) {
    return "UByteArray(storage=" +
        Arrays.toString(storage) +
        ")";
  }

  public final byte[] getStorage() {
    return this.storage;
  }

  /**
   * Iterates the array in index order; it cannot remove elements.
   */
  public static final class UByteIterator implements Iterator, MappedMarker {
    /**
     * Next position to read, starting at 0 and ending at array.length once the iterator is
     * exhausted.
     */
    public int index;
    public final byte[] array;

    public UByteIterator(byte[] array) {
      Intrinsics.checkParameterIsNotNull(array, "array");
      this.array = array;
    }

    @Override
    public boolean hasNext() {
      return this.index < array.length;
    }

    @Override
    public Object next() {
      // Boxes each byte from nextByte through UByteValue.valueOf.
      return UByteValue.valueOf(nextByte());
    }

    /**
     * Reads array[index] and only then advances. Past the end it throws with the index as the
     * message: for a two-byte array, the third call sees index 2 and throws "2".
     */
    public byte nextByte() {
      int index = this.index;
      byte[] array = this.array;
      if (index < array.length) {
        this.index = index + 1;
        return UByteValue.fromByte(array[index]);
      } else {
        throw new NoSuchElementException(String.valueOf(index));
      }
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }
}
