/*
 * Tests for the expression language, where text is compiled by Expression.compile or
 * ExpressionBuilderFactory into an ExpressionInterface and evaluated against a DataVector. The
 * vector holds named numeric and character values, formatted values and drill levels. The eval and
 * data helpers give each test one compile-and-evaluate step and a fresh vector, so no test shares
 * state with another. The cases cover literals, rejected text, operators and precedence,
 * level-qualified variables, error messages, variable extraction, and writing an expression back
 * to text that compiles to the same expression.
 */
package com.ralnoro.rpf.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.rpf.data.CharacterValue;
import com.ralnoro.rpf.data.DataVector;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.NumericValue;
import com.ralnoro.rpf.data.Variable;
import com.ralnoro.rpf.data.VariableNotFoundException;
import com.ralnoro.rpf.exception.ParseException;

import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.Test;

public class ExpressionTest {

    /**
     * Compiles anew on every call, so a ParseException and any evaluation exception both come out
     * of this one call, which is why it declares Exception.
     */
    private static boolean eval(String text, DataVector data) throws Exception {
        return Expression.compile(text).evaluate(data);
    }

    /**
     * Starts a vector with one numeric value; tests add more through setValue, setFormattedValue
     * and setDrillLevel.
     */
    private static DataVector data(String name, double value) {
        DataVector data = new DataVector();
        data.setValue(name, new NumericValue(value));
        return data;
    }

    @Test
    public void compilesAndEvaluatesAgainstADataVector() throws Exception {
        DataVector data = data("sales", 150);
        data.setValue("region", new CharacterValue("West"));
        assertTrue(Expression.compile("$sales > 100 && $region == \"West\"").evaluate(data));
        // The factory must agree with compile: "East" does not match, so the whole && is false.
        assertFalse(ExpressionBuilderFactory.createExpression("$sales > 100 && $region == \"East\"").evaluate(data));
    }

    @Test
    public void lexerReadsEveryPrimitiveKind() throws Exception {
        DataVector data = data("n", -1500);
        data.setValue("s", new CharacterValue("a\"b\\c"));
        data.setFormattedValue("f", new CharacterValue("1,000"));
        data.setValue("m", new NumericValue(1));
        // -1.5e3 must read as one signed number equal to -1500.
        assertTrue(eval("$n == -1.5e3 && $n == -1500 && $n < 0.5", data));
        assertTrue(eval("$s == \"a\\\"b\\\\c\"", data));
        assertTrue(eval("formatted($f) == \"1,000\"", data));
        // Both orders must hold, so missing counts as smaller than a numeric 1 on either side of
        // the operator.
        assertTrue(eval("$m > missing && missing < $m", data));
    }

    @Test
    public void unreadableOrRejectedTextGivesParseException() {
        // Each text must fail when compiled, not when evaluated: a bad character, a single =, an
        // unclosed string, a bare exponent, a missing operand or comparison, empty text, a
        // two-part level, formatted without parentheses, an unknown word and an unclosed
        // parenthesis.
        String[] texts = { "$x # 1", "$x = 1", "\"open == $x", "$x == 1e", "$x ==", "$x", "",
                "$x[A].[B] == 1", "formatted $x == 1", "spam == 1", "($x == 1" };
        // The AssertionError from fail is not a ParseException, so it escapes the catch and fails
        // the test.
        for (int i = 0; i < texts.length; i++) {
            try {
                Expression.compile(texts[i]);
                fail("compiled: " + texts[i]);
            }
            catch (ParseException expected) {
            }
        }
    }

    @Test
    public void eachComparisonOperator() throws Exception {
        DataVector data = data("x", 2);
        assertTrue(eval("$x == 2 && $x != 3 && $x < 3 && $x <= 2 && $x > 1 && $x >= 2", data));
        // With x equal to 2, each term is false, being the opposite of its term on the line above.
        assertFalse(eval("$x == 3 || $x != 2 || $x < 2 || $x <= 1 || $x > 2 || $x >= 3", data));
        data.setValue("s", new CharacterValue("b"));
        // Character values compare in order, so "b" lies between "a" and "c".
        assertTrue(eval("$s > \"a\" && $s < \"c\" && $s >= \"b\" && $s <= \"b\"", data));
    }

