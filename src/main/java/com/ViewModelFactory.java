/*
 * Each static factory creates a new instance, applies one setting through a BaseOptions apply
 * method, and casts the result back, so each apply method must return a ViewModelFactory.
 */
package com;

public class ViewModelFactory extends BaseOptions {
    public static ViewModelFactory of(Class modelClass) {
        return (ViewModelFactory) new ViewModelFactory().applyClass(modelClass);
    }

    public static ViewModelFactory fromOwner(Owner owner) {
        return (ViewModelFactory) new ViewModelFactory().applyOwner(owner);
    }

    public static ViewModelFactory fromStore(Store store) {
        return (ViewModelFactory) new ViewModelFactory().applyStore(store);
    }
}
