package com.jalderia.fabgui.security.encryption;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Public and private key share the modulus n and differ only in the exponent k.
 */
public class KeyPair implements Serializable 
{
    
    private Key m_thePublicKey  = new Key();
    private Key m_thePrivateKey = new Key();
    
    /**
     * Created on first use and then shared by all instances.
     */
    private static Random m_theRandom;
    
    /** Create an empty keypair. */
    
    public KeyPair()
    {
        super();
    }

    /** Generate a keypair.
    
        @param  bits the approximate width in bits of each prime factor
    */
    public KeyPair(int bits)
    {
        this();
        generate(bits);
    }

    /** Generate a keypair.
    
        @param  p prime number
        @param  q a second prime number
    */
    public KeyPair(BigInteger p, BigInteger q)
    {
        this();
        generate(p, q);
    }
    
    /** Generate a keypair.
    
        @param  n the modulus
        @param  phi Euler's totient of the modulus
        @param  k the public exponent
    */
    public KeyPair(BigInteger n, BigInteger phi, BigInteger k)
    {
        this();
        generate(n, phi, k);
    }
    
    private void generate(int length)
    {
        Random randValue = getRandom();
        BigInteger p = BigInteger.probablePrime(length, randValue);
        BigInteger q;
        // p and q must differ; with p == q the value n - p - q + 1 is not the totient of n.
        do {
            q = BigInteger.probablePrime(length, randValue);
        } while(p.equals(q));
        generate(p, q);
    }
            
    private void generate(BigInteger p, BigInteger q)
    {
        BigInteger n = p.multiply(q);
        // n - p - q + 1 equals (p-1)(q-1). Example: p = 5, q = 11 gives n = 55 and phi = 40.
        BigInteger phi = n.subtract(p).subtract(q).add(BigInteger.ONE);
        // A prime k above max(p, q) divides neither p-1 nor q-1, so it is coprime to phi and
        // modInverse succeeds. Example: k = 13 gives a private exponent of 37.
        BigInteger k = randPrime(p.max(q), phi.subtract(BigInteger.ONE));
        generate(n, phi, k);
    }
            
    private void generate(BigInteger n, BigInteger phi, BigInteger k)
    {
        // Copy instead of reference
        m_thePublicKey.setN(n.add(BigInteger.ZERO));
        m_thePublicKey.setK(k = k.add(BigInteger.ZERO));
        m_thePrivateKey.setN(n.add(BigInteger.ZERO));
        // Throws ArithmeticException when k has no inverse mod phi, which the constructor taking k
        // can trigger.
        m_thePrivateKey.setK(k.modInverse(phi));
    }
    
    /**
     * Picks a value in [0, roof) uniformly by rejection; roof must be above zero or the loop never
     * ends.
     */
    BigInteger rand(final BigInteger roof)
    {
        BigInteger r = roof.add(BigInteger.ZERO);
        while(r.compareTo(roof) >= 0) {
            r = new BigInteger(roof.bitLength(), getRandom());
        }
        return r;
    }
    
    /**
     * Retries until floor <= p < roof; if no prime of roof's bit length lies in that range, the
     * loop never ends.
     */
    BigInteger randPrime(final BigInteger floor, final BigInteger roof)
    {
        BigInteger p = roof.add(BigInteger.ZERO);
        while(p.compareTo(roof) >= 0 || p.compareTo(floor) < 0) {
            p = BigInteger.probablePrime(roof.bitLength(), getRandom());
        }
        return p;
    }
    
    Random getRandom()
    {
        if (m_theRandom == null) {
            m_theRandom = new SecureRandom();
        }
        return m_theRandom;
    }
    
    /** Return the approximate maximum block size (bits) of the messages.
    */
    public int getMaxBlockBits()
    {
        return m_thePublicKey.getMaxBlockBits();
    }
    
    /** Return the private key */
    public Key getThePrivateKey()
    {
        return m_thePrivateKey;
    }
    
    /** Return the public key */
    public Key getThePublicKey()
    {
        return m_thePublicKey;
    }

}
