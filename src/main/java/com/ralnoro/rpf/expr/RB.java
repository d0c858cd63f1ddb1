package com.ralnoro.rpf.expr;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class RB encapsulate the resource bundle access used for 
 * all the Expression package messages.
 *
 */
public final class RB extends RBBase 
{
    /**
     * A single shared instance serves all the static lookups.
     */
    private static RB rb = new RB();
    
    /**
     * Returns a localized string from the resource bundle.
     * @param key1 the first part of key used to locate the string
     * in the resource bundle
     * @param key2 the second part of key used to locate the string
     * in the resource bundle
     * @return the message string
     */
    public static String getStringResource(String key1, String key2) 
    {
        // The two key parts are concatenated with no separator.
        return rb._getStringResource(key1 + key2);
    }
    
    /**
     * Returns a localized string from the resource bundle.
     * @param key1 the first part of key used to locate the string
     * in the resource bundle
     * @param key2 the second part of key used to locate the string
     * in the resource bundle
     * @param locale Locale of text
     * @return the message string
     */
    public static String getStringResource(String key1, String key2, Locale locale) 
    {
        // The same concatenation applies, with the lookup done in the given locale.
        return rb._getStringResource(key1+key2, locale);
    }
    
    /**
     * Returns a localized string from the top level resource bundle or 
     * subresource bundle depending on the key.
     * @param key the name of the key used to locate the string
     * in the resource bundle
     * @return the message string
     */
    public static String getStringResource(String key) 
    {
        return rb._getStringResource(key);
    }

    /**
     * Returns a localized string from the top level resource bundle or 
     * subresource bundle depending on the key.
     * @param key the name of the key used to locate the string
     * in the resource bundle
     * @param locale Locale of text
     * @return the message string
     */
    public static String getStringResource(String key, Locale locale) 
    {
        return rb._getStringResource(key, locale);
    }
    
    public static ResourceBundle getResources() 
    {
        return rb._getResources();
    }
}
