package com.telnotix.fabgui.encryption;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.StringTokenizer;

import org.apache.commons.codec.binary.Base64;

/**
 * Represents an RSA Key. An RSA key is simply a (k,n) pair.
 * <i>k</i> defines whether this is a public or private key. <i>n</i>
 * defines the "modulus" of the encryption. Both "k" and "n" are
 * BigIntegers so that the bit size of the key doesn't relate directly
 * to internal precision.
 *
 */
public class Key implements KeyInterface, Serializable
{
	// -------------------------------------------------------------------------------------------------------
	// i.CLASS MEMBERS
	// ------------------------------------------------------------------------------------------------------------


	/**
	 * The "modulus" of the keys
	 */
	private BigInteger n;

	/**
	 * The "k" value of the key. This value is what determines
	 * whether this is a public or private key
	 */
	private BigInteger k;

	// ---------------------------------------------------------------------------------------------------
	// II.CONSTRUCTORS
	// ---------------------------------------------------------------------------------------------------

	/**
	 * Creates an empty Key (i.e. where n and k are 0)
	 */
	public Key()
	{
		// With n = 0, getMaxBlockBits() is -1, so encode and decode throw until n and k are set.
		n = BigInteger.ZERO;
		k = BigInteger.ZERO;
	}

	/**
	 * Creates the key from the specified string
	 * @param s a string of the form "<k,n>", where k and n are both positive integers
	 */
	public Key( String s )
	{
		StringTokenizer t = new StringTokenizer( s, "<,>" );
		if( t.countTokens() != 2 )
			throw new IllegalArgumentException( "\"" + s + "\" is not a valid RSA Key" );
		// The first number is k and the second is n, the same order toString() writes.
		k = new BigInteger( t.nextToken() );
		n = new BigInteger( t.nextToken() );
	}

	// -----------------------------------------------------------------------------------------------------------
	// III.METHODS
	// ------------------------------------------------------------------------------------------------------------

	/**
	 * Get a string representation of the key
	 * @return a string of the form "<k,n>" where k and n are positive integers
	 */
	@Override
	public String toString()
	{
		return "<" + k.toString() + "," + n.toString() + ">";
	}

	/**
	 * Gets the maximum number of bits this key can encrypt or decrypt
	 * @return the maximum number of bits to be encoded. This value is
	 * the <i>true</i> maximum bit size of the key, less one
	 */
	public int getMaxBlockBits()
	{
		return n.bitLength() - 1;
	}

	/**
	 * Transforms the given BigInteger with this key and returns the result
	 * @param p a BigInteger to be transformed. This value cannot be negative
	 * @return the transformed BigInteger
	 */
	public BigInteger transform( BigInteger p )
	{
		return p.modPow( k, n );
	}

	private byte[] encodeBlock( byte[] p )
	{
		BigInteger tmp = transform( new BigInteger( 1, p ) );
		// A transformed block can need up to bitLength bits, so it is stored in bs + 1 bytes.
		byte[] out = getModulus( tmp, p.length + 1 );
		return out;
	}

	private byte[] decodeBlock( byte[] p )
	{
		BigInteger tmp = transform( new BigInteger( 1, p ) );
		// The result is cut back to bs bytes, the size of the plaintext block.
		byte[] out = getModulus( tmp, p.length - 1 );
		return out;
	}

	public byte[] encode( byte[] p )
	{
		// Block size is (bitLength - 1) / 8 bytes, so every block value stays below n. A 1024-bit
		// modulus gives 127-byte plaintext blocks and 128-byte cipher blocks.
		int bs = getMaxBlockBits() / 8;
		if( bs < 1 )
			throw new UnsupportedOperationException( "Cannot encode bytes: modulus less than 256" );

		// The input is padded with zero bytes to a multiple of bs. With 300 bytes and bs = 127, p2
		// is 381 bytes.
		byte[] p2 = new byte[ bs * (int) Math.ceil( ( (double) p.length ) / ( (double) bs ) ) ];
		System.arraycopy( p, 0, p2, 0, p.length );
		byte[] result = new byte[ ( bs + 1 ) * ( p2.length / bs ) ];

		for( int i = 0; i * bs < p2.length; ++i )
		{
			byte[] buf = new byte[ bs ];
			System.arraycopy( p2, i * bs, buf, 0, bs );
			System.arraycopy( encodeBlock( buf ), 0, result, i * ( bs + 1 ), bs + 1 );
		}

		return result;
	}

	public byte[] decode( byte[] p )
	{
		int bs = getMaxBlockBits() / 8;
		if( bs < 1 )
			throw new UnsupportedOperationException( "Cannot decode bytes: modulus less than 256" );

		// The input length must be a multiple of bs + 1, or the copy of the last partial block
		// throws.
		byte[] result = new byte[ bs * ( p.length / ( bs + 1 ) ) ];
		for( int i = 0; i * ( bs + 1 ) < p.length; ++i )
		{
			byte[] buf = new byte[ bs + 1 ];
			System.arraycopy( p, i * ( bs + 1 ), buf, 0, bs + 1 );
			System.arraycopy( decodeBlock( buf ), 0, result, i * bs, bs );
		}

		return result;
	}


	// helper method to encode plaintext-string to a base64-encoded
	// encrypted string
	@Override
	public String encode( String thePlainText )
	{
		// getBytes() uses the platform default charset; decode(String) must run with the same one.
		return Base64.encodeBase64String( encode( thePlainText.getBytes() ) );
	}

	// helper method to decode base64-encoded encrypted string to a
	// plaintext-string
	@Override
	public String decode( String theEncodedString )
	throws IOException
	{
		byte[]  decodeArray = decode( Base64.decodeBase64( theEncodedString ) );

		String decodedString = new String();
			// Padding zero bytes from encode remain at the end of this string.
			decodedString = new String( decodeArray, 0, decodeArray.length );

		return decodedString;
	}

	private byte[] getModulus( BigInteger i, int bytelength )
	{
		if( i.signum() < 0 )
			throw new IllegalArgumentException( "Positive values only!" );

		byte[] out = new byte[ bytelength ];
		byte[] tmp = i.toByteArray();
		// Only the low-order bytes are kept and the rest is zero-filled on the left, which drops
		// the sign byte toByteArray() may add.
		System.arraycopy( tmp, Math.max( 0, tmp.length - out.length ), out, Math.max( 0, out.length - tmp.length ),
				Math.min( out.length, tmp.length ) );

		return out;
	}

	private byte[] getModulus( BigInteger i )
	{
		return getModulus( i, bytes( i.bitLength() ) );
	}

	private int bytes( int bits )
	{
		return (int) Math.ceil( (float) bits / 8f );
	}

	// --------------------------------------------------------------------------------------------------------------
	// IV.ITERATOR METHODS
	// --------------------------------------------------------------------------------------------------------------

	// -- accessor
	@Override
	public BigInteger getK()
	{
		return k;
	}

	// -- mutator
	@Override
	public void setK( BigInteger k )
	{
		this.k = k;
	}

	// -- accessor
	@Override
	public BigInteger getN()
	{
		return n;
	}

	// -- mutator
	@Override
	public void setN( BigInteger n )
	{
		this.n = n;
	}

}
