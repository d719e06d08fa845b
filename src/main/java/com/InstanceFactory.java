/*
 * Declares one operation that produces a new object from a given target object.
 */
package com;

public interface InstanceFactory {

    Object newInstance(Object target);

}
