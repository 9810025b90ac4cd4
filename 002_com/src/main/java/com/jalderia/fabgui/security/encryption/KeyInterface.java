/*
 * Describes a key made of exponent k and modulus n: transform maps one number, getMaxBlockBits
 * sizes blocks, and encode and decode convert whole strings, where decode may throw IOException.
 */
package com.jalderia.fabgui.security.encryption;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;

public interface KeyInterface extends Serializable
{
    public String toString();

    BigInteger getK();

    void setK(BigInteger k);

    BigInteger getN();

    void setN(BigInteger n);

    int getMaxBlockBits();

    BigInteger transform(BigInteger p);

    String encode(String thePlainText);

    String decode(String theEncodedString) throws IOException;

}
