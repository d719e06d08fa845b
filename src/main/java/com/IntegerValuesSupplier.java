/*
 * Supplies theory parameter values. It reads the IntArrayConstraint from the parameter and turns
 * each of its ints into a potential assignment named "ints", keeping the array's order and any
 * duplicates.
 */
package com;

import java.util.ArrayList;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class IntegerValuesSupplier extends org.junit.experimental.theories.u2bc {
    @Override
    public List<PotentialAssignment> ʾˆˆˆʾ(ParameterSignature parameter) {
        List<PotentialAssignment> assignments = new ArrayList<PotentialAssignment>();

        IntArrayConstraint intArrayConstraint = parameter.ˆ(IntArrayConstraint.class);
        int[] values = intArrayConstraint.ints();
        for (int i : values) {
            assignments.add(PotentialAssignment.ʾˆˆˆʾ("ints", i));
        }

        return assignments;
    }
}
