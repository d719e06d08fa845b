/*
 * Base for osmdroid bitmap tile sources that spread requests over several subdomains. Subclasses
 * turn a tile index into a URL in buildUrl and can call randomSubdomain to pick a host for each
 * request.
 */
package com;

import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;

public abstract class TileSourceBase extends BitmapTileSourceBase {

	public final String[] subdomains;

	public TileSourceBase(final String name, final int aZoomMinLevel,
			final int aZoomMaxLevel, final int aTileSizePixels,
			final String aImageFilenameEnding, final String[] aSubdomains) {
		this(name, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels,
				aImageFilenameEnding, aSubdomains, null);
	}

	public TileSourceBase(final String name, final int aZoomMinLevel,
			final int aZoomMaxLevel, final int aTileSizePixels,
			final String aImageFilenameEnding, final String[] aSubdomains,
			final String aCopyright) {
		super(name, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels,
				aImageFilenameEnding, aCopyright);
		subdomains = aSubdomains;
	}

	public abstract String buildUrl(final long tileIndex);

	/**
	 * @return a random element of the subdomain array
	 */
	public String randomSubdomain() {
		// random comes from the superclass; an empty subdomain array makes nextInt throw
		// IllegalArgumentException, and a null array throws NullPointerException.
		return subdomains[random.nextInt(subdomains.length)];
	}

}
