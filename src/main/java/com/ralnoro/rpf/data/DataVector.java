package com.ralnoro.rpf.data;

import java.text.MessageFormat;
import java.util.HashMap;

public class DataVector implements DataVectorInterface {

    private HashMap _variables = new HashMap();
    /**
     * Drill levels are keyed by dimension and hierarchy only, so one level is kept per hierarchy
     * and a later set replaces the earlier one.
     */
    private HashMap _drillLevels = new HashMap();
    private HashMap _formattedVariables = new HashMap();

    /**
     * @see com.ralnoro.rpf.data.DataVectorInterface#getValue(String)
     */
    public ValueInterface getValue(String name) throws VariableNotFoundException {
        ValueInterface value = (ValueInterface) _variables.get(name);
        // Null and absent are the same here, so a variable set to null also counts as not found.
        if (value == null) {
            throw new VariableNotFoundException(MessageFormat.format(RB.getStringResource("DataVector.getValue.VariableNotFound.fmt.txt"), name));
        }
        return value;
    }

    /**
     * Returns the value of the formatted variable with the specified <tt>name</tt>.
     * @param name
     * @return the value of the formatted variable
     */
    public ValueInterface getFormattedValue(String name) throws VariableNotFoundException {
        // Formatted values are kept apart from raw values; a name may be set in one map and
        // missing in the other.
        ValueInterface value = (ValueInterface) _formattedVariables.get(name);
        if (value == null) {
            throw new VariableNotFoundException(MessageFormat.format(RB.getStringResource("DataVector.getFormattedValue.VariableNotFound.fmt.txt"), name));
        }
        return value;
    }

    /**
     * @see com.ralnoro.rpf.data.DataVectorInterface#setValue(String, ValueInterface)
     */
    public void setValue(String name, ValueInterface value) {
        _variables.put(name, value);
    }
    /**
     * Sets the value of a formatted variable with the specified <tt>name</tt> and
     * <tt>value</tt>.
     * @param name
     * @param value
     */
    public void setFormattedValue(String name, ValueInterface value) {
        _formattedVariables.put(name, value);
    }
    /**
     * Sets the drill level for the specified <tt>dimension</tt> and <tt>hierarchy</tt>.
     * @param dimension
     * @param hierarchy
     * @param level
     */
    public void setDrillLevel(String dimension, String hierarchy, String level) {
        setDrillLevel(new Level(dimension, hierarchy, level));
    }
    /**
     * Sets the specified drill <tt>level</tt>.
     * @param level
     */
    public void setDrillLevel(Level level) {
        String key = getKey(level);
        _drillLevels.put(key, level);
    }

    /**
     * @see com.ralnoro.rpf.data.DataVectorInterface#isDrilledToLevel(Level)
     */
    public boolean isDrilledToLevel(Level level) {
        Level current = (Level) _drillLevels.get(getKey(level));
        // True only when the stored level for this dimension and hierarchy is the same level,
        // compared ignoring case.
        return current == null ? false : current.equals(level);
    }

    private static final String getKey(Level level) {
        return getKey(level.getDimension(), level.getHierarchy());
    }

    private static final String getKey(String dimension, String hierarchy) {
        // For dimension "Customer" and hierarchy "Marketing" the key is "[Customer].[Marketing]";
        // Level already upper-cases both, so keys match regardless of input case.
        return new StringBuffer().append('[').append(dimension).append("].[").append(hierarchy).append(']').toString();
    }
    /**
     * Returns a string representation of this data.
     * @return the string representation of this data.
     */
    public String toString() {
        return new StringBuffer().append("Drill Levels: ").append(_drillLevels).append(" Variables: ").append(_variables).append(_formattedVariables).toString();
    }
    /**
     * Clears out the vector as if it were newly created.
     */
    public void clear() {
        // All three maps are emptied, so a vector can be reused between rows.
        _variables.clear();
        _drillLevels.clear();
        _formattedVariables.clear();
    }
}
