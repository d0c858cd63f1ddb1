package com.ralnoro.rpf.expr;

/**
 * A primitive element: number, character value, missing value or variable.
 */
public interface PrimitiveInterface extends ExpressionElementInterface 
{
}
