/*
 * Turns a tree of the shape ExpressionParser builds back into expression text by walking it with
 * ANTLR tree-parser rules. serializeExpression handles the OR, AND, NOT and parenthesis nodes
 * recursively, and hands the two children of each comparison operator to serializePrimitive, which
 * renders numbers, strings, missing and variables. The shared _retTree field tells each caller
 * which sibling to read next after a child has been walked. Binary operators come out with single
 * spaces around the node text, and variable paths are rebuilt from the level subtrees under each
 * variable node.
 */
package com.ralnoro.rpf.expr.parser;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;
import com.ralnoro.rpf.expr.ExpressionTokens;

/**
 * Node types are compared against ExpressionSerializerTokenTypes constants, so those must share
 * values with the parser's token types for the parser's nodes to be recognised.
 */
public class ExpressionSerializer extends TreeParser
       implements ExpressionSerializerTokenTypes
{

/**
 * Joins two already rendered operands around the operator node's text with one space on each side;
 * left "$a", right "1" and an operator whose text is "=" give "$a = 1".
 */
private String generateString(String leftString, String rightString, AST opAST) {
  StringBuffer outStr = new StringBuffer(leftString);
  outStr.append(' ');
  outStr.append(opAST.getText());
  outStr.append(' ');
  outStr.append(rightString);
  return outStr.toString();
}

/**
 * Prefixes the node text with a dollar sign and appends its level paths, so a VARIABLE node with
 * text sales and no children renders as $sales.
 */
private String generateVariableString(AST variableAST) {
  StringBuffer outStr = new StringBuffer();
  outStr.append('$');
  outStr.append(variableAST.getText());
  outStr.append(generateLevelString(variableAST.getFirstChild()));
  return outStr.toString();
}

/**
 * Starts at the first level node and walks it and its siblings. Each one must have exactly three
 * children, in the order dimension, hierarchy, level, or the chained getNextSibling calls reach
 * null. Children Geo, All and City render as [Geo].[All].[City], and a second level subtree is
 * appended directly after, with no separator.
 */
private String generateLevelString(AST levelAST) {
  if ( levelAST == null ) {
    return "";
  }
  
  StringBuffer outStr = new StringBuffer();
  do {
    AST token = levelAST.getFirstChild();
    String dimension = token.getText();
    String hierarchy = token.getNextSibling().getText();
    String level = token.getNextSibling().getNextSibling().getText();
    outStr.append('[');
    outStr.append(dimension);
    outStr.append("].[");
    outStr.append(hierarchy);
    outStr.append("].[");
    outStr.append(level);
    outStr.append(']');
  } while ( ( levelAST = levelAST.getNextSibling() ) != null);
    
  return outStr.toString();
}
public ExpressionSerializer() {
	tokenNames = _tokenNames;
}

	/**
	 * Renders the subtree rooted at _t and sets _retTree to _t's next sibling, which lets a caller
	 * render two adjacent children in turn. Comparison nodes send both children to
	 * serializePrimitive; OR and AND recurse on both children, and NOT and LPAREN recurse on their
	 * single child.
	 */
	public final String  serializeExpression(AST _t) throws RecognitionException {
		String result = null;
		
		AST serializeExpression_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		
		try {      // for error handling
			// A null node is swapped for ASTNULL so that getType() can be called; no case matches
			// its type, so it reaches the default branch and the method returns null.
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case EQ:
			{
				// The operator node is saved before descending so that, once its children are
				// walked, the cursor returns to it and moves on to its sibling; without this,
				// _retTree would point inside the subtree.
				AST __t44 = _t;
				AST tmp19_AST = null;
				AST tmp19_AST_in = null;
				tmp19_AST = _t;
				tmp19_AST_in = (AST)_t;
				match(_t,EQ);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				// The first call leaves _retTree on the second child, which is why it is read back
				// before the second call.
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t44;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp19_AST);
				
				break;
			}
			case LT:
			{
				AST __t45 = _t;
				AST tmp20_AST = null;
				AST tmp20_AST_in = null;
				tmp20_AST = _t;
				tmp20_AST_in = (AST)_t;
				match(_t,LT);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t45;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp20_AST);
				
				break;
			}
			case LE:
			{
				AST __t46 = _t;
				AST tmp21_AST = null;
				AST tmp21_AST_in = null;
				tmp21_AST = _t;
				tmp21_AST_in = (AST)_t;
				match(_t,LE);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t46;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp21_AST);
				
				break;
			}
			case GT:
			{
				AST __t47 = _t;
				AST tmp22_AST = null;
				AST tmp22_AST_in = null;
				tmp22_AST = _t;
				tmp22_AST_in = (AST)_t;
				match(_t,GT);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t47;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp22_AST);
				
				break;
			}
			case GE:
			{
				AST __t48 = _t;
				AST tmp23_AST = null;
				AST tmp23_AST_in = null;
				tmp23_AST = _t;
				tmp23_AST_in = (AST)_t;
				match(_t,GE);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t48;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp23_AST);
				
				break;
			}
			case NE:
			{
				AST __t49 = _t;
				AST tmp24_AST = null;
				AST tmp24_AST_in = null;
				tmp24_AST = _t;
				tmp24_AST_in = (AST)_t;
				match(_t,NE);
				_t = _t.getFirstChild();
				String left = serializePrimitive(_t);
				_t = _retTree;
				String right = serializePrimitive(_t);
				_t = _retTree;
				_t = __t49;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp24_AST);
				
				break;
			}
			case LPAREN:
			{
				AST __t50 = _t;
				AST tmp25_AST = null;
				AST tmp25_AST_in = null;
				tmp25_AST = _t;
				tmp25_AST_in = (AST)_t;
				match(_t,LPAREN);
				_t = _t.getFirstChild();
				String content = serializeExpression(_t);
				_t = _retTree;
				_t = __t50;
				_t = _t.getNextSibling();
				
				  // The LPAREN node's own text supplies the opening parenthesis, and the
				  // closing one comes from ExpressionTokens, because RPAREN has no node in the
				  // tree.
				  result = new StringBuffer().append(tmp25_AST.getText())
				                             .append(content)
				                             .append(ExpressionTokens.getTokenString(RPAREN)).toString();
				
				break;
			}
			case OR:
			{
				AST __t51 = _t;
				AST tmp26_AST = null;
				AST tmp26_AST_in = null;
				tmp26_AST = _t;
				tmp26_AST_in = (AST)_t;
				match(_t,OR);
				_t = _t.getFirstChild();
				// Operands here are full expressions, so nested operators render recursively;
				// OR(OR(a, b), c) renders the inner pair first and then appends the operator and
				// c, keeping source order, while grouping survives only through LPAREN nodes.
				String left = serializeExpression(_t);
				_t = _retTree;
				String right = serializeExpression(_t);
				_t = _retTree;
				_t = __t51;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp26_AST);
				
				break;
			}
			case AND:
			{
				AST __t52 = _t;
				AST tmp27_AST = null;
				AST tmp27_AST_in = null;
				tmp27_AST = _t;
				tmp27_AST_in = (AST)_t;
				match(_t,AND);
				_t = _t.getFirstChild();
				String left = serializeExpression(_t);
				_t = _retTree;
				String right = serializeExpression(_t);
				_t = _retTree;
				_t = __t52;
				_t = _t.getNextSibling();
				
				  result = generateString(left, right, tmp27_AST);
				
				break;
			}
			case NOT:
			{
				AST __t53 = _t;
				AST tmp28_AST = null;
				AST tmp28_AST_in = null;
				tmp28_AST = _t;
				tmp28_AST_in = (AST)_t;
				match(_t,NOT);
				_t = _t.getFirstChild();
				String content = serializeExpression(_t);
				_t = _retTree;
				_t = __t53;
				_t = _t.getNextSibling();
				
				  // The operand text follows the NOT node text directly, with no space inserted
				  // between them.
				  result = new StringBuffer().append(tmp28_AST.getText())
				                             .append(content).toString();
				
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
		}
		catch (RecognitionException ex) {
			// On a mismatch the error goes to reportError, result stays null and the walk resumes
			// at the next sibling instead of stopping.
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
		return result;
	}
	
	/**
	 * Renders one operand node and, like serializeExpression, leaves _retTree on that node's next
	 * sibling so the caller can read the second operand.
	 */
	public final String  serializePrimitive(AST _t) throws RecognitionException {
		String result = null;
		
		AST serializePrimitive_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST tmp29_AST = null;
		AST tmp29_AST_in = null;
		
		try {      // for error handling
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case NUMBER:
			{
				AST tmp31_AST = null;
				AST tmp31_AST_in = null;
				tmp31_AST = _t;
				tmp31_AST_in = (AST)_t;
				match(_t,NUMBER);
				_t = _t.getNextSibling();
				
				  // Number text is copied exactly as the lexer produced it.
				  result = tmp31_AST.getText();
				
				break;
			}
			case STRING:
			{
				AST tmp32_AST = null;
				AST tmp32_AST_in = null;
				tmp32_AST = _t;
				tmp32_AST_in = (AST)_t;
				match(_t,STRING);
				_t = _t.getNextSibling();
				
				  // Quotes are added around the text, with embedded quotes and backslashes
				  // escaped so that the lexer reads the same text back.
				  result = new StringBuffer().append("\"").append(tmp32_AST.getText().replace("\\", "\\\\").replace("\"", "\\\"")).append("\"").toString();
				
				break;
			}
			case VARIABLE:
			{
				AST tmp33_AST = null;
				AST tmp33_AST_in = null;
				tmp33_AST = _t;
				tmp33_AST_in = (AST)_t;
				match(_t,VARIABLE);
				_t = _t.getNextSibling();
				
				  // The level children are read by generateVariableString rather than walked here,
				  // so the cursor moves straight to the variable's sibling.
				  result = generateVariableString(tmp33_AST);
				
				break;
			}
			case FORMAT:
			{
				tmp29_AST = _t;
				tmp29_AST_in = (AST)_t;
				match(_t,FORMAT);
				_t = _t.getNextSibling();
				
				  // A fixed keyword replaces the node text, and the node's first child is the
				  // VARIABLE subtree that the parser placed under FORMAT.
				  result = new StringBuffer().append("formatted(")
				                             .append(generateVariableString(tmp29_AST.getFirstChild()))
				                             .append(')').toString();
				
				break;
			}
			case MISSING:
			{
				AST tmp34_AST = null;
				AST tmp34_AST_in = null;
				tmp34_AST = _t;
				tmp34_AST_in = (AST)_t;
				match(_t,MISSING);
				_t = _t.getNextSibling();
				
				  // The node text is ignored and the fixed word is written instead.
				  result = "missing";
				
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
		return result;
	}
	
	
	/**
	 * Same names in the same order as the parser's table, since both are indexed by the same token
	 * type numbers.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"EQ",
		"LT",
		"LE",
		"GT",
		"GE",
		"NE",
		"LPAREN",
		"RPAREN",
		"OR",
		"AND",
		"NOT",
		"NUMBER",
		"MISSING",
		"FORMAT",
		"VARIABLE",
		"LEVEL_NAME",
		"DOT",
		"STRING",
		"WS",
		"DASH",
		"SIMPLE_NUMBER",
		"EXPONENT",
		"ESC",
		"HEX_DIGIT",
		"SPACE",
		"LBRACKET",
		"RBRACKET",
		"DIGIT",
		"DOLLAR",
		"LETTER",
		"QUOTE"
	};
	
	}
