package com.ralnoro.text;

import java.text.MessageFormat;

/**
 * Stand-in for the maker's utility class of the same name, which is not part of this library:
 * fills a MessageFormat pattern with one argument.
 */
public final class Message {
    private Message() {
    }

    public static String format(String pattern, Object argument) {
        return MessageFormat.format(pattern, new Object[] { argument });
    }
}
