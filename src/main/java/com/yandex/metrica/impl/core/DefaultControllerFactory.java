/*
 * Supplies a new LocationController2 on each createController call and passes null to BaseFactory.
 */
package com.yandex.metrica.impl.core;

public class DefaultControllerFactory extends BaseFactory {

    public DefaultControllerFactory() {
        super(null);
    }

    @Override
    public <C extends Event> Controller createController() {
        return new LocationController2();
    }

}
