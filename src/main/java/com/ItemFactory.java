/*
 * Builds an ItemModel.Entry from an int through one static method.
 */
package com;

public abstract class ItemFactory {

   public static final ItemModel.Entry create(int current) {
      return new ItemModel.Entry(current);
  }
}
