/*
 * Describes a source that reports width, height and count and can be measured; it also exposes a
 * shared builder singleton as INSTANCE.
 */
package com;

public interface ImageSource {
	ImageSourceBuilder INSTANCE = ImageSourceBuilder.INSTANCE;


	public static final class ImageSourceBuilder {
		public static final ImageSourceBuilder INSTANCE = new ImageSourceBuilder();
	}

	public abstract int getHeight();

	public abstract int getWidth();

	public abstract int getCount();

	public abstract void measure();

}
