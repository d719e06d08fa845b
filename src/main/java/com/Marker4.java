/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com;

public interface Marker4 {}
