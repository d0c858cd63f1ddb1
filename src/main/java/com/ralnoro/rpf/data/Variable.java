/*
 * Pairs a variable name with a formatted flag; equality and hash code use only the name, so two
 * variables that differ just in the flag count as the same key in sets and maps.
 */
package com.ralnoro.rpf.data;

public class Variable {

    private boolean _formatted;
    private String _name;

    public Variable(String name, boolean formatted) {
        _name = name;
        _formatted = formatted;
    }

    /**
     * The one-argument form leaves the flag false.
     */
    public Variable(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public boolean isFormatted() {
        return _formatted;
    }

    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof Variable) {
            Variable var = (Variable) object;
            equals = var.getName().equals(_name);
        }
        return equals;
    }

    public int hashCode() {
        return _name.hashCode();
    }

    public String toString() {
        return _name;
    }

}
