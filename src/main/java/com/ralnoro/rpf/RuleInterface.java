package com.ralnoro.rpf;

import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.VariableNotFoundException;
import com.ralnoro.rpf.expr.EvaluateException;
import com.ralnoro.rpf.expr.ExpressionInterface;

import java.util.Set;

/**
 * A rule pairs a boolean expression with targets and actions; execute reports whether the
 * expression matched.
 */
public interface RuleInterface {
    /**
     * Executes the rule against the specified <tt>data</tt>.
     * @param data
     * @return boolean
     * @exception VariableNotFoundException
     * @exception IncompatibleTypeException
     * @exception EvaluateException
     */
    public boolean execute(DataVectorInterface data)
        throws VariableNotFoundException, IncompatibleTypeException, EvaluateException;
    /**
     * Extracts the variables that are referenced in the expressions of this rule.
     * @return Set The set of all variable names.
     * @exception EvaluateException
     */
    public Set extractVariables() throws EvaluateException;

    /**
     * Associates the specified <tt>target</tt>, if the rule matches, with the
     * specified <tt>action</tt>.
     * @param target
     * @param action
     */
    public void add(TargetInterface target, ActionInterface action);

    /**
     * Associates the specified <tt>target</tt>, if the rule matches, with the
     * specified <tt>actions</tt>.
     * @param target
     * @param actions
     */
    public void add(TargetInterface target, ActionInterface[] actions);

    /**
     * Returns the expression associated with the rule.
     * @return com.ralnoro.rpf.expr.ExpressionInterface The expression associated with the rule.
     */
    public ExpressionInterface getExpression();

    /**
     * Sets the expression associated with the rule.
     * @param expression The new expression.
     */
    public void setExpression(ExpressionInterface expression);
}
