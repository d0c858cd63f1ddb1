/*
 * Thrown by DataVector lookups when no value is stored under the requested name.
 */
package com.ralnoro.rpf.data;

import com.ralnoro.rpf.exception.RuleProcessingException;

public final class VariableNotFoundException extends RuleProcessingException {
    public VariableNotFoundException(String message) {
        super(message);
    }

}
