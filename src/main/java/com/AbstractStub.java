/*
 * Declares an empty interface, so implementing it adds no obligations.
 */
package com;

public interface AbstractStub {
}
