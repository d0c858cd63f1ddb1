package com.ralnoro.rpf;

/**
 * An action that a rule hands to its targets when it matches. The library's caller implements it.
 */
public interface ActionInterface {
}