    @Test
    public void logicalOperatorsAndParentheses() throws Exception {
        DataVector data = data("a", 1);
        data.setValue("b", new NumericValue(0));
        // && binds tighter than ||
        assertTrue(eval("$a == 1 || $a == 2 && $b == 3", data));
        assertFalse(eval("($a == 1 || $a == 2) && $b == 3", data));
        assertFalse(eval("!($a == 1)", data));
        // With a equal to 1, this is true only if the ! covers the whole comparison $a == 2.
        assertTrue(eval("!$a == 2 && !($b == 1 || $b == 2)", data));
    }

    @Test
    public void levelQualifiedVariableComparesOnlyAtThatLevel() throws Exception {
        String text = "$sales[Customer].[Marketing].[State] > 100";
        DataVector data = data("sales", 150);
        assertFalse("not drilled", eval(text, data));
        data.setDrillLevel("Customer", "Marketing", "City");
        assertFalse("other level", eval(text, data));
        // Lowercase names still match the qualified level, so the match ignores case.
        data.setDrillLevel("customer", "marketing", "state");
        assertTrue("that level", eval(text, data));
        // Two chained levels must both be drilled; only the Customer level is set so far.
        assertFalse(eval("$sales[Customer].[Marketing].[State][Product].[Product].[Sizes] > 100", data));
        data.setDrillLevel("Product", "Product", "Sizes");
        assertTrue(eval("$sales[Customer].[Marketing].[State][Product].[Product].[Sizes] > 100", data));
        // the level check comes before the value is read
        assertFalse(eval("$unset[Time].[Time].[Year] == 1", data));
    }

    @Test
    public void errorsCarryTheirMessages() throws Exception {
        DataVector data = data("n", 1);
        data.setValue("s", new CharacterValue("x"));
        try {
            // The left side is true, so the right side is read and the lookup of unset throws.
            eval("$n == 1 && $unset == 1", data);
            fail();
        }
        catch (VariableNotFoundException e) {
            assertEquals("The variable unset has no value.", e.getMessage());
        }
        try {
            // n has a plain value but no formatted one.
            eval("formatted($n) == 1", data);
            fail();
        }
        catch (VariableNotFoundException e) {
            assertEquals("The variable n has no formatted value.", e.getMessage());
        }
        try {
            eval("$n == \"1\"", data);
            fail();
        }
        catch (IncompatibleTypeException e) {
            assertEquals("Cannot compare a value of class com.ralnoro.rpf.data.NumericValue"
                    + " with a value of class com.ralnoro.rpf.data.CharacterValue.", e.getMessage());
        }
        try {
            eval("$s < 1", data);
            fail();
        }
        catch (IncompatibleTypeException e) {
            // Only the start of the message is checked.
            assertTrue(e.getMessage().startsWith("Cannot compare a value of class com.ralnoro.rpf.data.CharacterValue"));
        }
    }

    @Test
    public void extractsTheVariablesOfAnExpression() throws Exception {
        ExpressionInterface expr = Expression.compile(
                "$a == 1 || !(formatted($b[A].[B].[C]) == \"x\" && 2 < $c) || $a > missing");
        // a appears twice but counts once, b is flagged as formatted, and its level is not part of
        // the expected Variable; missing and literals add nothing.
        assertEquals(new LinkedHashSet(Arrays.asList(new Variable[] {
                new Variable("a"), new Variable("b", true), new Variable("c") })), expr.extractVariables());
    }

    @Test
    public void textCompilesBackToTheSameExpression() throws Exception {
        String text = "!($a[Customer].[Marketing].[State][P].[P].[S] <= -1.5e3 || formatted($b) != missing)"
                + " && $c >= \"q\\\"\\\\\" || 1 < $d && $e > 2 || $f == 0.5";
        ExpressionInterface expr = Expression.compile(text);
        String written = expr.getExpressionString();
        // The input is already in the written form, so rendering gives it back unchanged.
        assertEquals(text, written);
        // Recompiling the written text yields the same text, and toString matches
        // getExpressionString.
        assertEquals(written, Expression.compile(written).toString());
        assertEquals(written, expr.toString());
    }

    @Test
    public void primitiveTurnsBackIntoText() throws Exception {
        ExpressionInterface expr = Expression.compile("formatted($x[A].[B].[C]) == \"a\\\"b\"");
        assertEquals("formatted($x[A].[B].[C])", expr.getLeftExpression().getExpressionString());
        assertEquals("formatted($x[A].[B].[C])", expr.getLeftExpression().toString());
        assertEquals("\"a\\\"b\"", expr.getRightExpression().toString());
        assertEquals("2.5", ExpressionBuilderFactory.getExpressionBuilder().newNumber(2.5).toString());
    }
}
