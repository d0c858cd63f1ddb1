/*
 * Thrown when a value comparison gets an operand of a kind it cannot compare.
 */
package com.ralnoro.rpf.data;

import com.ralnoro.rpf.exception.RuleProcessingException;

public final class IncompatibleTypeException extends RuleProcessingException {
    public IncompatibleTypeException(String message) {
        super(message);
    }
}
