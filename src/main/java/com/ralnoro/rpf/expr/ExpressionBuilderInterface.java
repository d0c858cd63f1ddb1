/*
 * Declares a factory for expression trees: primitives such as variables, numbers, character values
 * and the missing value are made first, then joined by comparisons into expressions, which and,
 * or, not and paren combine further. Each combining method declares
 * IncompatibleExpressionElementsException; the builder tests show it thrown for null operands and
 * for primitives that this builder did not create.
 */
package com.ralnoro.rpf.expr;

import java.util.List;

/**
 * Creates the elements of an expression.
 */
public interface ExpressionBuilderInterface 
{
    public ExpressionInterface and(ExpressionInterface expr1, ExpressionInterface expr2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface or(ExpressionInterface expr1, ExpressionInterface expr2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface not(ExpressionInterface expr) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface eq(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface lt(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface le(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface gt(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface ge(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    public ExpressionInterface ne(PrimitiveInterface val1, PrimitiveInterface val2) 
        throws IncompatibleExpressionElementsException;

    /**
     * Wraps an expression so that its text is written in parentheses, as in !($region == "West").
     */
    public ExpressionInterface paren(ExpressionInterface expr1) 
        throws IncompatibleExpressionElementsException;

    /**
     * Without levels the variable carries an empty level list, which is what the utility's
     * getLevels reports for it.
     */
    public PrimitiveInterface newVariable(String name);

    /**
     * @param levels a list of {@link com.ralnoro.rpf.data.Level}
     */
    public PrimitiveInterface newVariable(String name, List levels);

    /**
     * The levels are written after the name inside formatted(...), as in
     * formatted($g[CUSTOMER].[MARKETING].[STATE]).
     */
    public PrimitiveInterface newFormattedVariable(String name, List levels);

    public PrimitiveInterface newFormattedVariable(String name);

    public PrimitiveInterface newNumber(double value);

    public PrimitiveInterface newCharacter(String value);

    public PrimitiveInterface newMissing();
}
