/*
 * Bridges a double-backed setting to the generic value interface: setValue and getValue route
 * through setNumber, storeNumber and loadNumber, and setValue requires a Number.
 */
package com;

public interface DoubleValueHolder extends SettingsViewModel, ValueState {
   double loadNumber();

   default void setNumber(double number) {
      this.storeNumber(number);
   }

   void storeNumber(double number);

   @Override
   default void setValue(Object value) {
      this.setNumber(((Number)value).doubleValue());
   }

   @Override
   default Double getValue() {
      return this.loadNumber();
   }
}
