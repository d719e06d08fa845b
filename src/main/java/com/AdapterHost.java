/*
 * Holds a typed ItemAdapter, lets it be replaced, and handles data changes.
 */
package com;

public interface AdapterHost<T extends ItemAdapter<?>> {
    T getAdapter();

    void setAdapter(T adapter);

    void handleDataChanged();
}
