/*
 * Declares a forward mapping and an inverse mapping on one float value.
 */
package com;

public interface FloatMapper {
   float forward(float value);

   float inverse(float value);
}
