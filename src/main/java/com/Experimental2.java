package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member of the media pager that its authors flagged as experimental (MediaPagerAdapter's
 * quiz and media setters); it changes nothing at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Experimental2 {
}
