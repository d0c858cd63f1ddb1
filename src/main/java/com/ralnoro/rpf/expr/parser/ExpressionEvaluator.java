/*
 * Walks expression trees made of comparison, parenthesis, AND, OR and NOT nodes in three ways: it
 * evaluates them to a boolean against a data vector, checks that the variables they reference sit
 * at levels the data is drilled to, and collects the variables they reference. Each rule method
 * matches one node, recurses into that node's children, and leaves the sibling after the consumed
 * subtree in _retTree, so the caller can hand that node to its next rule call. Evaluation needs
 * setData to be called first. A comparison is computed only when its level check passes; otherwise
 * it counts as false. Recognition errors are reported and skipped with a default result, while
 * lookup and type errors propagate to the caller.
 */
package com.ralnoro.rpf.expr.parser;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;
import com.ralnoro.rpf.data.CharacterValue;
import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.Level;
import com.ralnoro.rpf.data.MissingValue;
import com.ralnoro.rpf.data.NumericValue;
import com.ralnoro.rpf.data.ValueInterface;
import com.ralnoro.rpf.data.Variable;
import com.ralnoro.rpf.data.VariableNotFoundException;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tree parser that evaluates expression trees against a {@link com.ralnoro.rpf.data.DataVectorInterface}
 * and collects the variables referenced by an expression.
 */
public class ExpressionEvaluator extends TreeParser implements ExpressionEvaluatorTokenTypes {

    /**
     * Data vector that variable lookups and level checks read. It is null until setData runs, and
     * value dereferences it for VARIABLE and FORMAT leaves, so evaluating such a leaf before
     * setData ends in a NullPointerException. Calls on one instance share this field and _retTree.
     */
    DataVectorInterface _data = null;

    /**
     * Replaces the vector used by later calls, so one tree can be evaluated against several
     * vectors by calling this between evaluate calls.
     */
    public void setData(DataVectorInterface data) {
        this._data = data;
    }

    /**
     * The node's own text is the lookup key. A VariableNotFoundException from the vector passes
     * straight up through value, evaluateNumeric and evaluate, because none of them catch it.
     */
    private ValueInterface resolveVariable(AST node) throws VariableNotFoundException {
        // the node text is the variable name
        String variableName = node.getText();

        return _data.getValue(variableName);
    }

    /**
     * For a FORMAT node the name is the text of its first child, not of the FORMAT node itself,
     * and the value comes from getFormattedValue rather than getValue.
     */
    private ValueInterface resolveFormattedVariable(AST node) throws VariableNotFoundException {
        String variableName = node.getFirstChild().getText();
        return _data.getFormattedValue(variableName);
    }

    /**
     * Skips the FORMAT node and checks the level specs under its variable child, so a formatted
     * reference passes or fails on the same specs as the bare variable.
     */
    private boolean checkFormattedVariableLevel(AST node) {
        assert _data != null : "Expression evaluator not initialized.";
        return checkVariableLevel(node.getFirstChild());
    }

    /**
     * Each child of the variable node is a level spec with three children in this order:
     * dimension, hierarchy, level. The loop returns false at the first level the data set is not
     * drilled to, and true when there are none. A spec with fewer than three children fails with
     * NullPointerException.
     */
    private boolean checkVariableLevel(AST node) {
        // The assertion only runs when assertions are enabled. Without it, a null vector fails
        // only once a spec is actually checked, at the isDrilledToLevel call.
        assert _data != null : "Expression evaluator not initialized.";
        boolean result = true;
        if (node.getNumberOfChildren() > 0) {
            AST levels = node.getFirstChild();
            // A do-while is enough here because the child count tested above guarantees at least
            // one spec before the first pass.
            do {
                // The three names are read by position, first child and then the next siblings.
                // Reordering the spec's children in the tree would reorder the Level fields.
                String dimension = levels.getFirstChild().getText();
                String hierarchy = levels.getFirstChild().getNextSibling().getText();
                String level = levels.getFirstChild().getNextSibling().getNextSibling().getText();
                // A new Level is built for each spec, and whether it counts as drilled is decided
                // entirely by the data vector.
                if (!_data.isDrilledToLevel(new Level(dimension, hierarchy, level))) {
                    return false;
                }
            } while ((levels = levels.getNextSibling()) != null);
        }
        return result;
    }

