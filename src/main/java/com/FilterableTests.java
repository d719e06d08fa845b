/*
 * Declares one hook through which a filter object is applied to tests.
 */
package com;

public interface FilterableTests {
  void apply(org.junit.runner.manipulation.u2bc filter);
}
