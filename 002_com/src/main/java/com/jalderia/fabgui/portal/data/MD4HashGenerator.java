package com.jalderia.fabgui.portal.data;

import org.bouncycastle.crypto.digests.MD4Digest;

/**
 * MD4 message digest (as used for NT password hashes), computed by BouncyCastle.
 */
public class MD4HashGenerator
{
    public byte[] digest(byte[] theInput)
    {
        // A new digest for each call, so no state carries over between inputs; the result is 16
        // bytes.
        MD4Digest theDigest = new MD4Digest();
        theDigest.update(theInput, 0, theInput.length);
        byte[] theHash = new byte[theDigest.getDigestSize()];
        theDigest.doFinal(theHash, 0);
        return theHash;
    }
}
