package com.ralnoro.rpf.exception;

import com.ralnoro.util.ChainedException;

/**
 * The base exception for the RPF component.
 *
 * All other exceptions thrown by APIs in this package are chained
 * to a being an instance of RuleProcessingException.
 */
public class RuleProcessingException extends ChainedException 
{
    /**
     * This exception can be chained to another exception.
     *
     * @param message the message for this exception.
     */
    public RuleProcessingException(String message) 
    {
        // There is no cause here, so this exception starts a chain rather than wrapping one.
        super(message);
    }

    /**
     * This exception can be chained to another exception.
     *
     * @param t the java language exception to wrap
     * @param msg the message for this exception.
     */
    public RuleProcessingException(Throwable t, String msg) 
    {
        // Callers pass the cause first and the message second, the reverse of RuntimeException's
        // order.
        super(t, msg);
    }
}
