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

        // The types covered are the comparison tokens 4–9, the logical tokens 12–14 and the
        // parenthesis tokens 10–11. Anything else returns null.
        switch (type) {
            case 4:
                result = "==";
                break;
            case 9:
                result = "!=";
                break;
            case 5:
                result = "<";
                break;
            case 7:
                result = ">";
                break;
            case 6:
                result = "<=";
                break;
            case 8:
                result = ">=";
                break;
            case 13:
                result = "&&";
                break;
            case 12:
                result = "||";
                break;
            case 14:
                result = "!";
                break;
            case 10:
                result = "(";
                break;
            case 11:
                result = ")";
                break;
        }
        return result;
    }
}
