/*
 * Tests Rule, Context and RuleEngine. Each Target appends "target:action" to a shared log when it
 * executes, so a test can check which actions ran, on which target and in which order. JUnit
 * creates a new instance for each test method, so every test starts with an empty log.
 */
package com.ralnoro.rpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.rpf.data.DataVector;
import com.ralnoro.rpf.data.NumericValue;
import com.ralnoro.rpf.data.Variable;
import com.ralnoro.rpf.expr.Expression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class RuleTest {
    /** What the targets were asked to do, in order, as "target:action". */
    private final List log = new ArrayList();

    private class Target implements TargetInterface {
        private final String _name;

        Target(String name) {
            _name = name;
        }

        public void execute(ActionInterface action) {
            log.add(_name + ":" + action);
        }
    }

    private static class Action implements ActionInterface {
        private final String _name;

        Action(String name) {
            _name = name;
        }

        public String toString() {
            return _name;
        }
    }

    /**
     * Builds a vector that holds only x, the variable compared by most rules here.
     */
    private static DataVector data(double x) {
        DataVector data = new DataVector();
        data.setValue("x", new NumericValue(x));
        return data;
    }

    @Test
    public void matchingRuleHandsEachActionToEachTargetInOrder() throws Exception {
        Target t1 = new Target("t1");
        Target t2 = new Target("t2");
        Action a = new Action("a");
        Action b = new Action("b");
        Action c = new Action("c");
        Rule rule = new Rule("$x > 1");
        rule.add(t2, b);
        rule.add(t1, new ActionInterface[] { c, a, c });
        rule.add(t2, a);
        rule.add(t2, b);
        rule.add(t1, new ActionInterface[] { a, b });
        // a target added with no actions is kept, and execute passes it by without failing
        rule.add(new Target("idle"), new ActionInterface[0]);

        assertTrue(rule.execute(data(2)));
        // Targets run in the order they were first added, t2 before t1, and each target keeps its
        // actions in the order added, with repeats dropped: t2 got b, a, b and runs b, a; t1 got
        // c, a, c, a, b and runs c, a, b.
        assertEquals(Arrays.asList(new String[] { "t2:b", "t2:a", "t1:c", "t1:a", "t1:b" }), log);

        log.clear();
        // At x = 1 the condition $x > 1 is false, so execute returns false and no target is
        // called.
        assertFalse(rule.execute(data(1)));
        assertTrue(log.isEmpty());
        // A Rule can also be built from an already compiled expression instead of from its text.
        assertTrue(new Rule(Expression.compile("$x > 1")).execute(data(2)));
    }

    @Test
    public void contextKeepsEachRuleOnceAndRefusesToRemoveAnUnknownOne() throws Exception {
        Context context = new Context();
        assertTrue(context.isEmpty());
        Rule r1 = new Rule("$x > 1");
        Rule r2 = new Rule("$x > 2");
        context.addRule(r1);
        context.addRule(r2);
        // Adding r1 a second time leaves the order r1, r2 unchanged.
        context.addRule(r1);
        assertEquals(Arrays.asList(new Rule[] { r1, r2 }), new ArrayList(context.getRules()));
        context.remove(r1);
        try {
            context.remove(r1);
            fail();
        }
        catch (NoSuchElementException e) {
            // The message is the bundle text of Context.remove.NoSuchElementException.txt, which
            // RBTest also checks.
            assertEquals("The rule is not in this context.", e.getMessage());
        }
        context.remove(r2);
        assertTrue(context.isEmpty());
    }

    @Test
    public void engineExecutesEveryRuleInOrderAndListsTheirVariables() throws Exception {
        Target target = new Target("t");
        Context context = new Context();
        String[] texts = { "$x > 1", "$x > 5 || $y == 1", "$x < 5 && formatted($z) == missing" };
        for (int i = 0; i < texts.length; i++) {
            Rule rule = new Rule(texts[i]);
            rule.add(target, new Action("r" + i));
            context.addRule(rule);
        }
        // With x = 2, y = 1 and formatted z at Integer.MIN_VALUE: r0 holds because 2 > 1; r1 holds
        // through y == 1 although 2 > 5 fails; r2 holds because 2 < 5 and the lowest number
        // compares equal to missing.
        DataVector data = data(2);
        data.setValue("y", new NumericValue(1));
        data.setFormattedValue("z", new NumericValue(Integer.MIN_VALUE));
        RuleEngine.evaluateRules(context, data);
        assertEquals(Arrays.asList(new String[] { "t:r0", "t:r1", "t:r2" }), log);
        // The variables of all rules are gathered into one set that equals plain Variable objects
        // for x, y and z, formatted($z) included.
        assertEquals(new HashSet(Arrays.asList(new Variable[] { new Variable("x"), new Variable("y"), new Variable("z") })),
                RuleEngine.extractVariables(context));
        // The extractVariables of a single rule lists only that rule's variables; the second rule
        // uses x and y.
        assertEquals(new HashSet(Arrays.asList(new Variable[] { new Variable("x"), new Variable("y") })),
                new HashSet(((Rule) context.getRules().toArray()[1]).extractVariables()));
    }
}
