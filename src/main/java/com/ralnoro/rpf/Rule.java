package com.ralnoro.rpf;

import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.VariableNotFoundException;
import com.ralnoro.rpf.exception.ParseException;
import com.ralnoro.rpf.expr.EvaluateException;
import com.ralnoro.rpf.expr.Expression;
import com.ralnoro.rpf.expr.ExpressionInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps targets in first-added order in an array, and per target both an ordered action set, which
 * rejects duplicates, and an array snapshot of that set used during execution.
 */
public class Rule implements RuleInterface {

    private Map _targetsToActionSets = new HashMap();
    private Map _targetsToActionArrays = new HashMap();

    /**
     * Starts as a shared empty array so execute and getTargets work before any target is added.
     */
    private TargetInterface[] _targets = EMPTY_TARGET_ARRAY;
    private static final TargetInterface[] EMPTY_TARGET_ARRAY = new TargetInterface[0];

    private ExpressionInterface _expression = null;

    /**
     * Compiles the specified text into an expression and creates a rule with that expression.
     * @param expression The text to parse into an expression.
     * @exception ParseException <tt>expression</tt> is not a valid expression.
     */
    public Rule(String expression) throws ParseException {
        _expression = Expression.compile(expression);
    }

    /**
     * Creates a rule with the specified expression.
     * @param expr The expression of the rule.
     */
    public Rule(ExpressionInterface expr) {
        _expression = expr;
    }

    protected boolean evaluate(DataVectorInterface data)
        throws VariableNotFoundException, IncompatibleTypeException, EvaluateException {
        return _expression.evaluate(data);
    }


    /**
     * @see com.ralnoro.rpf.RuleInterface#extractVariables()
     */
    public Set extractVariables() throws EvaluateException {
        return _expression.extractVariables();
    }

    /**
     * Returns the expression of this rule.
     * @return com.ralnoro.rpf.expr.ExpressionInterface The expression of this rule.
     */
    public ExpressionInterface getExpression() {
        return _expression;
    }

    /**
     * Sets the expression of this rule.
     * @param expr The new expression.
     */
    public void setExpression(ExpressionInterface expr) {
        _expression = expr;
    }

    /**
     * Returns the string version of this rule.
     * @return java.lang.String The string version of this rule.
     */
    public String toString() {
        return _expression.toString();
    }

    /**
     * @see com.ralnoro.rpf.RuleInterface.add(TargetInterface, ActionInterface)
     */
    public void add(TargetInterface target, ActionInterface action) {
        // These checks only run when assertions are enabled; otherwise nulls are stored as given.
        assert target != null : "Tried to add null as a target.";
        assert action != null : "Tried to add null as an action.";

        LinkedHashSet actions = addTarget(target);
        ActionInterface[] actionArray = null;
        // The array snapshot is rebuilt only when the action was new, so re-adding an existing
        // action keeps its original position.
        if (actions.add(action)) {
            actionArray = new ActionInterface[actions.size()];
            Iterator iterator = actions.iterator();
            for (int i = 0; iterator.hasNext(); i++) {
                actionArray[i] = ((ActionInterface) iterator.next());
            }
            _targetsToActionArrays.put(target, actionArray);
        }
    }

    /**
     * Executes this rule using the specified data.  The return value indicates
     * whether this rule matched.
     *
     * @param data The data vector.
     * @return boolean True if this expression matches the data.
     */
    public boolean execute(DataVectorInterface data)
        throws VariableNotFoundException, IncompatibleTypeException, EvaluateException {
        boolean matched = false;
        // Returns true whenever the expression matches, even when no targets are registered;
        // targets run in the order they were first added, and each target's actions in insertion
        // order.
        if (evaluate(data)) {
            matched = true;
            for (int i = 0; i < _targets.length; i++) {
                TargetInterface target = _targets[i];
                // Every target in the array also has an action array, because addTarget gives a new
                // target an empty one; a target added with an empty action array runs nothing.
                ActionInterface[] actions = getActionsForTarget(target);
                for (int j = 0; j < actions.length; j++) {
                    target.execute(actions[j]);
                }
            }
        }
        return matched;
    }

    /**
     * Registers the target if it is new and returns its set of actions.
     *
     * @param target
     * @return LinkedHashSet The actions associated with the target.
     */
    private LinkedHashSet addTarget(TargetInterface target) {
        LinkedHashSet actions = null;
        // A target is appended to the array only once; later adds reuse its existing action set.
        if (!_targetsToActionSets.containsKey(target)) {
            actions = new LinkedHashSet();
            _targetsToActionSets.put(target, actions);
            _targetsToActionArrays.put(target, new ActionInterface[0]);
            int oldLength = 0;
            if (_targets != null) {
                oldLength = _targets.length;
            }

            // Grows the array by exactly one slot each time, so adding n targets copies about n
            // squared over two elements in total.
            TargetInterface[] newTargets = new TargetInterface[oldLength + 1];
            for (int i = 0; i < oldLength; i++) {
                newTargets[i] = _targets[i];
            }
            newTargets[oldLength] = target;

            _targets = newTargets;
        }
        else {
            actions = (LinkedHashSet) _targetsToActionSets.get(target);
        }
        return actions;
    }

    /**
     * Adds an association between the specified target and the specified actions.
     * The target is executed when the rule evaluates to true.  Executing the
     * target results in the specified action being executed on the receiver.
     * Multiple actions can be associated with the same target.  In that case,
     * each action is executed on the receiver for that target.  The actions
     * are executed in the order they were added to this rule.
     *
     * @param target The target with which to associate the actions.
     * @param actionArray The actions to associate with the target.
     */
    public void add(TargetInterface target, ActionInterface[] actionArray) {
        // The target is registered even when actionArray is empty or adds nothing new.
        LinkedHashSet actions = addTarget(target);
        boolean changed = false;
        ActionInterface[] intermediateActionArray = null;
        for (int i = 0; i < actionArray.length; i++) {
            if (actions.add(actionArray[i])) {
                changed = true;
            }
        }
        // Rebuilds the snapshot once after all additions instead of once per action.
        if (changed) {
            intermediateActionArray = new ActionInterface[actions.size()];
            Iterator iterator = actions.iterator();
            int k;
            for (k = 0; iterator.hasNext(); k++) {
                intermediateActionArray[k] = (ActionInterface) iterator.next();
            }
            _targetsToActionArrays.put(target, intermediateActionArray);
        }
    }

    /**
     * Returns the actions associated with the specified target.
     *
     * @param target The target for which to return actions.
     * @return Arrays of actions associated with target.
     */
    private ActionInterface[] getActionsForTarget(TargetInterface target) {
        return (ActionInterface[])_targetsToActionArrays.get(target);
    }

    /**
     * Returns the targets of this rule.
     * @return The targets.
     */
    public TargetInterface[] getTargets() {
        // Returns a copy so callers cannot reorder or replace the rule's targets.
        TargetInterface[] copy = new TargetInterface[_targets.length];
        System.arraycopy(_targets, 0, copy, 0, _targets.length);
        return copy;
    }

}
