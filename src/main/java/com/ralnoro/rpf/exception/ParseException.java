package com.ralnoro.rpf.exception;

/**
 * Thrown when there is a parsing error.
 */
public class ParseException extends RuleProcessingException {
    /**
     * @param msg the message for this exception.
     * @param t the java language exception that caused this error.
     */
    public ParseException(String msg, Throwable t) 
    {
        // The cause comes first in the superclass constructor, so the arguments are swapped
        // relative to this constructor's own order.
        super(t, msg);
    }
}
