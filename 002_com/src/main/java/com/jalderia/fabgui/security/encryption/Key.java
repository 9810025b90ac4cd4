/*
 * Applies modular exponentiation with exponent k and modulus n to bytes. encode cuts the input
 * into zero-padded blocks of bs bytes and stores each result in bs+1 bytes. decode reads bs+1-byte
 * blocks back into bs bytes, and the String overloads add Base64 on top.
 */
package com.jalderia.fabgui.security.encryption;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Base64;

public class Key implements KeyInterface, Serializable
{

    private BigInteger n, k;

    /**
     * With both fields zero, encode and decode throw UnsupportedOperationException until setN
     * supplies a modulus of at least 256.
     */
    public Key()
    {
        n = BigInteger.ZERO;
        k = BigInteger.ZERO;
    }

    public Key(String s)
    {
        // Splitting on '<', ',' and '>' accepts both the "<k,n>" form written by toString and a
        // bare "k,n", and each token must be a decimal integer.
        StringTokenizer t = new StringTokenizer(s, "<,>");
        if (t.countTokens() != 2)
        {
            throw new IllegalArgumentException("\"" + s
                    + "\" is not a valid RSA Key");
        }
        k = new BigInteger(t.nextToken());
        n = new BigInteger(t.nextToken());
    }

    @Override
    public String toString()
    {
        return "<" + k.toString() + "," + n.toString() + ">";
    }

    @Override
    public int getMaxBlockBits()
    {
        // One bit under the modulus width keeps every block below n: a 1024-bit n gives 1023, so
        // bs is 127 bytes, whose values stay under 2^1016.
        return n.bitLength() - 1;
    }

    @Override
    public BigInteger transform(BigInteger p)
    {
        return p.modPow(k, n);
    }

    private byte[] encodeBlock(byte[] p)
    {
        BigInteger tmp = transform(new BigInteger(1, p));
        // A transformed value can reach n-1, which needs up to bs+1 bytes, so the output gets one
        // byte more than the input block.
        byte[] out = getModulus(tmp, p.length + 1);
        return out;
    }

    private byte[] decodeBlock(byte[] p)
    {
        BigInteger tmp = transform(new BigInteger(1, p));
        byte[] out = getModulus(tmp, p.length - 1);
        return out;
    }

    public byte[] encode(byte[] p)
    {
        int bs = getMaxBlockBits() / 8;
        if (bs < 1)
        {
            throw new UnsupportedOperationException(
                    "Cannot encode bytes: modulus less than 256");
        }
        // Rounds up to whole blocks: with bs 127, a 10-byte input becomes one 127-byte block
        // ending in 117 zeros and gives a 128-byte result.
        byte[] p2 = new byte[bs * (int) Math.ceil((double) p.length
                / (double) bs)];
        System.arraycopy(p, 0, p2, 0, p.length);
        byte[] result = new byte[(bs + 1) * (p2.length / bs)];
        // separate the zero-padded array into blocks of size bs, like this:
        // p2 = block[0]||block[1]||block[2]... where each of them is a
        // sub-array with element number 'bs'.
        for (int i = 0; i * bs < p2.length; i++)
        {
            byte[] buf = new byte[bs];
            System.arraycopy(p2, i * bs, buf, 0, bs);
            // encode the block respectively, and fill the result to the
            // final output array
            System.arraycopy(encodeBlock(buf), 0, result, i * (bs + 1), bs + 1);
        }
        return result;
    }

    public byte[] decode(byte[] p)
    {
        int bs = getMaxBlockBits() / 8;
        if (bs < 1)
        {
            throw new UnsupportedOperationException(
                    "Cannot decode bytes: modulus less than 256");
        }
        // An input whose length is not a multiple of bs+1 still enters the loop for its partial
        // tail, and the copy then throws IndexOutOfBoundsException.
        byte[] result = new byte[bs * (p.length / (bs + 1))];
        for (int i = 0; i * (bs + 1) < p.length; i++)
        {
            byte[] buf = new byte[bs + 1];
            System.arraycopy(p, i * (bs + 1), buf, 0, bs + 1);
            System.arraycopy(decodeBlock(buf), 0, result, i * bs, bs);
        }
        return result;
    }

    @Override
    public String encode(String thePlainText)
    {
        // getBytes here and the String constructor in decode both use the default charset, and
        // padding zeros from the last block remain in the decoded text.
        return Base64.encodeBase64String(encode(thePlainText.getBytes()));
    }

    @Override
    public String decode(String theEncodedString) throws IOException
    {
        byte[] decodeArray = decode(Base64.decodeBase64(theEncodedString));
        String decodedString = new String(decodeArray, 0, decodeArray.length);
        return decodedString;
    }

    private byte[] getModulus(BigInteger i, int bytelength)
    {
        if (i.signum() < 0)
        {
            throw new IllegalArgumentException("Positive values only!");
        }

        byte[] out = new byte[bytelength];
        byte[] tmp = i.toByteArray();

        // Right-aligns the low-order bytes: the extra sign byte from toByteArray is cut off when
        // tmp is longer, and shorter values get leading zeros.
        System.arraycopy(tmp, Math.max(0, tmp.length - out.length), out,
                Math.max(0, out.length - tmp.length), Math.min(out.length,
                        tmp.length));
        return out;
    }

    @Override
    public BigInteger getK()
    {
        return k;
    }

    @Override
    public void setK(BigInteger k)
    {
        this.k = k;
    }

    @Override
    public BigInteger getN()
    {
        return n;
    }

    @Override
    public void setN(BigInteger n)
    {
        this.n = n;
    }
}
