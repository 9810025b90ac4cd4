package com.jalderia.fabgui.security.data;

import com.jalderia.fabgui.security.exception.AlreadyDecryptedException;
import com.jalderia.fabgui.security.exception.AlreadyEncryptedException;

import java.io.Serializable;

/**
 * Interface for UserLoginData objects
 *
 */
public interface UserLoginDataInterface extends Serializable
{

	// ---------------------------------------------------------------------------------------------------
	// I.CONSTANTS
	// ---------------------------------------------------------------------------------------------------

	public static final int OBJECT_PROPERLY_SET = 0;

	/**
	 * Returned by SecurityServer.getUserLoginDataForPortal when the token holds nothing or has
	 * timed out.
	 */
	public static final int OBJECT_NOT_SET = -1;

	/**
	 * Returned by getUserLoginDataForPortal when the token holds data that is not login data.
	 */
	public static final int NOT_AN_USERLOGINDATA_OBJECT = -2;

	// ---------------------------------------------------------------------------------------------------
	// III.METHODS
	// ---------------------------------------------------------------------------------------------------


	/**
	 * @return returnCode
	 *
	 * reveal the returnCode
	 */
	public abstract int getReturnCode();

	/**
	 * @param returnCode
	 * Sets the return code
	 */
	public abstract void setReturnCode(int returnCode);

	/**
	 * @return password
	 *
	 * reveal the password
	 */
	public abstract String getPassword();

	/**
	 * @param password
	 * Sets the Password
	 */
	public abstract void setPassword(String password);

	/**
	 * @return userID
	 *
	 * reveal the userID
	 */
	public abstract String getUserID();

	/**
	 * @param userID
	 * Sets the User ID
	 */
	public abstract void setUserID(String userID);


	/**
	 * @return the return Msg from application layer
	 */
	public abstract String getTheReturnMsg();

	/**
	 * @param returnMsg the return Msg from application layer
	 */
	public abstract void setTheReturnMsg(String returnMsg);



	/**
	 * Encodes user ID and password with a key made from the value; throws when the object is
	 * already encrypted.
	 */
	public abstract void encrypt(String theKeValue)
		throws AlreadyEncryptedException;

	/**
	 * Reverses encrypt; throws when the object is not encrypted.
	 */
	public abstract void decrypt(String theKeValue)
		throws AlreadyDecryptedException;

	public abstract boolean isEncrypted();

	/**
	 * In UserLoginData this only sets the flag; the user ID and password are left as they are.
	 */
	public abstract void setEncrypted(boolean encrypted);


}
