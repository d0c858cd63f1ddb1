package com.ralnoro.rpf.expr;

/**
 * A node of an expression tree: an expression or a primitive.
 */
public interface ExpressionElementInterface 
{
    /**
     * return the element properly encoded in an expression string.
     * @throws SerializationException if there was a problem serializing the element.
     * @return the expression as a string.
     */
    public String getExpressionString() throws SerializationException;

    /**
     * @return true if this element is a primitive.
     */
    public boolean isPrimitive();

    /**
     * @return true if this element has child expressions.
     */
    public boolean hasChildren();

    /**
     * @return the token type of the element.
     */
    public int getType();
}
