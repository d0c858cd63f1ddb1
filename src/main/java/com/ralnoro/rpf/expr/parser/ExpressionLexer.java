package com.ralnoro.rpf.expr.parser;

import antlr.ByteBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import java.io.InputStream;

/**
 * Splits expression text into the tokens read by ExpressionParser. Operators keep their own text;
 * a variable "$name" gives its name, a level "[name]" its name and a string its text between the
 * quotes with backslash escapes resolved. White space is skipped.
 */
public class ExpressionLexer extends CharScanner implements ExpressionTokenTypes, TokenStream
{

public ExpressionLexer(InputStream in) {
	super(new ByteBuffer(in));
}

	public Token nextToken() throws TokenStreamException {
		try {
			// White space before a token is consumed here and then dropped from the text by
			// resetText below.
			while (Character.isWhitespace(LA(1))) {
				consume();
			}
			resetText();
			char c = LA(1);
			if (c == EOF_CHAR) {
				return makeToken(EOF);
			}
			int type;
			String value = null;
			// A '-' always starts a number, so a digit must follow it, as in -2.5; the exponent
			// takes its own sign, as in 1e-3.
			if (c == '-' || Character.isDigit(c)) {
				// number: an optional sign, digits, an optional fraction and an optional exponent
				if (c == '-') {
					consume();
				}
				consumeDigits(true);
				if (LA(1) == '.') {
					consume();
					// Fraction digits are optional, so "1." is read as a number.
					consumeDigits(false);
				}
				if (LA(1) == 'e' || LA(1) == 'E') {
					consume();
					if (LA(1) == '+' || LA(1) == '-') {
						consume();
					}
					consumeDigits(true);
				}
				type = NUMBER;
			}
			else if (Character.isLetter(c)) {
				while (Character.isLetter(LA(1))) {
					consume();
				}
				// Only the exact lower-case words missing and formatted are accepted; any other
				// word fails.
				if (getText().equals("missing")) {
					type = MISSING;
				}
				else if (getText().equals("formatted")) {
					type = FORMAT;
				}
				else {
					throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
				}
			}
			else {
				consume();
				switch (c) {
				case '$':
					// Drops the '$' so the token text is the bare variable name.
					resetText();
					while (Character.isLetterOrDigit(LA(1)) || LA(1) == '_') {
						consume();
					}
					type = VARIABLE;
					break;
				case '[':
					resetText();
					// Also stops at end of input, so an unclosed level fails in match(']') instead
					// of looping.
					while (LA(1) != ']' && LA(1) != EOF_CHAR) {
						consume();
					}
					// The text is taken before match(']') consumes the bracket, so the value is
					// the name alone.
					value = getText();
					match(']');
					type = LEVEL_NAME;
					break;
				case '"':
					value = readString();
					type = STRING;
					break;
				// '=', '&' and '|' must be doubled; a single one fails in match.
				case '=': match('='); type = EQ; break;
				case '&': match('&'); type = AND; break;
				case '|': match('|'); type = OR; break;
				case '!': type = orEquals(NOT, NE); break;
				case '<': type = orEquals(LT, LE); break;
				case '>': type = orEquals(GT, GE); break;
				case '(': type = LPAREN; break;
				case ')': type = RPAREN; break;
				case '.': type = DOT; break;
				default:
					throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
				}
			}
			Token token = makeToken(type);
			// Level and string tokens carry their decoded value. Every other token carries the
			// consumed text, such as -2.5 or <=.
			token.setText(value == null ? getText() : value);
			return token;
		}
		catch (RecognitionException e) {
			// nextToken may only throw TokenStreamException, so scanner errors are wrapped.
			throw new TokenStreamRecognitionException(e);
		}
		catch (CharStreamException e) {
			throw new TokenStreamException(e.getMessage());
		}
	}

	/**
	 * Consumes a run of digits; a required run must hold at least one.
	 */
	private void consumeDigits(boolean required) throws RecognitionException, CharStreamException {
		if (required && !Character.isDigit(LA(1))) {
			throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
		}
		while (Character.isDigit(LA(1))) {
			consume();
		}
	}

	/**
	 * Returns the second type and consumes the '=' when one follows, else the first type.
	 */
	private int orEquals(int single, int withEquals) throws CharStreamException {
		if (LA(1) != '=') {
			return single;
		}
		consume();
		return withEquals;
	}

	/**
	 * Reads the rest of a string after its opening quote, up to and including the closing quote.
	 */
	private String readString() throws RecognitionException, CharStreamException {
		StringBuffer sb = new StringBuffer();
		while (LA(1) != '"') {
			char c = LA(1);
			// Without this check an unterminated string would never end the loop.
			if (c == EOF_CHAR) {
				throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
			}
			consume();
			// \n, \t, \r, \b and \f become control characters; any other escaped character, such
			// as a quote or a backslash, stands for itself.
			if (c == '\\') {
				c = LA(1);
				consume();
				switch (c) {
				case 'n': c = '\n'; break;
				case 't': c = '\t'; break;
				case 'r': c = '\r'; break;
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				}
			}
			sb.append(c);
		}
		match('"');
		return sb.toString();
	}
}