    /**
     * Adds a Variable built from the node text and returns the same set, so the rule method can
     * reassign its local set in one expression. The one-argument overload of the same name is the
     * tree rule that calls this.
     */
    private Set extractVariable(AST node, Set s) {
        s.add(new Variable(node.getText()));
        return s;
    }

    /**
     * Like the plain case, but the name comes from the FORMAT node's first child and the Variable
     * is built with true. Whether the set then treats a formatted and a plain reference to one
     * name as equal depends on Variable's equality.
     */
    private Set extractFormattedVariable(AST node, Set s) {
        AST variable = node.getFirstChild();
        s.add(new Variable(variable.getText(), true));
        return s;
    }

    /**
     * Display names indexed by token type number, used when errors are reported. The entries must
     * stay aligned with the numeric constants in ExpressionEvaluatorTokenTypes, or reported names
     * shift.
     */
    public static final String[] _tokenNames = new String[] {"<0>","EOF","<2>","NULL_TREE_LOOKAHEAD","EQ","LT","LE","GT","GE","NE","LPAREN","RPAREN","OR","AND","NOT","NUMBER","MISSING","FORMAT","VARIABLE","LEVEL_NAME","DOT","STRING","WS","DASH","SIMPLE_NUMBER","EXPONENT","ESC","HEX_DIGIT","SPACE","LBRACKET","RBRACKET","DIGIT","DOLLAR","LETTER","QUOTE"};

    /**
     * Installs the token name table on the TreeParser base, which it uses when describing
     * mismatched nodes.
     */
    public ExpressionEvaluator() {
        tokenNames = _tokenNames;
    }

