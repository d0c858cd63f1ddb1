/*
 * Represents an absent value in comparisons. Against a NumericValue or CharacterValue each
 * operator passes the call to a constant of that kind, against another MissingValue it returns a
 * fixed answer, and against any other kind it throws IncompatibleTypeException. NumericValue and
 * CharacterValue hand their own comparisons to the mirrored operator here when their operand is
 * missing, so either operand order gives the same answer.
 */
package com.ralnoro.rpf.data;

import java.text.MessageFormat;

public final class MissingValue implements ValueInterface {
	/**
	 * A missing string compares as the empty string, which is less than any non-empty string and
	 * equal to a CharacterValue of blanks, because that constructor trims.
	 */
	public static final CharacterValue CHARACTER_VAlUE = new CharacterValue("");
     /**
      * A missing number compares as -2147483648, so missing lt 5 becomes NUMERIC_VALUE.lt(5) and
      * gives true, while missing eq 0 gives false.
      */
     public static final NumericValue NUMERIC_VALUE = new NumericValue(Integer.MIN_VALUE);

     /**
     * Less than comparison for Missing Variable
     */
     public boolean lt(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.lt(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.lt(that);
         else {
			// Reached only for an operand that is neither numeric nor character; this throws
			// unless it is another MissingValue, and two missing values count as equal, hence
			// false here and for gt and ne, true for le, ge and eq.
			assertMissingVariable(that);
			return false;
         }
         }

	/**
     * Less than or equal comparison for MissingValue
     */
     public boolean le(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.le(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.le(that);
         else {
			assertMissingVariable(that);
			return true;
         }
	}

	/**
     * Greater than comparison for MissingValue
     */
     public boolean gt(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.gt(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.gt(that);
         else {
			assertMissingVariable(that);
			return false;
         }
	}

	/**
     * Greater than or equal comparison for MissingValue
     */
     public boolean ge(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.ge(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.ge(that);
         else {
			assertMissingVariable(that);
			return true;
         }
	}

	/**
     * Equality comparison for MissingValue
     */
     public boolean eq(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.eq(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.eq(that);
         else {
			assertMissingVariable(that);
			return true;
          }
	}

	/**
     * Not equal comparison for MissingValue
     */
     public boolean ne(ValueInterface that)
          throws IncompatibleTypeException {
         if(that instanceof NumericValue) return NUMERIC_VALUE.ne(that);
         else if(that instanceof CharacterValue) return CHARACTER_VAlUE.ne(that);
         else {
			assertMissingVariable(that);
			return false;
          }
	}

	private void assertMissingVariable(ValueInterface that)
		throws IncompatibleTypeException {
			if(! (that instanceof MissingValue)) {
				Object[] params = { this.getClass(), that.getClass() };
				throw new IncompatibleTypeException(MessageFormat.format(RB.getStringResource("MissingValue.getStringVariable.IncompatibleType.fmt.txt"), params));
			}
	}
	/**
	 * Returns the string representation of this value.
	 * @return the string representation of this value
	 */
	public String toString() {
		return "missing";
	}
}
