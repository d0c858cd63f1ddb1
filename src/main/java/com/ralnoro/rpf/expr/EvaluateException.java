package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.exception.RuleProcessingException;

/**
 * runtime exception thrown when expressions are evaluated.
 */
public final class EvaluateException extends RuleProcessingException 
{
    /**
     * Constructs an EvaluateException.
     * @param msg the message
     */
    public EvaluateException(String msg) 
    {
        // There is no cause; this is used when the failure does not come from another exception.
        super(msg);
    }

    /**
     * Constructs an EvaluateException.
     * @param t the underlying exception
     * @param msg the message
     */
    public EvaluateException(Throwable t, String msg) 
    {
        // This wraps parser exceptions thrown while the tree is walked.
        super(t, msg);
    }
}
