package com.jalderia.fabgui.security.encryption;

import com.jalderia.fabgui.security.data.SecurityConstants;

import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;

/**
 * Offers two RSA schemes: encrypt/decrypt use the block cipher in Key with "<k,n>" decimal key
 * strings, while rsaEncrypt/rsaDecrypt use the JCE cipher with comma-separated hex key strings.
 */
public class Encryption implements SecurityConstants
{
    private Logger log = Logger.getLogger(this.getClass().getName());

    public String encrypt(String theText, String theKey)
    {
        log.debug("Enter method encrypt.");

        KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKey);
        // The text is wrapped in '|' signs before encoding because Key.encode zero-pads to whole
        // blocks, and decrypt needs the signs to cut that padding off again.
        StringBuilder l_encryptedString = new StringBuilder(l_KeyObject.encode(wrapToken(theText)));

        theText = l_encryptedString.toString();

        log.debug("Leave method encrypt.");
        return theText;
    }

    /**
     * Expects a Base64 string produced by encrypt with the matching key. On IOException the error
     * is logged and the input text is returned unchanged.
     */
    public String decrypt(String theText, String theKey)
    {
        log.debug("Enter method decrypt.");

        KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKey);

        try
        {
            StringBuffer l_decryptedString = new StringBuffer(l_KeyObject.decode(theText));
            theText = unWrapToken(l_decryptedString);

        }
        catch (IOException ioe)
        {
            log.error("Could not decrypt String: " + ioe);
        }

        log.debug("Leave method decrypt.");
        return theText;
    }

    /**
     * Keeps what lies between the first and the last '|', so signs inside the text survive, e.g.
     * "|a|b|" plus padding gives "a|b". With fewer than two signs, or none between them, the
     * buffer is returned whole, padding included.
     */
    private String unWrapToken(StringBuffer token)
    {
        log.debug("entering unWrapToken");

        String wrapSign = "|";

        // remove wrapping sign
        int end = token.lastIndexOf(wrapSign);
        int start = 1 + token.indexOf(wrapSign);
        if (start == end || start == -1 || end == -1 || start >= end)
        {
            return token.toString();
        }
        else
        {
            log.debug("leaving unWrapToken");
            return token.substring(start, end);

        }
    }

    private String wrapToken(String token)
    {
        log.debug("wrapToken");
        char wrapSign = '|';
        return wrapSign + token + wrapSign;
    }

    /**
     * Encrypts the specified byte array using the given public key.
     *
     * @param data
     *            the data as byte array to encrypt
     * @param pubkey
     *            the public key as a String of format e,n; with e, n in
     *            hexadecimal format
     * @return the encrypted byte array, Base64 encoded
     */
    public String rsaEncrypt(byte[] data, String pubkey) throws Exception
    {
        PublicKey pubKey = getPublicKey(pubkey);

        // "RSA" without mode or padding takes the provider's default transformation, so both sides
        // must run on providers with the same default.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] cipherData = cipher.doFinal(data);

        // The MIME encoder breaks lines every 76 characters; rsaDecrypt uses the MIME decoder,
        // which skips them.
        return Base64.getMimeEncoder().encodeToString(cipherData);
    }

    /**
     * Decrypts the specified byte array using the given private key.
     *
     * @param basehash
     *            the encrypted byte array to decrypt, Base64 encoded
     * @param privkey
     *            the private key as a String of format d,n; with d, n in
     *            hexadecimal format
     * @return the decrypted, unencoded String
     */
    public String rsaDecrypt(String basehash, String privkey) throws Exception
    {
        // A line-broken input from rsaEncrypt decodes here without the line separators having to
        // be removed.
        byte[] data = Base64.getMimeDecoder().decode(basehash);

        PrivateKey privateKey = getPrivateKey(privkey);

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] plainData = cipher.doFinal(data);

        // the plain data is interpreted as UTF-16LE
        return new String(plainData, "UTF-16LE");

    }

    /**
     * Gets a RSAPrivateKey from the given String in following format d,n,
     * where d, n are in hexadecimal format
     *
     * @param privkey
     *            the privkey string to retrieve the key from
     * @return the private key
     */
    private PrivateKey getPrivateKey(String privkey)
            throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        java.security.KeyFactory kf = java.security.KeyFactory
                .getInstance("RSA");

        // RSAPrivateKeySpec takes the modulus first, so the first field is used as the modulus and
        // the second as the private exponent. Fewer than two fields throws
        // ArrayIndexOutOfBoundsException, and fields past the second are ignored.
        String[] split = privkey.split(",");
        RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(split[0],
                16), new BigInteger(split[1], 16));
        RSAPrivateKey privKey = (RSAPrivateKey) kf.generatePrivate(spec);
        return privKey;
    }

    /**
     * Gets a RSAPublicKey from the given String in following format e,n, where
     * e, n are in hexadecimal format
     *
     * @param pubkey
     *            the pubkey string to retrieve the key from
     * @return the public key
     */
    private PublicKey getPublicKey(String pubkey)
            throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        java.security.KeyFactory kf = java.security.KeyFactory
                .getInstance("RSA");

        // RSAPublicKeySpec also takes the modulus first, so the first field is the modulus and the
        // second the public exponent.
        String[] split = pubkey.split(",");
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(split[0],
                16), new BigInteger(split[1], 16));
        RSAPublicKey pubKey = (RSAPublicKey) kf.generatePublic(spec);
        return pubKey;
    }
}
