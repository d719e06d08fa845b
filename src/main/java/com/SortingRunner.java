/*
 * Wraps another runner and hands back the delegate's test description after reordering it with the
 * supplied Description comparator.
 */
package com;

import java.util.Comparator;

import org.junit.runner.Description;

public class SortingRunner extends org.junit.runner.u2bd {
   private final org.junit.runner.u2bd delegate;
   private final Comparator<Description> comparator;

   public SortingRunner(org.junit.runner.u2bd delegate, Comparator<Description> comparator) {
      this.delegate = delegate;
      // The delegate is not checked for null here, so a null one fails only when the description
      // is requested.
      this.comparator = comparator;
   }

   // Sorts the delegate's result with the comparator before returning it.
   @Override
   public TestDescription ˈ() {
      TestDescription d = this.delegate.ˈ();
      (new org.junit.runner.manipulation.u2bc(this.comparator)).ʾˆˆˆʾ(d);
      return d;
   }
}
