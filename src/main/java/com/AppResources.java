/*
 * Exposes a startup resource id as a constant assigned in a static initializer, inside classes
 * that cannot be instantiated.
 */
package com;

public final class AppResources {

  private AppResources() {
  }

  public static final class StartupIds {
    public static final int androidx_startup;

    static {
      androidx_startup = 2131886114;
    }

    private StartupIds() {
    }
  }
}
