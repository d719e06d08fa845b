/*
 * Two static, non-final integer ids named as view tag keys.
 */
package com;

public abstract class ViewTagIds {

    public static int is_pooling_container_tag = 2131362619;

    public static int pooling_container_listener_holder_tag = 2131363291;
}
