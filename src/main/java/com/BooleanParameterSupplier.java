/*
 * Gives a JUnit theory parameter two candidate assignments, named by their string form, whatever
 * the annotated parameter is.
 */
package com;

import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.ParameterSupplier;
import org.junit.experimental.theories.PotentialAssignment;

// Supplies both boolean values to a theory parameter
public class BooleanParameterSupplier extends ParameterSupplier {
    @Override
    public List<PotentialAssignment> getValueSources(AnnotatedParameter parameter) {
        // Builds a new fixed-size list on every call, with true first, so true is tried before
        // false.
        return Arrays.asList(PotentialAssignment.forValue("true", Boolean.TRUE), PotentialAssignment.forValue("false", Boolean.FALSE));
    }
}
