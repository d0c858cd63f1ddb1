package com.ralnoro.rpf.expr;

import antlr.collections.AST;
import com.ralnoro.rpf.data.Level;
import com.ralnoro.rpf.data.Variable;
import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * a utility class providing access to elements of an expression.
 */
public class ASTExpressionUtil implements ExpressionUtilInterface 
{
    /**
     * package private constructor.
     */
    ASTExpressionUtil() {
    }

    /**
     * convert the local elemt as variable to the external Variable Object.
     *
     * @param expr Expression element
     *
     * @return the variable
     */
    public Variable getVariable(ExpressionElementInterface expr) {
        // A formatted variable is rejected here and must go through getFormattedVariable.
        if (expr.getType() != ExpressionTokenTypes.VARIABLE) {
            // This is an unchecked exception, so callers are not forced to handle it.
            throw new RuntimeException(
                    RB.getStringResource("ASTExpressionUtil.NotAVariable.txt"));
        }
        if (!(expr instanceof Primitive)) {
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionUtil.WrongType.txt"));
        }

        Primitive e = (Primitive)expr;
        // The variable name is the node text. Level children are ignored here.
        return new Variable(e.getAST().getText());
    }
    
    /**
     * get the tree of levels and represent them as java levels..
     *
     * @param expr
     *
     * @return the list of levels.
     * @see Level
     */
    public List getLevels(ExpressionElementInterface expr) {
        // Both plain and formatted variables may carry levels.
        if (expr.getType() != ExpressionTokenTypes.VARIABLE
            && expr.getType() != ExpressionTokenTypes.FORMAT) {
            throw new RuntimeException(
                    RB.getStringResource("ASTExpressionUtil.NotAVariable.txt"));
        }
        if (!(expr instanceof Primitive)) {
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionUtil.WrongType.txt"));
        }
        List levels = new ArrayList();
        Primitive e = (Primitive)expr;
        AST ast = e.getAST().getFirstChild();
        // For a formatted variable the levels hang below the wrapped inner variable node, one
        // level deeper.
        if (e.getType() == ExpressionTokenTypes.FORMAT)
            ast = e.getAST().getFirstChild().getFirstChild();
        // Each child is a "." node with exactly three children: dimension, hierarchy and level. A
        // node with fewer children throws NullPointerException.
        for (; ast != null; ast = ast.getNextSibling()) {
            String dimension = ast.getFirstChild().getText();
            String hierarchy = ast.getFirstChild().getNextSibling().getText();
            String level = ast.getFirstChild().getNextSibling().getNextSibling().getText();
            levels.add(new Level(dimension, hierarchy, level));
        }
        // A variable with no level children yields an empty list, not null.
        return levels;
    }

    /**
     * convert the local elemt as variable to the external Variable Object.
     *
     * @param expr Expression element
     *
     * @return the variable
     */
    public Variable getFormattedVariable(ExpressionElementInterface expr) {
        if (expr.getType() != ExpressionTokenTypes.FORMAT) {
            throw new RuntimeException(
                    RB.getStringResource("ASTExpressionUtil.NotAVariable.txt"));
        }
        if (!(expr instanceof Primitive)) {
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionUtil.WrongType.txt"));
        }

        Primitive e = (Primitive)expr;
        // The name comes from the wrapped child, because the outer node's own text is "formatted".
        return new Variable(e.getAST().getFirstChild().getText(), true);
    }
}
