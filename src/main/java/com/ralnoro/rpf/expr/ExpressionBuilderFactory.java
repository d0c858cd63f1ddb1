package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.exception.ParseException;

/**
 * This factory class gives you access to various implementations of the
 * create and modify expressions.
 */
public final class ExpressionBuilderFactory {
    /**
     * These are shared singletons, so every caller gets the same builder and utility instances.
     */
    private static ExpressionBuilderInterface expressionBuilder = new ASTExpressionBuilder();
    private static ExpressionUtilInterface expressionUtil = new ASTExpressionUtil();
    
    /**
     * no instances can be created.
     */
    private ExpressionBuilderFactory() 
    {
        // The private constructor together with the final class prevents instances and subclasses.
        super();
    }

    /**
     * access the current exprssion builder factory.
     *
     * @return the current expression builder.
     */
    public static ExpressionBuilderInterface getExpressionBuilder() 
    {
        return expressionBuilder;
    }

    /**
     * access the current exprssion utility factory.
     *
     * @return the current expression utility factory.
     */
    public static ExpressionUtilInterface getExpressionUtil() 
    {
        return expressionUtil;
    }

    /**
     * this method is just for convenince and compiles the given
     * expression string.
     *
     * @param expressionString The expression as a string
     * @return the compiles expression as an expression element.
     * @throws ParseException in case of a parse error.
     * @see Expression#compile(String)
     */
    public static ExpressionInterface createExpression(String expressionString) throws ParseException 
    {
        // Each call parses anew; nothing is cached.
        return Expression.compile(expressionString);
    }
}
