/*
 * Holds one shared action, created once when the class loads, that cancels whatever target it is
 * applied to.
 */
package com;

public final class CancelAction implements TargetAction {
    public static final CancelAction instance;

    @Override
    public void apply(ActionTarget target) {
        target.cancel();
    }

    static {
        CancelAction cancelAction = new CancelAction();
        instance = cancelAction;
    }
}
