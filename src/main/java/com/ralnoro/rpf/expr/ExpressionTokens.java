package com.ralnoro.rpf.expr;

import com.ralnoro.rpf.expr.parser.ExpressionTokenTypes;

/**
 * Maps operator token types to their textual form.
 */
public class ExpressionTokens implements ExpressionTokenTypes 
{
    /**
     * returns the text of an operator token.
     * @param type the token type
     * @return the operator text, or null for other tokens
     */
    public static String getTokenString(int type) 
    {
        String result = null;

        // The types covered are the comparison, logical and parenthesis tokens. Anything else
        // returns null.
        switch (type) {
            case EQ:
                result = "==";
                break;
            case NE:
                result = "!=";
                break;
            case LT:
                result = "<";
                break;
            case GT:
                result = ">";
                break;
            case LE:
                result = "<=";
                break;
            case GE:
                result = ">=";
                break;
            case AND:
                result = "&&";
                break;
            case OR:
                result = "||";
                break;
            case NOT:
                result = "!";
                break;
            case LPAREN:
                result = "(";
                break;
            case RPAREN:
                result = ")";
                break;
        }
        return result;
    }
}
