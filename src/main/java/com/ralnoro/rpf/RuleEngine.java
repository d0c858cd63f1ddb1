package com.ralnoro.rpf;

import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.VariableNotFoundException;
import com.ralnoro.rpf.expr.EvaluateException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RuleEngine {
    /**
          * Evaluates the rules in the specified <tt>context</tt> using the specified
          * <tt>data</tt>.
          *
          * @param context The context containing the rules.
          * @param data The data vector to evaluate the rules against.
          */
    public static void evaluateRules(ContextInterface context, DataVectorInterface data)
        throws VariableNotFoundException, IncompatibleTypeException, EvaluateException {
        // Rules run in the context's order; the first exception stops the loop and leaves later
        // rules unexecuted.
        for (Iterator i = context.getRules().iterator(); i.hasNext();) {
            ((RuleInterface) i.next()).execute(data);
        }
    }

    /**
     * Extracts all of the variables that are referenced in the rules of the
     * specified <tt>context</tt>.
     *
     * @param context The context from which to extract the variables.
     * @return Set The set of all referenced variables.
     * @exception EvaluateException An exception has occurred while extracting the variables.
     */
    public static Set extractVariables(ContextInterface context) throws EvaluateException {
        // Variables referenced by several rules appear once, since the results are merged into one
        // set.
        Set variables = new HashSet();
        for (Iterator i = context.getRules().iterator(); i.hasNext();) {
            variables.addAll(((RuleInterface) i.next()).extractVariables());
        }
        return variables;
    }

}
