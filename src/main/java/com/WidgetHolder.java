/*
 * Pairs a settable key and ConstraintWidget with a parent accessor and an update hook;
 * implementations decide what update applies.
 */
package com;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * WidgetHolder is a mechanism that can hold an associated Widget (if any) to manage Changes
 */
public interface WidgetHolder {
    Object getKey();

    ConstraintWidget getWidget();

    void setWidget(ConstraintWidget widget);

    void setKey(Object obj);

    Callback2 getParent();

    void update();
}
