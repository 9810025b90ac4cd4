/*
 * Tests the security service through SecurityServiceClient at the registry address of
 * SecurityServiceServlet, which is started once for the class. Login data is stored under a token
 * and read back, optionally encrypted for a key pair. Credentials are checked against a token, and
 * an address with nothing bound gives null login data objects. Two tests use classes directly:
 * SecurityServer for the expiry of unused entries, and Encryption for an RSA round trip.
 */
package com.jalderia.fabgui.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.encryption.Encryption;
import com.jalderia.fabgui.security.encryption.KeyPair;
import com.jalderia.fabgui.security.rmi.SecurityServiceClient;
import com.jalderia.fabgui.security.server.SecurityServer;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapUserData;
import com.jalderia.fabgui.test.TestServer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The security service as SecurityServiceServlet binds it, used through SecurityServiceClient.
 */
class SecurityServiceTest {

    private static SecurityServiceClient client;

    @BeforeAll
    static void server() throws Exception {
        TestServer.start("SecurityServiceServlet");
        client = new SecurityServiceClient(TestServer.param("SecurityServiceServlet", "SecurityRegistry"));
    }

    @Test
    void encryptedLoginDataComesBackUnderItsToken() throws Exception {
        KeyPair keys = new KeyPair(256);
        // The public key's string form goes with the data, so the stored password is encrypted,
        // and the private key's string turns it back into "admin" below.
        String token = client.setUserLoginData(client.createUserLoginDataObject("ADMIN", "admin", keys.getThePublicKey().toString()));
        assertNotEquals("", token);

        UserLoginDataInterface data = client.getUserLoginData(token);
        assertTrue(data.isEncrypted());
        assertNotEquals("admin", data.getPassword());
        // decrypt changes this object itself, as the getters after it show.
        data.decrypt(keys.getThePrivateKey().toString());
        assertEquals("ADMIN", data.getUserID());
        assertEquals("admin", data.getPassword());

        assertNull(client.getUserLoginData("unknown-token"));
        // An unknown token and a token holding data that is not login data give two different
        // return codes.
        assertEquals(UserLoginDataInterface.OBJECT_NOT_SET, ((SoapUserData) client.getUserLoginDataForPortal("unknown-token")).getReturnCode());
        assertEquals(UserLoginDataInterface.NOT_AN_USERLOGINDATA_OBJECT,
            ((SoapUserData) client.getUserLoginDataForPortal(client.setData("just data"))).getReturnCode());
    }

    @Test
    void credentialsAreVerifiedAgainstTheirToken() throws Exception {
        String token = client.setUserLoginData(client.createUserLoginDataObject("OPERATOR", "operator"));
        // Return code 0 means the credentials match the stored login data; 1 covers both a wrong
        // password and an unknown token.
        assertEquals(0, client.verifyUserLoginData(new SoapCredentials("OPERATOR", "operator", token)).getReturnCode());
        assertEquals(1, client.verifyUserLoginData(new SoapCredentials("OPERATOR", "wrong", token)).getReturnCode());
        assertEquals(1, client.verifyUserLoginData(new SoapCredentials("OPERATOR", "operator", "unknown-token")).getReturnCode());

        // With no token given, the credentials are encoded for each registry listed; the first
        // token belongs to the only registry here.
        String[] tokens = client.encodeUserLoginData(new SoapCredentials("ADMIN", "admin", null),
            new String[] { TestServer.param("SecurityServiceServlet", "SecurityRegistry") });
        assertEquals("ADMIN", client.getUserLoginData(tokens[0]).getUserID());
    }

    @Test
    void noLoginDataWhenTheServiceIsNotBound() throws Exception {
        SecurityServiceClient unbound = new SecurityServiceClient(TestServer.rmi("NoSecurityService"));
        assertNull(unbound.createUserLoginDataObject("OPERATOR", "operator"));
        assertNull(unbound.createUserLoginDataObject("OPERATOR", "operator", new KeyPair(256).getThePublicKey().toString()));
    }

    @Test
    void entriesTimeOutWhenNotUsed() throws Exception {
        // Entries live 200 ms here. The read at 100 ms still finds the entry; 300 ms after that
        // read more than 200 ms have passed whether the time counts from storing or from the last
        // use, so the second read gives null.
        SecurityServer server = new SecurityServer(200);
        String token = server.setData("data");
        Thread.sleep(100);
        assertEquals("data", server.getData(token));
        Thread.sleep(300);
        assertNull(server.getData(token));
    }

    /** The keys are given as "modulus,exponent" in hexadecimal. */
    @Test
    void rsaEncryptionRoundTrips() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        java.security.KeyPair keys = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        RSAPrivateKey priv = (RSAPrivateKey) keys.getPrivate();
        Encryption encryption = new Encryption();
        // The plaintext is encoded as UTF-16LE bytes, and the assertion expects rsaDecrypt to give
        // back the same string, "geheim".
        String cipher = encryption.rsaEncrypt("geheim".getBytes(StandardCharsets.UTF_16LE),
            pub.getModulus().toString(16) + "," + pub.getPublicExponent().toString(16));
        assertEquals("geheim", encryption.rsaDecrypt(cipher, priv.getModulus().toString(16) + "," + priv.getPrivateExponent().toString(16)));
    }
}
