/*
 * Tests the data package. A DataVector keeps a plain and a formatted value for each name, plus
 * drill levels. Level text is parsed, and levels compare without regard to case. Numeric and
 * character values are compared, and the missing value is ranked against both. The last test also
 * runs compiled expressions against a vector, so the rules for missing are checked through
 * expression evaluation as well.
 */
package com.ralnoro.rpf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.rpf.expr.Expression;

import org.junit.Test;

public class DataTest {

    @Test
    public void dataVectorHoldsValuesAndDrillLevels() throws Exception {
        DataVector data = new DataVector();
        NumericValue one = new NumericValue(1);
        CharacterValue text = new CharacterValue("1.0");
        data.setValue("x", one);
        data.setFormattedValue("x", text);
        // The plain and formatted values of one name are stored separately, so setting the
        // formatted x leaves the plain x in place.
        assertEquals(one, data.getValue("x"));
        assertEquals(text, data.getFormattedValue("x"));

        data.setDrillLevel("Customer", "Marketing", "State");
        // Level names are compared without regard to case, so this mixed-case text matches the
        // level that was set from three separate names.
        assertTrue(data.isDrilledToLevel(new Level("[CUSTOMER].[marketing].[State]")));
        data.setDrillLevel(new Level("[Customer].[Marketing].[City]"));
        assertFalse("a later level of the same hierarchy replaces the earlier",
                data.isDrilledToLevel(new Level("Customer", "Marketing", "State")));
        assertTrue(data.isDrilledToLevel(new Level("Customer", "Marketing", "City")));
        // toString upper-cases levels and keys each drill level by its dimension and hierarchy. It
        // lists plain values and then formatted ones, printing the numeric 1 as 1.0 and the
        // character value in quotes.
        assertEquals("Drill Levels: {[CUSTOMER].[MARKETING]=[CUSTOMER].[MARKETING].[CITY]} Variables: {x=1.0}{x=\"1.0\"}",
                data.toString());

        // clear drops plain values, formatted values and drill levels alike, so every lookup below
        // fails.
        data.clear();
        assertFalse(data.isDrilledToLevel(new Level("Customer", "Marketing", "City")));
        try {
            data.getValue("x");
            fail();
        }
        catch (VariableNotFoundException expected) {
        }
        try {
            data.getFormattedValue("x");
            fail();
        }
        catch (VariableNotFoundException expected) {
        }
    }

    @Test
    public void levelReadsThreeAndTwoPartTextAndIgnoresCase() {
        Level level = new Level("[Customer].[Marketing].[State]");
        assertEquals("CUSTOMER", level.getDimension());
        assertEquals("MARKETING", level.getHierarchy());
        assertEquals("STATE", level.getLevel());
        // A two-part level uses its hierarchy name as the dimension too: [Product].[Sizes] equals
        // [Product].[Product].[Sizes], and it prints that way.
        assertEquals(new Level("[Product].[Product].[Sizes]"), new Level("[Product].[Sizes]"));
        assertEquals("[PRODUCT].[PRODUCT].[SIZES]", new Level("[product].[Sizes]").toString());
        assertEquals(level, new Level("customer", "MARKETING", "state"));
        // Levels that differ only in case are equal and must also hash alike, or they would not
        // match as keys in sets and maps.
        assertEquals(level.hashCode(), new Level("customer", "MARKETING", "state").hashCode());
        assertNotEquals(level, new Level("Customer", "Marketing", "City"));
        // A level never equals a String, even one that matches its toString text.
        assertNotEquals(level, "[CUSTOMER].[MARKETING].[STATE]");

        // Each text breaks the required form: it is empty, uses parentheses, has no dot, leaves a
        // bracket unclosed, uses a wrong separator or has an empty name. All of them give the one
        // message checked below.
        String[] bad = { "", "(A).[B]", "[Customer][Marketing]",
                "[A].[B].[C", "[A].[B]x[C]", "[].[B]" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new Level(bad[i]);
                fail(bad[i]);
            }
            catch (IllegalArgumentException e) {
                assertEquals("A level must be written as [Dimension].[Hierarchy].[Level] or [Hierarchy].[Level].",
                        e.getMessage());
            }
        }
    }

    @Test
    public void valuesCompareWithTheirOwnKind() throws Exception {
        NumericValue two = new NumericValue(2);
        NumericValue three = new NumericValue(3);
        assertTrue(two.lt(three) && two.le(two) && three.gt(two) && three.ge(three) && two.eq(two) && two.ne(three));
        assertFalse(three.lt(two) || three.le(two) || two.gt(three) || two.ge(three) || two.eq(three) || two.ne(two));

        CharacterValue ab = new CharacterValue(" ab ");
        CharacterValue b = new CharacterValue("b");
        // Character values ignore surrounding spaces when compared, so " ab " equals "ab", but
        // they respect case, so it does not equal "AB". In the ordering, "ab" comes before "b".
        assertTrue(ab.lt(b) && ab.le(ab) && b.gt(ab) && b.ge(b) && ab.eq(new CharacterValue("ab")) && ab.ne(b));
        assertFalse(ab.eq(new CharacterValue("AB")));
        assertTrue(ab.contains(b) && ab.startsWith(new CharacterValue("a")));
        assertFalse(ab.contains(new CharacterValue("c")) || ab.startsWith(b));
        // contains and startsWith return false against the missing value instead of throwing.
        assertFalse(ab.contains(new MissingValue()) || ab.startsWith(new MissingValue()));

        // Comparing values of different kinds throws, for eq as well as for contains.
        try {
            two.eq(b);
            fail();
        }
        catch (IncompatibleTypeException expected) {
        }
        try {
            b.contains(two);
            fail();
        }
        catch (IncompatibleTypeException expected) {
        }
    }

    @Test
    public void missingComparesAsTheLowestValueOnEitherSide() throws Exception {
        // Missing ranks at the bottom of each ordering, whichever side of the comparison it is on:
        // it equals the empty string and Integer.MIN_VALUE, and it is lower than "a" and -5.
        ValueInterface missing = new MissingValue();
        ValueInterface[] lowest = { new CharacterValue(""), new NumericValue(Integer.MIN_VALUE) };
        ValueInterface[] higher = { new CharacterValue("a"), new NumericValue(-5) };
        for (int i = 0; i < lowest.length; i++) {
            ValueInterface low = lowest[i];
            ValueInterface high = higher[i];
            // a op m equals m converse-op a, at equality and above
            assertTrue(low.le(missing) && missing.ge(low) && low.ge(missing) && missing.le(low));
            assertFalse(low.lt(missing) || missing.gt(low) || low.gt(missing) || missing.lt(low));
            assertTrue(low.eq(missing) && missing.eq(low));
            assertFalse(low.ne(missing) || missing.ne(low));
            assertTrue(high.gt(missing) && missing.lt(high) && high.ge(missing) && missing.le(high));
            assertFalse(high.lt(missing) || missing.gt(high) || high.le(missing) || missing.ge(high));
        }
        // Two missing values equal each other, and missing is neither below nor above itself.
        assertTrue(missing.eq(new MissingValue()) && missing.le(missing) && missing.ge(missing));
        assertFalse(missing.lt(missing) || missing.gt(missing) || missing.ne(missing));

        // The same rules hold inside compiled expressions, with the missing keyword on either side
        // of the variable.
        DataVector data = new DataVector();
        data.setValue("name", new CharacterValue(""));
        assertTrue(Expression.compile("$name <= missing").evaluate(data));
        assertTrue(Expression.compile("missing >= $name").evaluate(data));
        assertFalse(Expression.compile("$name < missing").evaluate(data));
    }
}
