/*
 * Makes an ObjectAnimator that drives a property along a Path. No TypeConverter is passed, so the
 * property must accept PointF values; the outer method only delegates to the helper.
 */
package com;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimatorFactory {

	public abstract static class PathAnimatorHelper {
		public static ObjectAnimator create(Object target, Property property, Path path) {
			return ObjectAnimator.ofObject(target, property, null, path);
		}
	}

	public static ObjectAnimator create(Object target, Property property, Path path) {
		return PathAnimatorHelper.create(target, property, path);
	}
}
