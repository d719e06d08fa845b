/*
 * Four integer mode values, 0 through 3, shared by implementing classes.
 */
package com;

public interface ViewModeConstants {
  int MODE_0 = 0;
  int MODE_1 = 1;
  int MODE_2 = 2;
  int MODE_3 = 3;
}
