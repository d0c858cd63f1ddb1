package com.ralnoro.rpf.expr;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.collections.AST;
import com.ralnoro.rpf.data.DataVectorInterface;
import com.ralnoro.rpf.data.IncompatibleTypeException;
import com.ralnoro.rpf.data.VariableNotFoundException;
import com.ralnoro.rpf.exception.ParseException;
import com.ralnoro.rpf.expr.parser.ExpressionEvaluator;
import com.ralnoro.rpf.expr.parser.ExpressionLexer;
import com.ralnoro.rpf.expr.parser.ExpressionParser;
import com.ralnoro.rpf.expr.parser.ExpressionSerializer;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.util.Set;

/**
 * An operator node whose children are Expression or Primitive trees. The evaluator and serializer
 * are held per instance.
 */
public class Expression
    extends ExpressionElement
    implements ExpressionInterface 
{
    /**
     * The evaluator keeps the data set by evaluate, so concurrent evaluate calls on one instance
     * share that state.
     */
    private ExpressionEvaluator _evaluator = new ExpressionEvaluator();
    private ExpressionSerializer _serializer = new ExpressionSerializer();

    /**
    * constructor.
    *
    * @param tree the syntax tree of the expression
    */
    private Expression(AST tree) 
    {
        super(tree);
    }
    
    /**
     * create a simple expression.
     *
     * @param expr1
     * @param expr2
     * @param operator
     */
    Expression(Primitive expr1, Primitive expr2, int operator)
    {
        this(new CommonAST());
        
        getAST().setType(operator);
        // The operator text is derived from the token, so the tree serializes without a separate
        // name.
        getAST().setText(ExpressionTokens.getTokenString(operator));

        // The operand ASTs are attached by reference, so the operand elements and this node share
        // subtrees.
        getAST().addChild(expr1.getAST());
        getAST().addChild(expr2.getAST());
    }
    /**
     * create a new expression with left and right expression as members.
     *
     * @param expr1 the left operand
     * @param expr2 the right oprand
     * @param operator the token defining the operator.
     */
    Expression(Expression expr1, Expression expr2, int operator)
    {
        // Delegates with the standard operator text for the token.
        this(expr1, expr2, ExpressionTokens.getTokenString(operator), operator);
    }

    /**
     * create a new expression with left and right expression as memebrs and
     * with a given name...
     *
     * @param expr1 the left operand
     * @param expr2 the right oprand
     * @param name an string representing the operator
     * @param operator the token defining the operator.
     */
    Expression(Expression expr1, Expression expr2, String name, int operator) 
    {
        this(new CommonAST());
        
        getAST().setType(operator);
        getAST().setText(name);

        getAST().addChild(expr1.getAST());
        getAST().addChild(expr2.getAST());
    }

    /**
     * This builds a unary node (not or paren) with a single child.
     */
    Expression(Expression expr, int operator)
    {
        this(new CommonAST());
        
        getAST().setType(operator);
        getAST().setText(ExpressionTokens.getTokenString(operator));

        getAST().addChild(expr.getAST());
    }
    
    /**
     * parse the expression.
     *
     * @param expressionString The expression as a string
     * @throws ParseException it the expression can not be parsed.
     */
    public static ExpressionInterface compile(String expressionString) throws ParseException 
    {
        // getBytes uses the platform default charset, so non-ASCII input depends on that charset.
        ExpressionLexer l = new ExpressionLexer(new ByteArrayInputStream(expressionString.getBytes()));
        ExpressionParser p = new ExpressionParser(l);
        // The parser must build CommonAST nodes so that the resulting tree matches the nodes this
        // package creates.
        p.setASTNodeClass("antlr.CommonAST");

        // Parse errors surface from here as ParseException.
        p.parse();

        return new Expression(p.getAST());
    }

    /**
     * evaluate ...
     *
     * @param data Data vector to evaluate the expression against
     * @throws EvaluateException if the expression can not be evaluated for any reason
     * @return whan ever this expression evaluates to true.
     */
    public boolean evaluate(DataVectorInterface data) 
            throws VariableNotFoundException, IncompatibleTypeException,EvaluateException
    {
        // The data must be set before evaluate, because the evaluator reads it while walking the
        // tree.
        _evaluator.setData(data);

        try {
            return _evaluator.evaluate(getAST());
        }
        catch (RecognitionException e) {
            throw new EvaluateException(e, 
                        RB.getStringResource("Expression.evaluate.Recognition.txt"));
        }    
    }

    /**
     * @inherit_doc
     * @return the textual representation of the expression
     */
    public String getExpressionString() throws SerializationException 
    {
        // A fresh serializer is used per call, unlike toString, which reuses the instance field.
        ExpressionSerializer s = new ExpressionSerializer();
        String result = "";
        try {
            result = s.serializeExpression(getAST());
        } catch (RecognitionException e) {
            throw new SerializationException(e, 
                    RB.getStringResource("Expression.getExpressionString.Recognition.txt"));
        }
        return result;
    }

    /**
     * an expression is no primitive.
     * @return false
     */
    public boolean isPrimitive() 
    {
        return false;
    }

    /**
     * an expression has always children.
     * @return true
     */
    public boolean hasChildren() 
    {
        return true;
    }

    /**
     * This wraps a subtree in the matching element class according to the primitive token types.
     */
    private static ExpressionElementInterface createExpression(AST ast) 
    {
        ExpressionElementInterface result = null;
        if (ExpressionElement.isPrimitive(ast.getType())) {
            result = new Primitive(ast);
        } else {
            result = new Expression(ast);
        }
        return result;
    }

    /**
     * return a local representation of the left hand side of the expression. 
     *
     * @return left hand side expression
     */
    public ExpressionElementInterface getLeftExpression() 
    {
        return createExpression(getLeftAST());
    }

    private AST getLeftAST() 
    {
        return getAST().getFirstChild();
    }

    /**
     * return a local representation of the right hand side of the expression. 
     *
     * @return right hand side expression
     */
    public ExpressionElementInterface getRightExpression() 
    {
        return createExpression(getRightAST());
    }

    private AST getRightAST() 
    {
        // A unary node has no sibling, so this returns null for it.
        return getAST().getFirstChild()
                            .getNextSibling();
    }

    /**
     * This returns null for token types that have no operator text.
     */
    public String getOperator()
    {
        return ExpressionTokens.getTokenString(getAST().getType());
    }

    /**
     * return if the expression has a right hand side. 
     *
     * @return if the expression has a right hand side. 
     */
    public boolean hasRightExpression() 
    {
        return getRightAST() != null;
    }
    
    public String toString() 
    {
        String result;
        try {
            result = _serializer.serializeExpression(getAST());
        } catch (RecognitionException e) {
            // toString never throws; a serialization failure becomes a formatted message instead.
            result = Message.format(RB.getStringResource("Expression.toString.Recognition.fmt.txt"),e);
        }
        return result;
    }

    /**
     * return the type of the expression as a token identifying the object type.
     *
     * @return the object type.
     */
    public int getType() 
    {
        return getAST().getType();    
    }

    /**
     * @inherit_doc
     */
    public Set extractVariables() throws EvaluateException
    {
        try {
            return _evaluator.extractVariables(getAST());
        } catch (RecognitionException e) {
            throw new EvaluateException(e, 
                        RB.getStringResource("Expression.extractVariable.Recognition.txt"));
        }    
    }
}
