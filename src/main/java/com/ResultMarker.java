/*
 * Empty generic marker interface with no methods, so implementing it adds only a type tag.
 */
package com;

public interface ResultMarker<R> {

}
