/*
 * Subclass that hands a Function2 content lambda and null to ContentHolder's constructor.
 */
package com;
import kotlin.jvm.functions.Function2;

public final class ComposeUiWrapper extends ContentHolder {
    public ComposeUiWrapper(Function2 content) {
        super(content, null);
    }
}
