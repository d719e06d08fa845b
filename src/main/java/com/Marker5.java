/*
 * Empty interface with no methods, so implementing it only adds a type.
 */
package com;

public interface Marker5 {
}
