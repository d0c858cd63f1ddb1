/*
 * Tests the expression builder and the utility obtained from ExpressionBuilderFactory. An
 * expression built in code writes the same text that the parser reads back, and it evaluates
 * against data. Elements the builder did not make are refused. A parsed expression can be walked
 * node by node down to its variables and levels.
 */
package com.ralnoro.rpf.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.rpf.data.CharacterValue;
import com.ralnoro.rpf.data.DataVector;
import com.ralnoro.rpf.data.Level;
import com.ralnoro.rpf.data.NumericValue;
import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ExpressionBuilderTest {
    private final ExpressionBuilderInterface b = ExpressionBuilderFactory.getExpressionBuilder();
    private final ExpressionUtilInterface util = ExpressionBuilderFactory.getExpressionUtil();
    private static final String WRONG_TYPE =
            "The expression elements were not created by this expression builder, or are of the wrong kind.";
    private static final String NOT_A_VARIABLE = "The expression element is not a variable of the requested kind.";

    /**
     * The calls are Runnable lambdas, so what they throw must be unchecked. Each call must throw
     * exactly the given class with the given message; a subclass does not count.
     */
    private static void assertAllRefused(Runnable[] calls, Class type, String message) {
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                // fail throws AssertionError, which the RuntimeException catch does not intercept,
                // so a call that returns normally fails the test.
                fail("call " + i);
            }
            catch (RuntimeException e) {
                assertEquals(type, e.getClass());
                assertEquals(message, e.getMessage());
            }
        }
    }

    @Test
    public void buildsExpressionsInCode() throws Exception {
        List levels = Arrays.asList(new Level[] { new Level("[Customer].[Marketing].[State]") });
        ExpressionInterface expr = b.or(
                b.and(b.gt(b.newVariable("sales", levels), b.newNumber(100)),
                        b.not(b.paren(b.eq(b.newVariable("region"), b.newCharacter("West"))))),
                b.and(b.and(b.lt(b.newFormattedVariable("f"), b.newMissing()),
                                b.le(b.newFormattedVariable("g", levels), b.newNumber(-2.5))),
                        b.and(b.ge(b.newNumber(1), b.newNumber(1)), b.ne(b.newNumber(1), b.newNumber(2)))));
        // Levels print upper-cased and formatted variables as formatted($name). Paren prints its
        // parentheses, while the nested and/or calls print as a flat chain with no parentheses
        // added.
        String text = "$sales[CUSTOMER].[MARKETING].[STATE] > 100 && !($region == \"West\")"
                + " || formatted($f) < missing && formatted($g[CUSTOMER].[MARKETING].[STATE]) <= -2.5"
                + " && 1 >= 1 && 1 != 2";
        assertEquals(text, expr.getExpressionString());
        // Parsing this text and printing it again gives the same text, so the builder and the
        // parser agree on the written form.
        assertEquals(text, Expression.compile(text).toString());

        DataVector data = new DataVector();
        data.setValue("sales", new NumericValue(150));
        data.setValue("region", new CharacterValue("East"));
        data.setFormattedValue("f", new NumericValue(1));
        data.setFormattedValue("g", new NumericValue(-3));
        data.setDrillLevel(new Level("[Customer].[Marketing].[State]"));
        // The left side holds: sales 150 > 100, and region East makes !($region == "West") true.
        // The right side fails because formatted f, which is 1, is not below missing.
        assertTrue(expr.evaluate(data));
    }

    @Test
    public void elementsOfTheWrongKindAreRefused() throws Exception {
        final ExpressionInterface expr = b.eq(b.newNumber(1), b.newNumber(1));
        // A primitive implemented outside the builder is refused even though its type and text are
        // valid.
        PrimitiveInterface foreign = new PrimitiveInterface() {
            public String getExpressionString() { return "1"; }
            public boolean isPrimitive() { return true; }
            public boolean hasChildren() { return false; }
            public int getType() { return ExpressionTokenTypes.NUMBER; }
        };
        // Null operands and foreign primitives get the same exception and message from every
        // combining method.
        Runnable[] calls = {
            () -> b.and(expr, null),
            () -> b.or(null, expr),
            () -> b.not(null),
            () -> b.paren(null),
            () -> b.eq(foreign, b.newNumber(1)),
            () -> b.lt(b.newNumber(1), foreign),
            () -> b.le(foreign, foreign),
            () -> b.gt(foreign, foreign),
            () -> b.ge(foreign, foreign),
            () -> b.ne(foreign, foreign),
        };
        assertAllRefused(calls, IncompatibleExpressionElementsException.class, WRONG_TYPE);
    }

    @Test
    public void takesAnExpressionApart() throws Exception {
        // A variable can carry several levels, written one after another; util.getLevels returns
        // them in the order written.
        ExpressionInterface expr = Expression.compile(
                "$x[A].[B].[C][D].[E].[F] > 1 && !(formatted($y[G].[H].[I]) == \"a\")");
        assertEquals("&&", expr.getOperator());
        assertEquals(ExpressionTokenTypes.AND, expr.getType());
        assertFalse(expr.isPrimitive());
        assertTrue(expr.hasChildren());
        assertTrue(expr.hasRightExpression());

        // The && node's left child is the > comparison, and that node's left child is the variable
        // primitive.
        ExpressionInterface gt = (ExpressionInterface) expr.getLeftExpression();
        assertEquals(">", gt.getOperator());
        PrimitiveInterface x = (PrimitiveInterface) gt.getLeftExpression();
        assertTrue(x.isPrimitive());
        assertFalse(x.hasChildren());
        assertEquals("x", util.getVariable(x).getName());
        assertEquals(2, util.getLevels(x).size());
        assertEquals(new Level("[A].[B].[C]"), util.getLevels(x).get(0));
        assertEquals(new Level("[D].[E].[F]"), util.getLevels(x).get(1));
        assertEquals("1", gt.getRightExpression().getExpressionString());

        // ! has only a left operand, and the parentheses form their own "(" node between ! and the
        // == comparison.
        ExpressionInterface not = (ExpressionInterface) expr.getRightExpression();
        assertEquals("!", not.getOperator());
        assertFalse(not.hasRightExpression());
        ExpressionInterface paren = (ExpressionInterface) not.getLeftExpression();
        assertEquals("(", paren.getOperator());
        // The formatted variable is the left operand of ==, inside the paren node.
        PrimitiveInterface y = (PrimitiveInterface) ((ExpressionInterface) paren.getLeftExpression()).getLeftExpression();
        assertEquals("y", util.getFormattedVariable(y).getName());
        assertTrue(util.getFormattedVariable(y).isFormatted());
        assertEquals(Collections.singletonList(new Level("G", "H", "I")), util.getLevels(y));
        // A variable with no levels gives an empty list, not null.
        assertEquals(Collections.EMPTY_LIST, util.getLevels(b.newVariable("plain")));
    }

    @Test
    public void utilRefusesElementsThatAreNotVariables() throws Exception {
        PrimitiveInterface number = b.newNumber(1);
        PrimitiveInterface formatted = b.newFormattedVariable("f");
        PrimitiveInterface plain = b.newVariable("v");
        // getVariable accepts only plain variables and getFormattedVariable only formatted ones,
        // while getLevels refuses anything that is not a variable.
        Runnable[] calls = {
            () -> util.getVariable(number),
            () -> util.getVariable(formatted),
            () -> util.getFormattedVariable(plain),
            () -> util.getLevels(number),
        };
        // These refusals throw RuntimeException itself, not a subclass, because assertAllRefused
        // checks the exact class.
        assertAllRefused(calls, RuntimeException.class, NOT_A_VARIABLE);
    }
}
