package com.ralnoro.rpf.data;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Names are stored upper-case, and equality and hash code ignore case, so levels built from
 * differently cased text are equal.
 */
public class Level {
    private final String _dimension;
    private final String _level;
    private final String _hierarchy;
    private String _toString = null;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; a real hash equal to it is recomputed
     * on each call, with the same result.
     */
    private int _hashCode = Integer.MIN_VALUE;
    /**
     * Creates a level with the specified <tt>dimension</tt>, <tt>hierarchy</tt>,
     * and <tt>level</tt>.
     * @param dimension
     * @param hierarchy
     * @param level
     */
    public Level(String dimension, String hierarchy, String level) {
        _dimension = dimension.toUpperCase();
        _hierarchy = hierarchy.toUpperCase();
        _level = level.toUpperCase();
    }
    /**
     * Creates a level from the specified <tt>string</tt>.
     *
     * @param string The string representation of the level.  The format of the string
     *        is one or more bracketed signifiers, separated with periods.  The first
     *        signifier is the dimension.  The second is the hierarchy.  The third is
     *        the level.  For example, to represent the State level of the Marketing
     *        hierarchy of the Customer dimension, use the string
     *        <tt>[Customer].[Marketing].[State]</tt>.  If the third signifier is
     *        omitted, the first signifier is used as both the dimension and the
     *        hierarchy, and the second signifier is the level.  For example,
     *        <tt>[Product].[Sizes]</tt> represents the Sizes level of the Product
     *        hierarchy of the Product dimension.
     * @exception java.lang.IllegalArgumentException {@code string} is not in the
     *            correct format.
     */
    public Level(String string) throws IllegalArgumentException {
        // Returning the delimiters as tokens lets the parser check every bracket and period.
        StringTokenizer st = new StringTokenizer(string, "[].", true);
        String dimension = null;
        String hierarchy = null;
        String level = null;

        boolean ok = true;
        try {
            // Each check is combined with &= so all tokens are consumed before validity is
            // decided; the first bad token still causes a failure.
            ok &= st.nextToken().equals("[");
            dimension = st.nextToken();
            ok &= st.nextToken().equals("]");
            ok &= st.nextToken().equals(".");
            ok &= st.nextToken().equals("[");
            hierarchy = st.nextToken();
            ok &= st.nextToken().equals("]");

            // Without a third part, "[Product].[Sizes]" becomes dimension PRODUCT, hierarchy
            // PRODUCT and level SIZES.
            if (st.hasMoreTokens()) {
                ok &= st.nextToken().equals(".");
                ok &= st.nextToken().equals("[");
                level = st.nextToken();
                // Tokens left after the third closing bracket are ignored rather than rejected.
                ok &= st.nextToken().equals("]");
            }
            else {
                level = hierarchy;
                hierarchy = dimension;
            }
        }
        catch (NoSuchElementException ex) {
            ok = false;
        }
        if (!ok) {
            throw new IllegalArgumentException(RB.getStringResource("Level.Constructor.IllegalArgument.txt"));
        }
        // Empty brackets such as "[]" yield "]" as the name token and then fail the next bracket
        // check, so names are never empty here.
        _dimension = dimension.toUpperCase();
        _hierarchy = hierarchy.toUpperCase();
        _level = level.toUpperCase();
    }
    /**
     * Returns the level name.
     * @return String The name of the level.
     */
    public String getLevel() {
        return _level;
    }
    /**
     * Returns the dimension name.
     * @return String The name of the dimension.
     */
    public String getDimension() {
        return _dimension;
    }
    /**
     * Returns the hierarchy name.
     * @return String The name of the hierarchy.
     */
    public String getHierarchy() {
        return _hierarchy;
    }

    /** Returns the string representation of the level.
     * @see com.ralnoro.rpf.data.Level#Level(String)
     */
    public String toString() {
        if (_toString == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("[").append(_dimension).append("].[").append(_hierarchy).append("].[").append(_level).append("]");
            _toString = sb.toString();
        }
        return _toString;
    }
    /**
     * Returns the hash code for the level.
     * @return int The hash code.
     * @see java.lang.String#hashCode()
     */
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            // Upper-casing here matches the case-insensitive equals, so equal levels share a hash
            // code.
            _hashCode = toString().toUpperCase().hashCode();
        }
        return _hashCode;
    }
    /**
     * Indicates whether the specified <tt>object</tt> is equal to this level.
     * @param object The object to compare.
     * @return boolean <tt>true</tt> if {@code object} represents the same
     *                 level as this one.
     */
    public boolean equals(Object object) {
        if (object instanceof Level) {
            Level level = (Level) object;
            return toString().equalsIgnoreCase(level.toString());
        }
        return false;
    }
}
