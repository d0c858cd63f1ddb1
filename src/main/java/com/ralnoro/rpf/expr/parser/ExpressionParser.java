/*
 * Parses a boolean filter expression from a token stream into an ANTLR abstract syntax tree, with
 * one method per grammar rule and one token of lookahead. Calls descend from expression through
 * the OR, AND and NOT levels. They reach either a comparison between two primitives or a
 * parenthesised sub-expression, and from primitives go down to numbers, strings, missing,
 * variables with optional level paths, and formatted variables. Every rule method clears the
 * shared returnAST field, builds its subtree in a local ASTPair, and leaves the finished subtree
 * in returnAST for its caller to attach, so a caller must read it back before the next rule call
 * overwrites it. Operator tokens become subtree roots, while a group's closing parenthesis and
 * both parentheses of a formatted variable produce no nodes.
 */
package com.ralnoro.rpf.expr.parser;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;
import com.ralnoro.rpf.exception.ParseException;

/**
 * Token type constants used in the LA checks and match calls come from the implemented
 * ExpressionTokenTypes interface.
 */
public class ExpressionParser extends LLkParser
       implements ExpressionTokenTypes
{

  /**
   * Runs the top rule and turns any failure, whether a recognition, token stream or runtime
   * exception, into a ParseException that carries the cause; on success the built tree stays in
   * returnAST.
   */
  public void parse() throws ParseException {
    try {
      expression();
    } catch ( Exception e ) {
      throw new ParseException("Error parsing expression.", e);
    }
  }


/**
 * Every constructor sets the same three things: token names for error messages, an empty
 * node-class map, and a factory built from that map. The public ones fix lookahead at one token,
 * which is all the rule methods need since they only test LA(1).
 */
protected ExpressionParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Lookahead of one token, matching the single LA(1) tests in every rule.
 */
public ExpressionParser(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

protected ExpressionParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public ExpressionParser(TokenStream lexer) {
  this(lexer,1);
}

/**
 * Shares input state with another parser instance, again with one token of lookahead.
 */
public ExpressionParser(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * Top rule; it only wraps relationalORExpression, so the result is that rule's tree unchanged.
	 */
	public final void expression() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expression_AST = null;
		
		relationalORExpression();
		// Adding to an empty pair makes the returned subtree the root, so it passes through as is.
		astFactory.addASTChild(currentAST, returnAST);
		expression_AST = (AST)currentAST.root;
		returnAST = expression_AST;
	}
	
	/**
	 * Parses one or more AND-groups separated by OR and builds a left-leaning tree: for a OR b OR
	 * c the first pass gives OR(a, b), and the second makeASTRoot puts a new OR above it, giving
	 * OR(OR(a, b), c).
	 */
	public final void relationalORExpression() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relationalORExpression_AST = null;
		
		relationalANDExpression();
		astFactory.addASTChild(currentAST, returnAST);
		{
		_loop4:
		do {
			if ((LA(1)==OR)) {
				AST tmp3_AST = null;
				// The node is created from LT(1) before match consumes the token; swapping the two
				// lines would build the node from the token after OR.
				tmp3_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp3_AST);
				match(OR);
				relationalANDExpression();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				// Any token other than OR ends the list and is left for the caller; no error is
				// raised here.
				break _loop4;
			}
			
		} while (true);
		}
		relationalORExpression_AST = (AST)currentAST.root;
		returnAST = relationalORExpression_AST;
	}
	
	/**
	 * Accepts either exactly one comparison between two primitives, with the operator as root and
	 * the primitives as its two children, or a parenthesised full OR expression under an LPAREN
	 * root. For example, $x = 1 becomes EQ(VARIABLE, NUMBER). A lone primitive with no operator
	 * fails with NoViableAltException.
	 */
	public final void relationalExpression() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relationalExpression_AST = null;
		
		switch ( LA(1)) {
		case NUMBER:
		case MISSING:
		case FORMAT:
		case VARIABLE:
		case STRING:
		{
			primitive();
			astFactory.addASTChild(currentAST, returnAST);
			{
			// The operator becomes the root, so the first primitive, already added, ends up as its
			// first child and the second primitive as its second.
			switch ( LA(1)) {
			case EQ:
			{
				AST tmp6_AST = null;
				tmp6_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp6_AST);
				match(EQ);
				break;
			}
			case LT:
			{
				AST tmp7_AST = null;
				tmp7_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp7_AST);
				match(LT);
				break;
			}
			case LE:
			{
				AST tmp8_AST = null;
				tmp8_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp8_AST);
				match(LE);
				break;
			}
			case GT:
			{
				AST tmp9_AST = null;
				tmp9_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp9_AST);
				match(GT);
				break;
			}
			case GE:
			{
				AST tmp10_AST = null;
				tmp10_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp10_AST);
				match(GE);
				break;
			}
			case NE:
			{
				AST tmp11_AST = null;
				tmp11_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp11_AST);
				match(NE);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			primitive();
			astFactory.addASTChild(currentAST, returnAST);
			relationalExpression_AST = (AST)currentAST.root;
			break;
		}
		case LPAREN:
		{
			AST tmp12_AST = null;
			tmp12_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp12_AST);
			match(LPAREN);
			// Recursing into the OR rule lets groups nest to any depth; the group's tree becomes
			// the only child of the LPAREN node.
			relationalORExpression();
			astFactory.addASTChild(currentAST, returnAST);
			// RPAREN is matched but given no node, so the serializer has to add the closing
			// parenthesis itself.
			match(RPAREN);
			relationalExpression_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = relationalExpression_AST;
	}
	
	/**
	 * Dispatches on the single lookahead token to one leaf-building rule. The start tokens listed
	 * here must stay in step with those accepted in relationalExpression and
	 * relationalNOTExpression, or valid input would be rejected there first.
	 */
	public final void primitive() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST primitive_AST = null;
		
		switch ( LA(1)) {
		case NUMBER:
		{
			number();
			astFactory.addASTChild(currentAST, returnAST);
			primitive_AST = (AST)currentAST.root;
			break;
		}
		case STRING:
		{
			string();
			astFactory.addASTChild(currentAST, returnAST);
			primitive_AST = (AST)currentAST.root;
			break;
		}
		case VARIABLE:
		{
			variable();
			astFactory.addASTChild(currentAST, returnAST);
			primitive_AST = (AST)currentAST.root;
			break;
		}
		case FORMAT:
		{
			formattedVariable();
			astFactory.addASTChild(currentAST, returnAST);
			primitive_AST = (AST)currentAST.root;
			break;
		}
		case MISSING:
		{
			missing();
			astFactory.addASTChild(currentAST, returnAST);
			primitive_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = primitive_AST;
	}
	
	/**
	 * Uses the same left-leaning loop as the OR rule, one level tighter, so a OR b AND c parses as
	 * OR(a, AND(b, c)).
	 */
	public final void relationalANDExpression() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relationalANDExpression_AST = null;
		
		relationalNOTExpression();
		astFactory.addASTChild(currentAST, returnAST);
		{
		_loop6:
		do {
			if ((LA(1)==AND)) {
				AST tmp13_AST = null;
				tmp13_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp13_AST);
				match(AND);
				relationalNOTExpression();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				break _loop6;
			}
			
		} while (true);
		}
		relationalANDExpression_AST = (AST)currentAST.root;
		returnAST = relationalANDExpression_AST;
	}
	
	/**
	 * An optional NOT applies to a single comparison or group, not to a whole AND chain: NOT a = 1
	 * AND b = 2 gives AND(NOT(EQ(a, 1)), EQ(b, 2)). Only one NOT is accepted, since
	 * relationalExpression does not start with NOT.
	 */
	public final void relationalNOTExpression() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relationalNOTExpression_AST = null;
		
		switch ( LA(1)) {
		case NOT:
		{
			AST tmp14_AST = null;
			tmp14_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp14_AST);
			match(NOT);
			break;
		}
		// Tokens that can start a comparison or group pass through without a node; anything else
		// fails here, before relationalExpression is tried.
		case LPAREN:
		case NUMBER:
		case MISSING:
		case FORMAT:
		case VARIABLE:
		case STRING:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		relationalExpression();
		astFactory.addASTChild(currentAST, returnAST);
		relationalNOTExpression_AST = (AST)currentAST.root;
		returnAST = relationalNOTExpression_AST;
	}
	
	/**
	 * This rule and the string and missing rules copy the lookahead token into a single childless
	 * node and consume it.
	 */
	public final void number() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST number_AST = null;
		
		AST tmp15_AST = null;
		tmp15_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp15_AST);
		match(NUMBER);
		number_AST = (AST)currentAST.root;
		returnAST = number_AST;
	}
	
	public final void string() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST string_AST = null;
		
		AST tmp16_AST = null;
		tmp16_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp16_AST);
		match(STRING);
		string_AST = (AST)currentAST.root;
		returnAST = string_AST;
	}
	
	/**
	 * Builds a VARIABLE node whose children are zero or more level subtrees, one for each
	 * LEVEL_NAME-started path that follows it.
	 */
	public final void variable() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST variable_AST = null;
		
		AST tmp17_AST = null;
		tmp17_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp17_AST);
		match(VARIABLE);
		// When no path follows, levels leaves returnAST null and addASTChild adds nothing, which
		// gives a childless VARIABLE node.
		levels();
		astFactory.addASTChild(currentAST, returnAST);
		variable_AST = (AST)currentAST.root;
		returnAST = variable_AST;
	}
	
	/**
	 * The FORMAT node is the root and the inner variable subtree is its only child; both
	 * parentheses are matched without nodes.
	 */
	public final void formattedVariable() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST formattedVariable_AST = null;
		
		AST tmp18_AST = null;
		tmp18_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp18_AST);
		match(FORMAT);
		match(LPAREN);
		variable();
		astFactory.addASTChild(currentAST, returnAST);
		match(RPAREN);
		formattedVariable_AST = (AST)currentAST.root;
		returnAST = formattedVariable_AST;
	}
	
	public final void missing() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST missing_AST = null;
		
		AST tmp21_AST = null;
		tmp21_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp21_AST);
		match(MISSING);
		missing_AST = (AST)currentAST.root;
		returnAST = missing_AST;
	}
	
	/**
	 * Collects level subtrees as siblings for as long as the next token is LEVEL_NAME; with none,
	 * the root stays null and the rule returns a null tree.
	 */
	public final void levels() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST levels_AST = null;
		
		{
		_loop10:
		do {
			if ((LA(1)==LEVEL_NAME)) {
				level();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				break _loop10;
			}
			
		} while (true);
		}
		levels_AST = (AST)currentAST.root;
		returnAST = levels_AST;
	}
	
	/**
	 * Reads three names joined by two dots and builds DOT(first, second, third). The first name is
	 * added, the first DOT becomes root over it, then the second and third names are added as
	 * further children while the second DOT is dropped. For Geo.All.City that gives a DOT node
	 * with children Geo, All and City in that order, which the serializer reads by position.
	 */
	public final void level() throws RecognitionException, TokenStreamException
{		
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST level_AST = null;
		
		AST tmp22_AST = null;
		tmp22_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp22_AST);
		match(LEVEL_NAME);
		AST tmp23_AST = null;
		tmp23_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp23_AST);
		match(DOT);
		AST tmp24_AST = null;
		tmp24_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp24_AST);
		match(LEVEL_NAME);
		match(DOT);
		AST tmp25_AST = null;
		tmp25_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp25_AST);
		match(LEVEL_NAME);
		level_AST = (AST)currentAST.root;
		returnAST = level_AST;
	}
	
	
	/**
	 * Indexed by token type number, so each entry's position must equal the value of the constant
	 * with that name; ANTLR uses it to name tokens in error messages.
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
	
	/**
	 * Leaving the map null means the factory has no per-token-type node classes and uses its
	 * default node class throughout.
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	};
	
	private static final long[] mk_tokenSet_0() {
		long[] data = { 2588672L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 2589696L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	
}
