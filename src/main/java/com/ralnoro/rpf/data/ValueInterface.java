/*
 * Declares the six comparisons of one value against another; each may throw
 * IncompatibleTypeException, as a numeric value does when compared with a character value.
 */
package com.ralnoro.rpf.data;

/**
 * A value that can be compared with another value.
 */
public interface ValueInterface {
    public boolean lt(ValueInterface that) throws IncompatibleTypeException;

    public boolean le(ValueInterface that) throws IncompatibleTypeException;

    public boolean gt(ValueInterface that) throws IncompatibleTypeException;

    public boolean ge(ValueInterface that) throws IncompatibleTypeException;

    public boolean eq(ValueInterface that) throws IncompatibleTypeException;

    public boolean ne(ValueInterface that) throws IncompatibleTypeException;
}
