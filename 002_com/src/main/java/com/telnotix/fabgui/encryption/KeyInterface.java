/*
 * Describes a key as a (k, n) pair of BigIntegers, implemented by Key, whose transform computes p
 * to the power k modulo n and whose string encode and decode exchange plain text for Base64 text.
 */
package com.telnotix.fabgui.encryption;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;

public interface KeyInterface extends Serializable
{

	public abstract String toString();

	public abstract BigInteger getK();

	public abstract void setK( BigInteger k );

	public abstract BigInteger getN();

	public abstract void setN( BigInteger n );

	public abstract int getMaxBlockBits();

	public abstract BigInteger transform( BigInteger p );

	public abstract String encode( String thePlainText );

	public abstract String decode( String theEncodedString )
			throws IOException;

}
