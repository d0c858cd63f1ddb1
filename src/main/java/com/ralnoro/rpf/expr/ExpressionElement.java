package com.ralnoro.rpf.expr;

import antlr.collections.AST;
import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;

/**
 * A node in a logical expression tree.
 *
 */
public abstract class ExpressionElement
    implements ExpressionElementInterface 
{
    /**
     * This is the tree node this element wraps. It is final, but the tree under it can still be
     * mutated by builders.
     */
    private final AST _ast;

    ExpressionElement(AST ast) 
    {
        _ast = ast;
    }

    AST getAST() 
    {
        return _ast;
    }

    /**
     * return the elment represented preoperly encoded in an expression string.
     * @throws SerializationException    if there was a problem serializing the expression element.
     * @return the expression as a string.
     */
    public abstract String getExpressionString() throws SerializationException;

    /**
     * returns if this object represents a primitive type.
     * @return true if this object is a primitive type.
     */
    public abstract boolean isPrimitive();

    /**
     * returns if this object has child expressions.
     * @return true if this object has child expressions.
     */
    public abstract boolean hasChildren();

    public String toStringTree() 
    {
        return getAST().toStringTree();
    }

    // number, variable, character value, formatted variable, missing value
    static boolean isPrimitive(int type) 
    {
        // Expression.createExpression relies on this list.
        return type == ExpressionTokenTypes.NUMBER
               || type == ExpressionTokenTypes.VARIABLE
                || type == ExpressionTokenTypes.STRING
                || type == ExpressionTokenTypes.FORMAT
                || type == ExpressionTokenTypes.MISSING;
    }

    public abstract int getType(); // returns the token type of the element
}
