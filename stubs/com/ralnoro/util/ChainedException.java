package com.ralnoro.util;

/**
 * Stand-in for the maker's utility class of the same name, which is not part of this library:
 * a checked exception that may carry the exception that caused it.
 */
public class ChainedException extends Exception {
    public ChainedException(String message) {
        super(message);
    }

    public ChainedException(Throwable cause, String message) {
        super(message, cause);
    }
}
