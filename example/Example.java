import com.ralnoro.rpf.ActionInterface;
import com.ralnoro.rpf.Context;
import com.ralnoro.rpf.Rule;
import com.ralnoro.rpf.RuleEngine;
import com.ralnoro.rpf.TargetInterface;
import com.ralnoro.rpf.data.CharacterValue;
import com.ralnoro.rpf.data.DataVector;
import com.ralnoro.rpf.data.NumericValue;

/**
 * A caller of the library: two rules in a context, evaluated against one row of data.
 */
public class Example {
    /** The caller's action: a named thing to do. */
    static class Highlight implements ActionInterface {
        private final String _color;

        Highlight(String color) {
            _color = color;
        }

        public String toString() {
            return "highlight " + _color;
        }
    }

    /** The caller's target: a cell that prints what it is asked to do. */
    static class Cell implements TargetInterface {
        public void execute(ActionInterface action) {
            System.out.println("cell: " + action);
        }
    }

    public static void main(String[] args) throws Exception {
        Cell cell = new Cell();
        // The rule matches only if sales is above 100 at the [Customer].[Marketing].[State] drill
        // level and region is "West".
        Rule bigWest = new Rule("$sales[Customer].[Marketing].[State] > 100 && $region == \"West\"");
        bigWest.add(cell, new Highlight("green"));
        Rule small = new Rule("$sales < 50");
        small.add(cell, new Highlight("red"));

        Context context = new Context();
        context.addRule(bigWest);
        context.addRule(small);

        DataVector data = new DataVector();
        data.setValue("sales", new NumericValue(150));
        data.setValue("region", new CharacterValue("West"));
        // This is the level named in the first rule's text; level names are compared without
        // regard to case.
        data.setDrillLevel("Customer", "Marketing", "State");

        // Rules run in the order they were added. With sales 150 and region West, the first rule
        // prints "cell: highlight green"; the second does not match, since 150 is not below 50.
        RuleEngine.evaluateRules(context, data);
    }
}
