package com.ralnoro.rpf;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Message lookups for this package go through a single shared instance; every static method
 * delegates to it.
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
        // The key is the plain concatenation with no separator, so prefix "A." and suffix "b" look
        // up "A.b".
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
        // Same concatenation as the two-argument form, resolved against the given locale instead
        // of the default.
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
        return rb._getStringResource( key, locale );
    }

    /**
     * Returns the resources.
     *
     * @return java.util.ResourceBundle the resources
     */
    public static ResourceBundle getResources() {
        // Exposes the underlying bundle itself rather than a copy of its strings.
        return rb._getResources();
    }
}
