package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.data.Variable;

import java.util.List;

/**
 * Gives access to the variables of an expression.
 */
public interface ExpressionUtilInterface 
{
    /**
     * @param expr a variable element
     * @return the variable
     */
    public Variable getVariable(ExpressionElementInterface expr);

    /**
     * @param expr a variable or formatted variable element
     * @return the list of levels of the variable.
     */
    public List getLevels(ExpressionElementInterface expr);

    /**
     * @param expr a formatted variable element
     * @return the variable
     */
    public Variable getFormattedVariable(ExpressionElementInterface expr);
}
