package com.ralnoro.rpf.data;

import java.text.MessageFormat;

/**
 * Compares numbers as doubles; any other value kind throws, except a missing value, which is
 * handled by reversing the operator.
 */
public final class NumericValue implements ValueInterface{

    private final double _value;

    /**
     * Creates value from a double value.
     */
    public NumericValue(double d) {
		_value = d;
    }

	  /**
	  * Equality comparison for two numbers
	  */
	  public boolean eq(ValueInterface that)
		    throws IncompatibleTypeException {
		     if(that instanceof MissingValue) return that.eq(this);
		     else {
			     NumericValue thatNumber = getNumberVariable(that);
			     // Uses primitive double comparison, so NaN is never equal to anything, itself
			     // included.
			     return _value == thatNumber._value;
		     }
	  }

	/**
	* Greater than or equal to comparison for two numbers
	*/
	public boolean ge(ValueInterface that)
		throws IncompatibleTypeException {
			// x >= missing is answered as missing <= x, so the reversed operator keeps the meaning.
			if(that instanceof MissingValue) return that.le(this);
				NumericValue thatNumber = getNumberVariable(that);
				return _value >= thatNumber._value;
	}

	/**
	* Greater than comparison for two numbers
	*/
	public boolean gt(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.lt(this);
			NumericValue thatNumber = getNumberVariable(that);
			return _value > thatNumber._value;
	}

	/**
	* Less than or equal comparison for two numbers
	*/
	public boolean le(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.ge(this);
			NumericValue thatNumber = getNumberVariable(that);
			return _value <= thatNumber._value;
	}

	/**
	* Less than comparison for two numbers
	*/
	public boolean lt(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.gt(this);
			NumericValue thatNumber = getNumberVariable(that);
			return _value < thatNumber._value;
	}

	/**
	* Not equal comparison for two numbers
	*/
	public boolean ne(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.ne(this);
			NumericValue thatNumber = getNumberVariable(that);
			return _value != thatNumber._value;
	}

	private NumericValue getNumberVariable(ValueInterface that)
		throws IncompatibleTypeException {
			// Comparing a number with a string throws instead of converting either side.
			if(! (that instanceof NumericValue)) {
				Object[] params = { this.getClass(), that.getClass() };
				throw new IncompatibleTypeException(MessageFormat.format(RB.getStringResource("NumericValue.getStringVariable.IncompatibleType.fmt.txt"), params));
			}
			return (NumericValue) that;
	}

	/**
	 * @return the double
	 */
	public double getValue() {
		return _value;
	}

	/**
	 * Returns the string representation of this value.
	 * @return the string representation of this value.
	 */
	public String toString() {
		// Whole numbers print with a decimal part, for example 5 prints as "5.0".
		return Double.toString(_value);
	}
}
