/*
 * Annotation kept only in source that groups the content type strings as constants; it has no
 * elements and leaves nothing at runtime.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContentTypes {
    public static final String CHEETAH = "cheetah";
    public static final String DEFAULT = "default";
    public static final String HEADLINE = "headline";
    public static final String MAINE_COON = "maine-coon";
    public static final String MUNCHKIN = "munchkin";
    public static final String TOP_STORIES = "top-stories";
}
