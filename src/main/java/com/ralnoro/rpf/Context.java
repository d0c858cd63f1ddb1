/*
 * Keeps an ordered list of rules, each added only once by equals, and hands callers a read-only
 * view of it; removing a rule that is not held throws NoSuchElementException.
 */
package com.ralnoro.rpf;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class Context implements ContextInterface {
	private List _rules = new LinkedList();

	/**
	 * @see com.ralnoro.rpf.ContextInterface#getRules()
	 */
	public Collection getRules() {
		return Collections.unmodifiableCollection(_rules);
	}
	/**
	 * @see com.ralnoro.rpf.ContextInterface#isEmpty()
	 */
	public boolean isEmpty() {
		return _rules.isEmpty();
	}
	/**
	 * @see com.ralnoro.rpf.ContextInterface#addRule(RuleInterface)
	 */
	public void addRule(RuleInterface ri) {
		// The contains scan means adding an equal rule again leaves the list and its order
		// unchanged.
		if ( ! _rules.contains(ri)) {
			_rules.add(ri);
		}
	}
	/**
	 * @see com.ralnoro.rpf.ContextInterface#remove(RuleInterface)
	 */
	public void remove(RuleInterface ri) {
		if ( ! _rules.remove(ri)) {
			throw new NoSuchElementException(RB.getStringResource("Context.remove.NoSuchElementException.txt"));
		}
	}
}