    /**
     * Evaluates one condition node and sets _retTree to that node's next sibling. LPAREN, AND, OR
     * and NOT recurse into this rule on their children, and comparisons are delegated to the level
     * and numeric rules. AND and OR evaluate both children before combining them, so a lookup
     * failure in the right operand is thrown even when the left operand already decides the
     * result.
     */
    public final boolean evaluate(AST _t) throws RecognitionException, VariableNotFoundException, IncompatibleTypeException {
        // A null tree becomes ASTNULL, which matches no case below. It therefore reaches the
        // default branch and is reported, instead of failing on getType.
        AST evaluate_AST_in = (_t == null) ? ASTNULL : _t;
        // Stays false when a RecognitionException is caught, so a malformed node counts as a false
        // condition.
        boolean result = false;


        AST eq = null;
        AST lt = null;
        AST le = null;
        AST gt = null;
        AST ne = null;
        AST ge = null;

        // Only RecognitionException is caught. VariableNotFoundException and
        // IncompatibleTypeException leave the method before _retTree is assigned at the end.
        try {      // for error handling
            switch (evaluate_AST_in.getType()) {
            case EQ:
            {
                eq = evaluate_AST_in;
                // match re-verifies the type the switch already chose, and the cursor then moves
                // past this node so that _retTree ends at the following sibling.
                match(evaluate_AST_in,EQ);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                // Both helpers receive the comparison node itself and match it again. They
                // overwrite _retTree, which is why the final assignment after the switch restores
                // it. Example: for x = 5 where x has a level spec the data is not drilled to, the
                // level check returns false, && skips the value lookup, and the result is false.
                result = isCorrectLevelNumeric(eq) && evaluateNumeric(eq);
                break;
            }
            case LT:
            {
                lt = evaluate_AST_in;
                match(evaluate_AST_in,LT);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                // Same pattern as EQ. The comparison method actually used is chosen inside
                // evaluateNumeric by switching on this node's type again.
                result = isCorrectLevelNumeric(lt) && evaluateNumeric(lt);
                break;
            }
            case LE:
            {
                le = evaluate_AST_in;
                match(evaluate_AST_in,LE);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                result = isCorrectLevelNumeric(le) && evaluateNumeric(le);
                break;
            }
            case GT:
            {
                gt = evaluate_AST_in;
                match(evaluate_AST_in,GT);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                result = isCorrectLevelNumeric(gt) && evaluateNumeric(gt);
                break;
            }
            case GE:
            {
                ge = evaluate_AST_in;
                match(evaluate_AST_in,GE);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                result = isCorrectLevelNumeric(ge) && evaluateNumeric(ge);
                break;
            }
            case NE:
            {
                ne = evaluate_AST_in;
                match(evaluate_AST_in,NE);
                evaluate_AST_in = evaluate_AST_in.getNextSibling();

                result = isCorrectLevelNumeric(ne) && evaluateNumeric(ne);
                break;
            }
            case LPAREN:
            {
                AST node = evaluate_AST_in;
                match(evaluate_AST_in,LPAREN);
                // The child is evaluated starting from the first child. _retTree from that call is
                // read and then overwritten, because the cursor is reset to this node and advanced
                // to its sibling, which skips the whole parenthesised subtree.
                evaluate_AST_in = evaluate_AST_in.getFirstChild();
                boolean val=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                evaluate_AST_in = node;
                evaluate_AST_in = evaluate_AST_in.getNextSibling();
                result = val;
                break;
            }
            case OR:
            {
                AST node = evaluate_AST_in;
                match(evaluate_AST_in,OR);
                evaluate_AST_in = evaluate_AST_in.getFirstChild();
                // The first call leaves the left operand's sibling, the right operand, in
                // _retTree. For OR(A, B), evaluating A sets _retTree to B, and B is evaluated from
                // there.
                boolean val1=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                boolean val2=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                evaluate_AST_in = node;
                evaluate_AST_in = evaluate_AST_in.getNextSibling();
                // Combined only after both sides have run, so the short-circuit of || saves no
                // work here.
                result = (val1 || val2);
                break;
            }
            case AND:
            {
                AST node = evaluate_AST_in;
                match(evaluate_AST_in,AND);
                evaluate_AST_in = evaluate_AST_in.getFirstChild();
                boolean val1=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                boolean val2=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                evaluate_AST_in = node;
                evaluate_AST_in = evaluate_AST_in.getNextSibling();
                // True only if both sides are true. A side that hit a reported recognition error
                // contributes false.
                result = (val1 && val2);
                break;
            }
            case NOT:
            {
                AST node = evaluate_AST_in;
                match(evaluate_AST_in,NOT);
                evaluate_AST_in = evaluate_AST_in.getFirstChild();
                // NOT of a malformed child that was reported yields true, since the child's
                // fallback result is false.
                boolean val=evaluate(evaluate_AST_in);
                evaluate_AST_in = _retTree;
                evaluate_AST_in = node;
                evaluate_AST_in = evaluate_AST_in.getNextSibling();
                result = (!val);
                break;
            }
            default:
            {
                // Any other node type, such as a bare value where a condition is expected, lands
                // here and is handled by the catch below.
                throw new NoViableAltException(evaluate_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            // The error is reported, not rethrown, and the cursor skips one sibling so the
            // caller's next call starts after the bad node.
            reportError(ex);
            if (evaluate_AST_in!=null) {evaluate_AST_in = evaluate_AST_in.getNextSibling();}
        }
        // Set on both the normal and the caught-error path, so callers can read where this rule
        // stopped.
        _retTree = evaluate_AST_in;
        return result;
    }

    /**
     * Resolves the comparison node's two children through value, left then right, and calls the
     * matching ValueInterface method with the left value as receiver. For LT with children x and
     * 10, it computes value(x).lt(value(10)). IncompatibleTypeException from that method and
     * VariableNotFoundException from lookups propagate. A node that is not a comparison is
     * reported and yields false.
     */
    public final boolean evaluateNumeric(AST _t) throws RecognitionException, VariableNotFoundException, IncompatibleTypeException {
        AST evaluateNumeric_AST_in = (_t == null) ? ASTNULL : _t;
        boolean result = false;

        try {      // for error handling
            switch (evaluateNumeric_AST_in.getType()) {
            case EQ:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,EQ);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                // value leaves the right operand in _retTree, so the second call reads the right
                // child. If the node has only one child, the second call receives null, which
                // value turns into ASTNULL and reports.
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                // val1 is the first child, so the order of the children decides which operand is
                // the receiver.
                result = val1.eq(val2);
                break;
            }
            case LT:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,LT);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                // For NUMBER children 3 and 7, val1 holds 3.0 and val2 holds 7.0, and lt is asked
                // about 3.0 against 7.0. How mixed types compare is left to the value classes.
                result = val1.lt(val2);
                break;
            }
            case LE:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,LE);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                result = val1.le(val2);
                break;
            }
            case GT:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,GT);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                result = val1.gt(val2);
                break;
            }
            case GE:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,GE);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                result = val1.ge(val2);
                break;
            }
            case NE:
            {
                AST node = evaluateNumeric_AST_in;
                match(evaluateNumeric_AST_in,NE);
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getFirstChild();
                ValueInterface val1=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                ValueInterface val2=value(evaluateNumeric_AST_in);
                evaluateNumeric_AST_in = _retTree;
                evaluateNumeric_AST_in = node;
                evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();
                // Missing operands take part as MissingValue objects, so how a missing value
                // compares is decided by those classes, not here.
                result = val1.ne(val2);
                break;
            }
            default:
            {
                // Reached for AND, OR, NOT, LPAREN or a leaf passed in place of a comparison.
                throw new NoViableAltException(evaluateNumeric_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            reportError(ex);
            if (evaluateNumeric_AST_in!=null) {evaluateNumeric_AST_in = evaluateNumeric_AST_in.getNextSibling();}
        }
        _retTree = evaluateNumeric_AST_in;
        return result;
    }

    /**
     * Converts one leaf node into a ValueInterface and sets _retTree to the leaf's next sibling.
     * The leaf's own children, such as level specs under a variable, are never visited here. The
     * outer switch accepts the five leaf kinds and the inner switch picks the conversion. On a
     * caught recognition error the method returns null.
     */
    public final ValueInterface value(AST _t) throws RecognitionException, VariableNotFoundException {
        AST value_AST_in = (_t == null) ? ASTNULL : _t;
        ValueInterface value = null;


        AST number = null;
        AST missing = null;
        AST format = null;
        AST variable = null;
        AST string = null;

        try {      // for error handling
            switch (value_AST_in.getType()) {
            case NUMBER:
            case MISSING:
            case FORMAT:
            case VARIABLE:
            case STRING:
            {
                {
                    switch (value_AST_in.getType()) {
                    case VARIABLE:
                    {
                        variable = value_AST_in;
                        match(value_AST_in,VARIABLE);
                        value_AST_in = value_AST_in.getNextSibling();

                        // Any level specs under the VARIABLE node play no part here; only its text
                        // is used as the lookup name.
                        value = resolveVariable(variable);
                        break;
                    }
                    case STRING:
                    {
                        string = value_AST_in;
                        match(value_AST_in,STRING);
                        value_AST_in = value_AST_in.getNextSibling();

                        // The node text is passed to CharacterValue unchanged; no unquoting or
                        // escape handling happens in this method.
                        value = new CharacterValue(string.getText());
                        break;
                    }
                    case MISSING:
                    {
                        missing = value_AST_in;
                        match(value_AST_in,MISSING);
                        value_AST_in = value_AST_in.getNextSibling();

                        // Each MISSING leaf yields a new MissingValue, and the node's text is not
                        // read.
                        value = new MissingValue();
                        break;
                    }
                    case NUMBER:
                    {
                        number = value_AST_in;
                        match(value_AST_in,NUMBER);
                        value_AST_in = value_AST_in.getNextSibling();

                        // Node text such as 2.5E3 parses to 2500.0. Text that Double.parseDouble
                        // rejects throws NumberFormatException, which is not a
                        // RecognitionException and so escapes the catch below.
                        value = new NumericValue(Double.parseDouble(number.getText()));
                        break;
                    }
                    case FORMAT:
                    {
                        format = value_AST_in;
                        match(value_AST_in,FORMAT);
                        value_AST_in = value_AST_in.getNextSibling();
                        // The FORMAT node is passed whole, and resolveFormattedVariable reads the
                        // name from its first child.
                        value = resolveFormattedVariable(format);
                        break;
                    }
                    default:
                    {
                        throw new NoViableAltException(value_AST_in);
                    }
                    }
                }
                break;
            }
            default:
            {
                throw new NoViableAltException(value_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            // After a reported error the value stays null, and the cursor skips the offending
            // node.
            reportError(ex);
            if (value_AST_in!=null) {value_AST_in = value_AST_in.getNextSibling();}
        }
        _retTree = value_AST_in;
        return value;
    }

    /**
     * Checks both operands of a comparison with isCorrectLevelVariable and is true only if both
     * pass. Literal operands pass unconditionally, so only variable operands can make it false.
     * Both operands are checked even when the first fails, because the first call is what moves
     * _retTree to the second.
     */
    public final boolean isCorrectLevelNumeric(AST _t) throws RecognitionException {
        AST isCorrectLevelNumeric_AST_in = (_t == null) ? ASTNULL : _t;
        // Starts true so that &= below reduces to val1 && val2. It also stays true when the node
        // is rejected, whereas evaluate's fallback is false.
        boolean result = true;

        try {      // for error handling
            switch (isCorrectLevelNumeric_AST_in.getType()) {
            case EQ:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,EQ);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                // Example: for x >= 10 with x at a drilled level, val1 is true from
                // checkVariableLevel, val2 is true because 10 is a NUMBER, and result stays true.
                result &= val1 && val2;
                break;
            }
            case LT:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,LT);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                result &= val1 && val2;
                break;
            }
            case LE:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,LE);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                result &= val1 && val2;
                break;
            }
            case GT:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,GT);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                result &= val1 && val2;
                break;
            }
            case GE:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,GE);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                result &= val1 && val2;
                break;
            }
            case NE:
            {
                AST node = isCorrectLevelNumeric_AST_in;
                match(isCorrectLevelNumeric_AST_in,NE);
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getFirstChild();
                boolean val1=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                boolean val2=isCorrectLevelVariable(isCorrectLevelNumeric_AST_in);
                isCorrectLevelNumeric_AST_in = _retTree;
                isCorrectLevelNumeric_AST_in = node;
                isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();
                result &= val1 && val2;
                break;
            }
            default:
            {
                throw new NoViableAltException(isCorrectLevelNumeric_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            reportError(ex);
            if (isCorrectLevelNumeric_AST_in!=null) {isCorrectLevelNumeric_AST_in = isCorrectLevelNumeric_AST_in.getNextSibling();}
        }
        _retTree = isCorrectLevelNumeric_AST_in;
        return result;
    }

    /**
     * Level check for one operand leaf, dispatching the same way as value: VARIABLE and FORMAT
     * nodes are checked against their level specs, and the three literal kinds pass. Like value,
     * it moves _retTree to the leaf's next sibling without descending into the leaf.
     */
    public final boolean isCorrectLevelVariable(AST _t) throws RecognitionException {
        AST isCorrectLevelVariable_AST_in = (_t == null) ? ASTNULL : _t;
        boolean result = true;


        AST number = null;
        AST missing = null;
        AST format = null;
        AST variable = null;
        AST string = null;

        try {      // for error handling
            switch (isCorrectLevelVariable_AST_in.getType()) {
            case NUMBER:
            case MISSING:
            case FORMAT:
            case VARIABLE:
            case STRING:
            {
                {
                    switch (isCorrectLevelVariable_AST_in.getType()) {
                    case VARIABLE:
                    {
                        variable = isCorrectLevelVariable_AST_in;
                        match(isCorrectLevelVariable_AST_in,VARIABLE);
                        isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();
                        // The VARIABLE node's children are its level specs. With none,
                        // checkVariableLevel returns true, so an unqualified variable passes at
                        // any drill state.
                        result = checkVariableLevel(variable);
                        break;
                    }
                    case STRING:
                    {
                        string = isCorrectLevelVariable_AST_in;
                        match(isCorrectLevelVariable_AST_in,STRING);
                        isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();
                        // Literals carry no level, so they never restrict the comparison.
                        result = true;
                        break;
                    }
                    case MISSING:
                    {
                        missing = isCorrectLevelVariable_AST_in;
                        match(isCorrectLevelVariable_AST_in,MISSING);
                        isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();
                        result = true;
                        break;
                    }
                    case NUMBER:
                    {
                        number = isCorrectLevelVariable_AST_in;
                        match(isCorrectLevelVariable_AST_in,NUMBER);
                        isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();
                        result = true;
                        break;
                    }
                    case FORMAT:
                    {
                        format = isCorrectLevelVariable_AST_in;
                        match(isCorrectLevelVariable_AST_in,FORMAT);
                        isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();
                        // The FORMAT node is checked through its variable child, the node that
                        // carries the level specs.
                        result = checkFormattedVariableLevel(format);
                        break;
                    }
                    default:
                    {
                        throw new NoViableAltException(isCorrectLevelVariable_AST_in);
                    }
                    }
                }
                break;
            }
            default:
            {
                throw new NoViableAltException(isCorrectLevelVariable_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            reportError(ex);
            if (isCorrectLevelVariable_AST_in!=null) {isCorrectLevelVariable_AST_in = isCorrectLevelVariable_AST_in.getNextSibling();}
        }
        _retTree = isCorrectLevelVariable_AST_in;
        // On a caught recognition error the result stays true.
        return result;
    }

    /**
     * Collects the variables referenced in a condition tree into a new LinkedHashSet, walking the
     * same node kinds as evaluate. Comparisons take both operands through extractVariable, and
     * LPAREN, AND, OR and NOT recurse into this rule. The left child's set is merged first, so
     * iteration follows first appearance in the tree whenever Variable treats equal names as
     * equal. It needs no data vector and runs no level checks.
     */
    public final Set extractVariables(AST _t) throws RecognitionException {
        AST extractVariables_AST_in = (_t == null) ? ASTNULL : _t;
        // A rejected node leaves this set empty, so the caller merges nothing for it.
        Set s = new LinkedHashSet();

        try {      // for error handling
            switch (extractVariables_AST_in.getType()) {
            case EQ:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,EQ);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                // For a = b, s1 holds a, s2 holds b, and the merged set iterates a then b.
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case LT:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,LT);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case LE:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,LE);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case GT:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,GT);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case GE:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,GE);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case NE:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,NE);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariable(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case LPAREN:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,LPAREN);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                // The parenthesised child is itself a condition, so this recurses into
                // extractVariables rather than extractVariable.
                Set s1=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);
                break;
            }
            case OR:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,OR);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                // Both branches contribute, regardless of which one evaluate would find decisive.
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case AND:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,AND);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                Set s1=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                Set s2=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s1);s.addAll(s2);
                break;
            }
            case NOT:
            {
                AST node = extractVariables_AST_in;
                match(extractVariables_AST_in,NOT);
                extractVariables_AST_in = extractVariables_AST_in.getFirstChild();
                // NOT has a single child, and its variables pass through unchanged.
                Set s2=extractVariables(extractVariables_AST_in);
                extractVariables_AST_in = _retTree;
                extractVariables_AST_in = node;
                extractVariables_AST_in = extractVariables_AST_in.getNextSibling();
                s.addAll(s2);
                break;
            }
            default:
            {
                // A leaf passed directly, without a surrounding comparison, is rejected here and
                // the result stays empty.
                throw new NoViableAltException(extractVariables_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            // The error is reported, not rethrown, and the cursor skips past the offending node.
            reportError(ex);
            if (extractVariables_AST_in!=null) {extractVariables_AST_in = extractVariables_AST_in.getNextSibling();}
        }
        _retTree = extractVariables_AST_in;
        return s;
    }

    /**
     * Returns a set holding the one variable a leaf names, or an empty set for STRING, MISSING and
     * NUMBER leaves, and moves _retTree to the leaf's next sibling. Adding is done by the private
     * two-argument overload, which adds to the set it is given and returns it.
     */
    public final Set extractVariable(AST _t) throws RecognitionException {
        AST extractVariable_AST_in = (_t == null) ? ASTNULL : _t;
        Set s = new LinkedHashSet();


        AST format = null;
        AST string = null;
        AST number = null;
        AST missing = null;
        AST variable = null;

        try {      // for error handling
            switch (extractVariable_AST_in.getType()) {
            case NUMBER:
            case MISSING:
            case FORMAT:
            case VARIABLE:
            case STRING:
            {
                {
                    switch (extractVariable_AST_in.getType()) {
                    case VARIABLE:
                    {
                        variable = extractVariable_AST_in;
                        match(extractVariable_AST_in,VARIABLE);
                        extractVariable_AST_in = extractVariable_AST_in.getNextSibling();

                        // Java resolves this call to the private overload by its two arguments;
                        // that overload adds to s and hands back the same set.
                        s = extractVariable(variable,s);
                        break;
                    }
                    case STRING:
                    {
                        string = extractVariable_AST_in;
                        match(extractVariable_AST_in,STRING);
                        extractVariable_AST_in = extractVariable_AST_in.getNextSibling();
                        // Literal leaves are only matched and skipped, adding nothing.
                        break;
                    }
                    case MISSING:
                    {
                        missing = extractVariable_AST_in;
                        match(extractVariable_AST_in,MISSING);
                        extractVariable_AST_in = extractVariable_AST_in.getNextSibling();
                        break;
                    }
                    case NUMBER:
                    {
                        number = extractVariable_AST_in;
                        match(extractVariable_AST_in,NUMBER);
                        extractVariable_AST_in = extractVariable_AST_in.getNextSibling();
                        break;
                    }
                    case FORMAT:
                    {
                        format = extractVariable_AST_in;
                        match(extractVariable_AST_in,FORMAT);
                        extractVariable_AST_in = extractVariable_AST_in.getNextSibling();

                        // The Variable is built from the FORMAT node's first child and flagged as
                        // formatted.
                        s = extractFormattedVariable(format, s);
                        break;
                    }
                    default:
                    {
                        throw new NoViableAltException(extractVariable_AST_in);
                    }
                    }
                }
                break;
            }
            default:
            {
                throw new NoViableAltException(extractVariable_AST_in);
            }
            }
        }
        catch (RecognitionException ex) {
            // On a rejected node the returned set is empty, and the cursor skips past the node.
            reportError(ex);
            if (extractVariable_AST_in!=null) {extractVariable_AST_in = extractVariable_AST_in.getNextSibling();}
        }
        _retTree = extractVariable_AST_in;
        return s;
    }


}
