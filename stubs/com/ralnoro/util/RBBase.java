package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the maker's utility class of the same name, which is not part of this library:
 * a base for the per-package RB classes. Each subclass reads the message bundle named
 * <tt>messages</tt> in its own package, for example <tt>com/ralnoro/rpf/messages.properties</tt>.
 * The bundle is not named like the RB class, since ResourceBundle would load that class instead.
 */
public abstract class RBBase {
    private final String _bundleName;

    protected RBBase() {
        String className = getClass().getName();
        _bundleName = className.substring(0, className.lastIndexOf('.') + 1) + "messages";
    }

    protected String _getStringResource(String key) {
        return _getResources().getString(key);
    }

    protected String _getStringResource(String key, Locale locale) {
        return ResourceBundle.getBundle(_bundleName, locale, getClass().getClassLoader()).getString(key);
    }

    protected ResourceBundle _getResources() {
        return ResourceBundle.getBundle(_bundleName, Locale.getDefault(), getClass().getClassLoader());
    }
}
