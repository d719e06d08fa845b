/*
 * Singleton with a private constructor whose only behavior is to print itself as kotlin.Unit.
 */
package com;
import org.jetbrains.annotations.NotNull;

public final class UnitObject
{
  @NotNull
  public static final UnitObject INSTANCE = new UnitObject();

  private UnitObject() {}

  @Override
  @NotNull
  public String toString()
  {
    return "kotlin.Unit";
  }
}
