package com.ralnoro.rpf.data;

/**
 * The data an expression is evaluated against: named values, formatted values and drill levels.
 */
public interface DataVectorInterface {
    /**
     * Returns the value of the variable with the specified <tt>name</tt>.
     * @param name
     * @return the value of the variable
     * @exception VariableNotFoundException The variable has no value.
     */
    public ValueInterface getValue(String name) throws VariableNotFoundException;

    /**
     * Returns the formatted value of the variable with the specified <tt>name</tt>.
     * @param name
     * @return the formatted value of the variable
     * @exception VariableNotFoundException The variable has no formatted value.
     */
    public ValueInterface getFormattedValue(String name) throws VariableNotFoundException;

    /**
     * Sets the value of the variable with the specified <tt>name</tt>.
     * @param name
     * @param value
     */
    public void setValue(String name, ValueInterface value);

    /**
     * Indicates whether the data is drilled to the specified <tt>level</tt>.
     * @param level
     * @return boolean
     */
    public boolean isDrilledToLevel(Level level);
}
