package com;

import java.text.Format;
import java.util.Locale;

/**
 * A <code>FormatFactory</code> is responsible for creating {@link Format} instances.
 * 
 * @see Format
 */
public interface FormatFactory {
	
	
	/**
	 * Returns a <code>Format</code> instance for a given <code>key</code>.
	 * @param key key for this <code>Format</code>
	 * @param pattern pattern of the Format
	 * @param locale locale to be used by this <code>Format</code>
	 * @return the format
	 */
	Format createFormat(String key,String pattern, Locale locale);
	

}
