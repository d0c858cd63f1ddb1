package com.ralnoro.rpf.data;

import java.text.MessageFormat;

/**
 * Represents a string in the rule processing framework.
 */
public final class CharacterValue implements ValueInterface {

    private final String _value;

    /**
     * Creates a string variable.
     */
    public CharacterValue(String value) {
		// Surrounding whitespace is dropped, so "a " and " a" compare equal; a null value throws
		// here.
		_value = value.trim();
    }

    /**
    * Less than comparison for Strings
    */
    public boolean lt(ValueInterface that)
		throws IncompatibleTypeException {
		// With a missing operand the comparison is delegated to the missing value with the
		// operator reversed, since a < b is the same as b > a.
		if(that instanceof MissingValue) return that.gt(this);
		CharacterValue rightString = getStringVariable(that);
		return (_value.compareTo(rightString._value) < 0);
    }

	/**
	* Less than or equal comparison for Strings
	*/
	public boolean le(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.ge(this);
			CharacterValue rightString = getStringVariable(that);
			return (_value.compareTo(rightString._value) <= 0);
	}

	/**
	* Greater than comparison for two Strings
	*/
	public boolean gt(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.lt(this);
			CharacterValue rightString = getStringVariable(that);
			return (_value.compareTo(rightString._value) > 0);
	}

	/**
	* Greater than or equal comparison for two Strings
	*/
	public boolean ge(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.le(this);
			CharacterValue rightString = getStringVariable(that);
			return (_value.compareTo(rightString._value) >= 0);
	}

	/**
	* Equality comparison for two Strings, this is case sensitive
	*/
	public boolean eq(ValueInterface that)
		throws IncompatibleTypeException {
		// Equality is symmetric, so the missing value is asked with the same operator.
		if(that instanceof MissingValue) return that.eq(this);
			CharacterValue thatString = getStringVariable(that);
			return (_value.equals(thatString._value));
	}

	/**
	* Not equal comparison for two Strings - this is case sensitive
	*/
	public boolean ne(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return that.ne(this);
			CharacterValue thatString = getStringVariable(that);
			return (!_value.equals(thatString._value));
	}

	/**
	* Indicates whether this string contains the supplied string.
	*  This is case sensitive.
	* @return true or false
	*/
	public boolean contains(ValueInterface that)
		throws IncompatibleTypeException {
		// Containment and prefix tests are always false against a missing value.
		if(that instanceof MissingValue) return false;
			CharacterValue thatString = getStringVariable(that);
			// An empty right-hand string is contained in any value, so this returns true for it.
			return (_value.indexOf(thatString._value) > -1);
	}

	/**
	*  Indicates whether this string begins with the supplied string.
	*  The string beginning needs to match case to return true
	* @return true or false
	*/
	public boolean startsWith(ValueInterface that)
		throws IncompatibleTypeException {
		if(that instanceof MissingValue) return false;
			CharacterValue thatString = getStringVariable(that);
			return (_value.startsWith(thatString._value));
	}

	private CharacterValue getStringVariable(ValueInterface that)
		throws IncompatibleTypeException {
		// Comparing against any other value kind, such as a number, throws instead of returning
		// false.
		if( ! (that instanceof CharacterValue)) {
			Object[] params = { this.getClass(), that.getClass() };
			throw new IncompatibleTypeException(MessageFormat.format(RB.getStringResource("CharacterValue.getStringVariable.IncompatibleType.fmt.txt"), params));
		}
		return (CharacterValue) that;
	}
	/**
	 * Returns the string representation of this value.  The string is contained
	 *  in double quotations.
	 * @return the string representation of this value
	 */
	public String toString() {
		// Quotes are added only for display; the stored value has none.
		return "\"" + _value + "\"";
	}
}
