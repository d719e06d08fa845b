/*
 * Marker interface extending BaseCallback without adding any methods.
 */
package com;

public interface SuspendFunctionDelegate extends BaseCallback {
}
