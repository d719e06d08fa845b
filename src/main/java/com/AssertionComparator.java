/*
 * Checks each pair of array elements with Assert.assertEquals, so elements match by equals rather
 * than by identity.
 */
package com;

import org.junit.Assert;
import org.junit.internal.ComparisonCriteria;

public class AssertionComparator extends ComparisonCriteria {
    @Override
    public void assertElementsEqual(Object expected, Object actual) {
        Assert.assertEquals(expected, actual);
    }
}
