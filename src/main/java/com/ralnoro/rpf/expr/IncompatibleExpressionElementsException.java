package com.ralnoro.rpf.expr;

/**
 * An {@link ExpressionElementInterface} has been passed incompatible with an
 * operation. The operation should have only accepted
 * {@link ExpressionElementInterface} instances created by the same
 * {@link ExpressionBuilderFactory}.
 * <p>
 * Example: connecting {@link ExpressionInterface} instances created by an
 * {@link com.ralnoro.rpf.expr.ASTExpressionBuilder} and instances created by
 * another {@link com.ralnoro.rpf.expr.ExpressionBuilderInterface}
 */
public class IncompatibleExpressionElementsException extends RuntimeException {

    /**
     * Construct an <code>IncompatibleExpressionElementsException</code>
     * 
     * @param message
     *            error message
     */
    public IncompatibleExpressionElementsException(String message) {
        // This is unchecked, so builder callers need not declare it.
        super(message);
    }

    /**
     * Construct an <code>IncompatibleExpressionElementsException</code>
     * 
     * @param cause
     *            exception that caused this one
     * @param message
     *            error message
     */
    public IncompatibleExpressionElementsException(Throwable cause,
            String message) {
        // RuntimeException takes the message first, unlike the RuleProcessingException
        // constructors.
        super(message, cause);
    }

}
