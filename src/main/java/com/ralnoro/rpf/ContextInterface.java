package com.ralnoro.rpf;

import java.util.Collection;

/**
 * An ordered collection of rules that the rule engine evaluates together.
 */
public interface ContextInterface {
    /**
     * Returns the rules of this context, in the order they were added.
     * @return Collection The rules.
     */
    public Collection getRules();

    /**
     * Indicates whether this context holds no rules.
     * @return boolean <tt>true</tt> if there are no rules.
     */
    public boolean isEmpty();

    /**
     * Adds the specified rule, unless it is already in this context.
     * @param ri
     */
    public void addRule(RuleInterface ri);

    /**
     * Removes the specified rule.
     * @param ri
     * @exception java.util.NoSuchElementException The rule is not in this context.
     */
    public void remove(RuleInterface ri);
}
