/*
 * Holds time spans in milliseconds built up from one second, plus the Expires header name, the
 * date pattern used with it, and a tile file suffix. Month and year are fixed at 30 and 365 days,
 * so they do not follow calendar lengths.
 */
package com;

public class HttpCacheConstants {

	public static final int DEFAULT_CACHE_VALUE = 0;

	public static final long SECOND_MILLIS = 1000;
	public static final long MINUTE_MILLIS = SECOND_MILLIS * 60;
	public static final long HOUR_MILLIS = MINUTE_MILLIS * 60;
	public static final long DAY_MILLIS = HOUR_MILLIS * 24;
	public static final long WEEK_MILLIS = DAY_MILLIS * 7;
	public static final long MONTH_MILLIS = DAY_MILLIS * 30;
	/**
	 * 86,400,000 times 365 is 31,536,000,000, which fits only because the operands are long; int
	 * arithmetic would overflow.
	 */
	public static final long YEAR_MILLIS = DAY_MILLIS * 365;

	public static final String HEADER_EXPIRES= "Expires";
	public static final String HTTP_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";

	public static final String TILE_SUFFIX = ".tile";

	public static final long STALE_WEEK_MILLIS = WEEK_MILLIS;
}
