package com.ralnoro.rpf;

/**
 * Receives the actions of a rule when the rule matches. The library's caller implements it.
 */
public interface TargetInterface {
    /**
     * Executes the specified action on this target.
     * @param action
     */
    public void execute(ActionInterface action);
}
