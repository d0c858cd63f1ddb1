package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.exception.RuleProcessingException;

/**
 * Exception thrown when there is a problem serializing the expression
 * to a string.
 */
public class SerializationException extends RuleProcessingException 
{
    /**
     * @param t
     * @param msg
     */
    public SerializationException(Throwable t, String msg) 
    {
        // This wraps the parser exception raised while serializing the tree to text.
        super(t, msg);
    }
}
