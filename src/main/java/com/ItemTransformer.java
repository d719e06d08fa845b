/*
 * Maps one ItemState to another through its single transform method.
 */
package com;

public interface ItemTransformer {

    ItemState transform(ItemState state);
}
