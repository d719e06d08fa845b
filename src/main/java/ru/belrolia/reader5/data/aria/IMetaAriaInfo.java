/*
 * Declares an empty interface with no methods, usable only as a shared marker type.
 */
package ru.belrolia.reader5.data.aria;

public interface IMetaAriaInfo {

}
