package com.ralnoro.rpf.expr.parser;

/**
 * The token types of the expression grammar, as seen by the serializer.
 */
public interface ExpressionSerializerTokenTypes extends ExpressionTokenTypes {
}
