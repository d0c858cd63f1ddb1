package com.ralnoro.rpf.expr.parser;

/**
 * Token types of the expression grammar; each value is the index of its name in
 * {@link ExpressionParser#_tokenNames}.
 */
public interface ExpressionTokenTypes {
	/**
	 * Changing a value means changing its entry in ExpressionParser._tokenNames too. getType
	 * results are compared against these constants.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int EQ = 4;
	int LT = 5;
	int LE = 6;
	int GT = 7;
	int GE = 8;
	int NE = 9;
	int LPAREN = 10;
	int RPAREN = 11;
	int OR = 12;
	int AND = 13;
	int NOT = 14;
	int NUMBER = 15;
	int MISSING = 16;
	int FORMAT = 17;
	int VARIABLE = 18;
	int LEVEL_NAME = 19;
	int DOT = 20;
	int STRING = 21;
	int WS = 22;
	int DASH = 23;
	int SIMPLE_NUMBER = 24;
	int EXPONENT = 25;
	int ESC = 26;
	int HEX_DIGIT = 27;
	int SPACE = 28;
	int LBRACKET = 29;
	int RBRACKET = 30;
	int DIGIT = 31;
	int DOLLAR = 32;
	int LETTER = 33;
	int QUOTE = 34;
}
