package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;

import java.util.Collections;
import java.util.List;

/**
 * to create all the elements that are defined in the
 * ExpressionBuilderInterface. 
 * Operator token types are the ones mapped by
 * {@link ExpressionTokens#getTokenString(int)}.
 */
public class ASTExpressionBuilder implements ExpressionBuilderInterface 
{
    /**
     * and two expressions together and return the resulting conjunction.
     *
     * @param expr1 the first expression
     * @param expr2 the second expression
     *
     * @return the conjunction expression
     * @throws IncompatibleExpressionElementsException when the input is not
     * consistent. 
     * @see ExpressionInterface
     */
    public ExpressionInterface and(ExpressionInterface expr1, ExpressionInterface expr2) 
        throws IncompatibleExpressionElementsException
    {
        // Only elements built by this package carry an AST, so anything else is rejected before
        // the cast. A null argument fails this check too.
        if (!(expr1 instanceof Expression) || !(expr2 instanceof Expression))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Expression)expr1, (Expression)expr2, ExpressionTokenTypes.AND);
    }

    /**
     * or two expressions together and return the resulting disjunction
     *
     * @param expr1 the first expression
     * @param expr2 the second expression
     *
     * @throws IncompatibleExpressionElementsException when the input is not
     * consistent. 
     * @return the disjunction expression
     * @see ExpressionInterface
     */
    public ExpressionInterface or(ExpressionInterface expr1, ExpressionInterface expr2) 
        throws IncompatibleExpressionElementsException
    {
        if (!(expr1 instanceof Expression) || !(expr2 instanceof Expression))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        // Both operand trees are attached by reference, not copied.
        return new Expression((Expression)expr1, (Expression)expr2, ExpressionTokenTypes.OR);
    }

    /**
     * not and expression.
     *
     * @param expr The expression which should be inverted
     *
     * @return the inverted expression
     * @see ExpressionInterface
     */
    public ExpressionInterface not(ExpressionInterface expr) 
            throws IncompatibleExpressionElementsException
    {
        if (!(expr instanceof Expression))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        // The node is unary and has only a left child.
        return new Expression((Expression)expr, ExpressionTokenTypes.NOT);
    }
    
    /**
     * Test for equality between two variables.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     * @throws IncompatibleExpressionElementsException when the input is not
     * consistent. 
     * @return the comparison as an expression
     */
    public ExpressionInterface eq(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        // A comparison needs primitive operands. A nested Expression is rejected here even though
        // it shares the base class.
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.EQ);
    }
    
    /**
     * Test for val1 less than val2 dependant of val1.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     *
     * @return the comparison as an expression
     */
    public ExpressionInterface lt(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.LT);
    }
    
    /**
     * Test for val1 less than or equal to val2 dependant of val1.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     *
     * @return the comparison as an expression
     */
    public ExpressionInterface le(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.LE);
    }
    
    /**
     * Test for val1 greaterthen val2 dependant of val1.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     *
     * @return the comparison as an expression
     */
    public ExpressionInterface gt(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.GT);
    }
    
    /**
     * Test for val1 greather than or equal to val2 dependant of val1.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     *
     * @return the comparison as an expression
     */
    public ExpressionInterface ge(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.GE);
    }
    
    /**
     * Test for inequality between two variables.
     *
     * @param val1 First value to be compared.
     * @param val2 Second value to be compared.
     *
     * @return the comparison as an expression
     */
    public ExpressionInterface ne(PrimitiveInterface val1, PrimitiveInterface val2) 
            throws IncompatibleExpressionElementsException
    {
        if (!(val1 instanceof Primitive) || !(val2 instanceof Primitive))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        return new Expression((Primitive)val1, (Primitive)val2, ExpressionTokenTypes.NE);
    }

    /**
     * build parenthesis arount expr.
     *
     * @param expr1 the expression to be enclosed in parenthesis.
     *
     * @return the enclosed in parenthesis expression.
     */
    public ExpressionInterface paren(ExpressionInterface expr1) 
            throws IncompatibleExpressionElementsException
    {
        if (!(expr1 instanceof Expression))
            throw new IncompatibleExpressionElementsException(
                    RB.getStringResource("ASTExpressionBuilder.WrongType.txt"));
        // The paren node wraps a single child, so hasRightExpression is false for it.
        return new Expression((Expression)expr1, ExpressionTokenTypes.LPAREN); 
    }

    /**
     * create a variable.
     *
     * @param name the variable name
     *
     * @return the new variable as a primitive expression
     */
    public PrimitiveInterface newVariable(String name)
    {
        // An empty level list gives a variable node with no level children.
        return Primitive.createVariable(name, Collections.EMPTY_LIST);
    }

    /**
     * create a variable with hierarchical context.
     *
     * @param name the variable name
     * @param levels a list of a list with o,h,l triplets as strings.
     *
     * @return the new variable as a primitive expression
     */
    public PrimitiveInterface newVariable(String name, List levels)
    {
        return Primitive.createVariable(name, levels);
    }
    
    /**
     * build a new numeric variable which is formatted in the format
     * specifyed as string/format.
     *
     * @param name the variable name
     * @param levels a list of a list with o,h,l triplets as strings.
     *
     * @return the new variable with formatted values.
     */
    public PrimitiveInterface newFormattedVariable(String name, List levels)
    {
        // The result is a FORMAT node wrapping a VARIABLE node, not a plain variable.
        return Primitive.createFormattedVariable(name, levels);
    }
    
    /**
     * create a new formatted variable (string or numeric) with no hierarchical
     * context. 
     *
     * @param name the variable name
     * @return the new variable as a primitive expression
     */
    public PrimitiveInterface newFormattedVariable(String name) 
    {
        return Primitive.createFormattedVariable(name, Collections.EMPTY_LIST);
    }
    
    /**
     * create a new numeric value.
     *
     * @param value
     * @return the new number as a primitive expression
     */
    public PrimitiveInterface newNumber(double value)
    {
        // The value is stored as text formatted in the US locale, so for example 2.50 becomes
        // "2.5".
        return Primitive.createNumber(value);
    }
    
    /**
     * create a new character value.
     *
     * @param value
     * @return the new character value as a primitive expression
     */
    public PrimitiveInterface newCharacter(String value)
    {
        return Primitive.createCharacterValue(value);
    }
    
    /**
     * create a value representing a missing/dot value.
     *
     * @return the missing value expression.
     */
    public PrimitiveInterface newMissing() 
    {
        return Primitive.createMissingValue();
    }
}
