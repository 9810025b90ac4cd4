package com.telnotix.fabgui.encryption;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Represents an RSA Key-Pair. An RSA key-pair consists of both a pubic
 * and private key.
 * Both "k" and "n" are BigIntegers so that the bit size of the key DOESN'T
 * relate directly to internal precision.
 *
 *
 */
public class KeyPair implements Serializable
{

	private Key m_thePublicKey;

	private Key m_thePrivateKey;

	// Singleton of Random class
	private static Random m_theRandom;

	/**
	 * Creates a key-pair with empty keys.
	 */
	public KeyPair()
	{
		super();
		m_thePublicKey	= new Key();
		m_thePrivateKey = new Key();
	}

	/**
	 * Generates a new key-pair with keys of the specified bit length
	 * @param length
	 */
	public KeyPair( final int length )
	{
		this();
		generate( length );
	}

	/**
	 * Creates a keypair from the specified primes
	 * @param p a "large" prime
	 * @param q another "large" different prime
	 */
	public KeyPair( final BigInteger p, final BigInteger q )
	{
		this();
		generate( p, q );
	}

	/**
	 * Creates a key-pair with the specified modulus and (n, (p-1)(q-1), and k)
	 * @param n
	 * @param phi
	 * @param k
	 */
	public KeyPair( final BigInteger n, final BigInteger phi, final BigInteger k )
	{
		this();
		generate( n, phi, k );
	}

	private void generate( final int length )
	{
		final Random randValue = getRandom();

		// Each prime has length bits, so n has about 2 * length bits.
		final BigInteger p = BigInteger.probablePrime( length, randValue );

		BigInteger q;

		do
		{
			q = BigInteger.probablePrime( length, randValue );
		}
		while( p.equals( q ) );

		generate( p, q );
	}

	private void generate( final BigInteger p, final BigInteger q )
	{
		// Compute values needed for key generation
		final BigInteger n = p.multiply( q );
		// phi = n - p - q + 1 = (p-1)(q-1). With p = 5 and q = 11, this is 55 - 5 - 11 + 1 = 40.
		final BigInteger phi = n.subtract( p ).subtract( q )
		.add( BigInteger.ONE );
		// A prime k greater than both p and q cannot divide (p-1) or (q-1), so it is coprime to
		// phi and modInverse succeeds.
		final BigInteger k = randPrime( p.max( q ), phi.subtract( BigInteger.ONE ) );

		generate( n, phi, k );
	}

	private void generate( final BigInteger n, final BigInteger phi, BigInteger k )
	{
		m_thePublicKey.setN( n.add( BigInteger.ZERO ) );
		m_thePublicKey.setK( k = k.add( BigInteger.ZERO ) );
		m_thePrivateKey.setN( n.add( BigInteger.ZERO ) );
		// The private exponent is the inverse of k mod phi, so the two keys undo each other's
		// transform.
		m_thePrivateKey.setK( k.modInverse( phi ) );

	}

	BigInteger rand( final BigInteger roof )
	{
		BigInteger r = roof.add( BigInteger.ZERO );

		// r starts at roof to force at least one draw; it is drawn again until it lies below roof.
		while( r.compareTo( roof ) >= 0 )
			r = new BigInteger( roof.bitLength(), getRandom() );

		return r;
	}

	BigInteger randPrime( final BigInteger floor, final BigInteger roof )
	{
		BigInteger p = roof.add( BigInteger.ZERO );

		// There must be a prime in [floor, roof), or this loop never ends.
		while( p.compareTo( roof ) >= 0 || p.compareTo( floor ) < 0 )
			p = BigInteger.probablePrime( roof.bitLength(), getRandom() );

		return p;
	}

	Random getRandom()
	{
		if( m_theRandom == null )
			m_theRandom = new SecureRandom();

		return m_theRandom;
	}

	public int getMaxBlockBits()
	{
		return m_thePublicKey.getMaxBlockBits();
	}

	public Key getThePrivateKey()
	{
		return m_thePrivateKey;
	}

	public Key getThePublicKey()
	{
		return m_thePublicKey;
	}

}
