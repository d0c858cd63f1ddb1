package com.ralnoro.rpf.data;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Message lookups for the data package go through one shared instance, with keys resolved against
 * this package's resources.
 */
public final class RB extends RBBase {
	private static RB rb = new RB();

	/**
	 * Returns the string that is mapped to the specified key.
	 * The prefix string followed by the suffix string is the key
	 * that is used to find the matching resource in the class's
	 * resource bundle.
	 *
	 * @param prefix
	 * @param suffix
	 * @return the string mapped to the specified key
	 */
	public static String getStringResource( String prefix, String suffix ) {
		// Prefix and suffix are joined without a separator to form the key.
		return rb._getStringResource( prefix + suffix );
	}

	/**
	 * Returns the string that is mapped to the specified key for the
	 * specified locale.  The prefix string followed by the suffix string
	 * is the key that is used to find the matching resource in the
	 * class's resource bundle.
	 *
	 * @param prefix
	 * @param suffix
	 * @param locale the locale for which to return the string
	 * @return the string mapped to the specified key
	 */
	public static String getStringResource( String prefix, String suffix, Locale locale ) {
		return rb._getStringResource( prefix + suffix, locale );
	}

	/**
	 * Returns a string mapped to the specified key.
	 *
	 * @param key
	 * @return the string mapped to the specified key
	 */
	public static String getStringResource( String key ) {
		return rb._getStringResource( key );
	}


	/**
	 * Returns the string that is mapped to the specified key for the
	 * specified locale.
	 *
	 * @param key
	 * @param locale the locale for which to return the string
	 * @return the string mapped to the specified key
	 */
	public static String getStringResource( String key, Locale locale ) {
		// Resolves the key for the given locale instead of the default one.
		return rb._getStringResource( key, locale );
	}

	/**
	 * Returns the resources.
	 *
	 * @return java.util.ResourceBundle the resources
	 */
	public static ResourceBundle getResources() {
		// Gives callers the underlying bundle instead of a copy of its strings.
		return rb._getResources();
	}
}
