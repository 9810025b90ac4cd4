/*
 * Holds a user ID, password, return message and return code as one serializable login object whose
 * two credential fields can be switched in place between plain and encoded form. encrypt wraps
 * each credential in "|" bars, encodes it with a key object built from the given key value and
 * sets the encrypted flag. decrypt decodes both fields, strips the bars and clears the flag. The
 * flag forces the calls to alternate: encrypting twice, or decrypting a plain object, throws. The
 * key is rebuilt from its text on every call and never stored.
 */
package com.jalderia.fabgui.security.data;

import com.jalderia.fabgui.security.encryption.KeyFactory;
import com.jalderia.fabgui.security.encryption.KeyInterface;
import com.jalderia.fabgui.security.exception.AlreadyDecryptedException;
import com.jalderia.fabgui.security.exception.AlreadyEncryptedException;

import java.io.IOException;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Data Object for the UserLogin
 */

public class UserLoginData implements UserLoginDataInterface, Serializable
{
	// ---------------------------------------------------------------------------------------------
	// CLASS MEMBERS
	// ---------------------------------------------------------------------------------------------

	public static final int OBJECT_PROPERLY_SET=0;

	public static final int OBJECT_NOT_SET=-1;

	public static int NOT_AN_USERLOGINDATA_OBJECT=-2;

	private String m_UserID;

	private String m_Password;

	private String m_theReturnMsg;

	/**
	 * Tells encrypt and decrypt which form the two credential fields are in; it starts false, so a
	 * new object counts as plain text.
	 */
	private boolean m_Encrypted=false;

	//return code
	public int returnCode=0;

	private static Logger log=Logger.getLogger(UserLoginData.class);

	// ---------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------------------------------------------------------

	public UserLoginData()
	{
		log.debug("standard constructor UserLoginData() called");
	}

	public UserLoginData(String userID,String password)
	{

		// The user ID is logged in clear while the password is masked; once the object is
		// encrypted, setUserID logs the encoded value instead.
		log.debug("constructor UserLoginData("+userID+",*pwd*) called.");
		// The setters are final, so calling them here cannot reach a subclass override.
		setUserID(userID);
		setPassword(password);
	}

	// ---------------------------------------------------------------------------------------------
	// ITERATOR METHODS
	// ---------------------------------------------------------------------------------------------


	/**
	 * @return password
	 *
	 * reveal the password
	 */
	public final String getPassword()
	{
		return m_Password;
	}

	/**
	 * @param password
	 * Sets the Password
	 */
	public final void setPassword(String password)
	{
		log.debug("setPassword(***)");
		m_Password=password;
	}

	/**
	 * @return userID
	 *
	 * reveal the userID
	 */
	public final String getUserID()
	{
		return m_UserID;
	}

	/**
	 * @param userID
	 * Sets the User ID
	 */
	public final void setUserID(String userID)
	{
		log.debug("setUserID("+userID+")");
		m_UserID=userID;
	}


	public String getTheReturnMsg() {
		return m_theReturnMsg;
	}

	public void setTheReturnMsg(String returnMsg) {
	    log.debug("setTheReturnMsg("+returnMsg+")");
		m_theReturnMsg = returnMsg;
	}


	@Override
	public void encrypt(String theKeyValue) throws AlreadyEncryptedException
	{
		log.debug("entering encrypt method");
		// The user ID is encoded before the password, and the flag is set only after both are
		// done; a second call throws and leaves both fields as they are.
		if(!isEncrypted()){
			KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKeyValue);

			log.debug("encode UserID");
			StringBuffer l_encryptedString = new StringBuffer(l_KeyObject.encode(wrapToken(getUserID())));
			setUserID(l_encryptedString.toString());

			log.debug("encode Password");
			setPassword(l_KeyObject.encode(wrapToken(getPassword())));
			setEncrypted(true);
			log.debug("leaving encrypt method");
		}else{
				log.error("Object already encrypted");
				throw new AlreadyEncryptedException("The object is already encrypted!");
		}
	}

	@Override
	public void decrypt(String theKeyValue) throws AlreadyDecryptedException
	{
		log.debug("entering decrypt method");
		if(isEncrypted()){

			KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKeyValue);

			log.debug("decode UserID");

			try {
				StringBuffer l_decryptedString = new StringBuffer(l_KeyObject.decode(getUserID()));
				setUserID(unWrapToken(l_decryptedString));
				log.debug("decode Password");

				l_decryptedString = new StringBuffer(l_KeyObject.decode(getPassword()));
				setPassword(unWrapToken(l_decryptedString));
				// Reached only when both fields decode; if decode throws IOException, it is logged
				// and not rethrown, and the object stays marked encrypted.
				setEncrypted(false);
			} catch (IOException ioe) {
				log.error("An IO Exception occured",ioe);
			}

		log.debug("leaving decrypt method");

		}else{
			log.error("Object already decrypted");
			throw new AlreadyDecryptedException("The object is already decrypted!");
		}
	}

	@Override
	public boolean isEncrypted()
	{
		return m_Encrypted;
	}

	@Override
	public void setEncrypted(boolean encrypted) {
		log.debug("setEncryted("+encrypted+")");
		m_Encrypted = encrypted;
	}


	private String unWrapToken(StringBuffer token)
	{
		log.debug("entering unWrapToken");
		String wrapSign = "|";
		int end = token.lastIndexOf(wrapSign);
		int start = token.indexOf(wrapSign) + 1;
		// Example: "|abc|" followed by trailing characters gives start 1 and end 4, so "abc" comes
		// back; with no bar, one bar, or "||", the buffer is returned whole.
		if(start == end || start == -1 || end == -1 || start >= end)
		{
			return token.toString();
		}else
		{
			log.debug("leaving unWrapToken");
			return token.substring(start, end);
		}
	}

	private String wrapToken(String token)
	{
		log.debug("wrapToken");
		final char wrapSign='|';
		// Bars inside the value survive, since unWrapToken cuts only between the first and last
		// bar.
		return wrapSign + token + wrapSign;
	}

	public int getReturnCode(){
		return returnCode;
	}

	/**
	 * Writes the public returnCode field, which starts at 0, the same value as
	 * OBJECT_PROPERLY_SET.
	 */
	public void setReturnCode(int returnCode){
		log.debug("setReturnCode("+returnCode+")");
		this.returnCode=returnCode;
	}
}
