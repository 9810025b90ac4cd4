/*
 * Command-line check that builds authentication data from a user name, password and a fixed rights
 * set, hands it with a registry address to PortalUserData and prints the login return code and
 * message. hashit and the rotate pair are standalone string helpers that login does not call.
 */
package com.jalderia.fabgui.portal.test;

import com.jalderia.fabgui.portal.data.PortalAuthLogic;
import com.jalderia.fabgui.portal.data.PortalUserData;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

public class LoginTest {

	public static void main(String[] args) {
        // user, password and the MES manager's address are settings (system properties)
        String username = System.getProperty("user", "TESTUSER@CORP.EXAMPLE");
        String passwd = System.getProperty("password", "");

		login(username, passwd);
	}

	public static void login(String username, String password) {
        // The MesRegistry system property overrides the local default registry address.
        String mesAddress = System.getProperty("MesRegistry", "//localhost:1099/jMESMgr");
        Set rights = new HashSet();
        rights.add("MM");
        rights.add("FABGUI");

        String[] tags = { "", "" };

        PortalAuthLogic pal = new PortalAuthLogic(username, password, null, rights, true, tags);

        // The outcome is printed from getLoginReturnCode and getLoginReturnMsg right after
        // construction; no other call is made on the object.
        PortalUserData theData = new PortalUserData(mesAddress, pal);
        System.out.println("Login " + username + ": return code " + theData.getLoginReturnCode() + ", " + theData.getLoginReturnMsg());

	}

	public static String hashit(String password) {
		// Each character is followed by a zero character, so "ab" becomes a, 0, b, 0 before
		// hashing; getBytes then encodes with the platform default charset.
		StringBuffer sb = new StringBuffer(password.length() * 2);
		for (int i = 0; i < password.length(); i++) {
			sb.append(password.charAt(i));
			sb.append('\0');
		}

		MD4 md4 = new MD4();
		byte[] hash = md4.digest(sb.toString().getBytes());

		String tmp = "";
		for (int i = 0; i < hash.length; i++) {
			// Digest bytes are printed as unsigned decimals (the & 0xFF turns -1 into 255), while
			// the returned value is the Base64 text of the raw digest.
			System.out.print(Integer.toString(hash[i] & 0xFF, 10) + " ");
			tmp = tmp + Integer.toString(hash[i] & 0xFF, 10) + " ";
		}
		System.out.println();
		String base64Value = Base64.encodeBase64String(hash);

		System.out.println("Base64:\n" + base64Value);

		return base64Value;
	}

	/**
	 * Reverses the default-charset bytes and adds one to each: "ab" gives bytes 97, 98, reversed
	 * to 98, 97, then shifted to "cb".
	 */
	private static String rotate(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] sBytes = s.getBytes();
		for (int i = sBytes.length; i > 0; i--) {
			sb.append((char) (sBytes[i - 1] + 1));
		}
		return sb.toString();
	}

	/**
	 * Inverse of rotate for single-byte characters: "cb" reversed is 98, 99, and minus one gives
	 * "ab".
	 */
	public static String unRotate(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] sBytes = s.getBytes();
		for (int i = sBytes.length; i > 0; i--) {
			sb.append((char) (sBytes[i - 1] - 1));
		}
		return sb.toString();
	}
}
