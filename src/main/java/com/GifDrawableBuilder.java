/*
 * Closes the generic builder type by returning itself from ᵎ().
 */
package com;

public class GifDrawableBuilder extends pl.droidsonroids.gif.u2bd<GifDrawableBuilder> {

    @Override
    public GifDrawableBuilder ᵎ() {
        return this;
    }
}
