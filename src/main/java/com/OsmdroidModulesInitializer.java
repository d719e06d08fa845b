/*
 * Each refresh creates a new u2d1 instance and calls its ʿ method.
 */
package com;

public class OsmdroidModulesInitializer implements Refreshable {

    @Override
    public void refresh() {
        new org.osmdroid.tileprovider.modules.u2d1().ʿ();
    }
}
