/*
 * Overrides the base provider's gravity with the fixed value 80.
 */
package com;

public final class BottomGravityProvider extends BaseGravityProvider {
    @Override
    public int getGravity() {
        return 80;
    }
}
