package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.VariableNotFoundException;

import java.util.Set;

/**
 * A boolean expression: an operator with its operands.
 */
public interface ExpressionInterface extends ExpressionElementInterface 
{
    /**
     * evaluate the expression against the specified data.
     *
     * @param data Data vector to evaluate the expression against
     * @return whether this expression evaluates to true.
     */
    public boolean evaluate(DataVectorInterface data) 
            throws VariableNotFoundException, IncompatibleTypeException, EvaluateException;

    /**
     * @return the set of variables referenced in this expression.
     */
    public Set extractVariables() throws EvaluateException;

    /**
     * @return left hand side expression
     */
    public ExpressionElementInterface getLeftExpression();

    /**
     * @return right hand side expression
     */
    public ExpressionElementInterface getRightExpression();

    /**
     * @return if the expression has a right hand side.
     */
    public boolean hasRightExpression();

    /**
     * @return the text of the operator.
     */
    public String getOperator();
}
