package com.jalderia.fabgui.security.soap;

import java.io.Serializable;

/**
 * This class contains all the User Login Data needed to pass through RMI service
 * 
 *
 */
public class SoapUserData implements Serializable {

	/**
	 * All fields start null except the flag and code, so a default-constructed instance has no
	 * user id or password.
	 */
	private String m_UserID=null;
	private String m_Password=null;
	private String m_ReturnMsg=null;	
	/**
	 * Only records state; this class does not encrypt, so the flag must be kept in line with the
	 * password by whoever sets it.
	 */
	private boolean m_encrypted=false;
	/**
	 * Zero is the default code for an instance built with the no-argument constructor.
	 */
	private int m_ReturnCode=0;
	
	public SoapUserData(){}
	
	public SoapUserData(String _userID, String _password, String _returnMsg, boolean _encrypted, int _returnCode){
		m_UserID = _userID;
		m_Password = _password;
		m_ReturnMsg = _returnMsg;
		m_encrypted = _encrypted;
		m_ReturnCode = _returnCode;
	}
	
	/**
	 * @return the encrypted
	 */
	public boolean isEncrypted() {
		return m_encrypted;
	}
	/**
	 * @param encrypted the encrypted to set
	 */
	public void setEncrypted(boolean encrypted) {
		this.m_encrypted = encrypted;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return m_Password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.m_Password = password;
	}
	/**
	 * @return the returnCode
	 */
	public int getReturnCode() {
		return m_ReturnCode;
	}
	/**
	 * @param returnCode the returnCode to set
	 */
	public void setReturnCode(int returnCode) {
		this.m_ReturnCode = returnCode;
	}
	/**
	 * @return the returnMsg
	 */
	public String getReturnMsg() {
		return m_ReturnMsg;
	}
	/**
	 * @param returnMsg the returnMsg to set
	 */
	public void setReturnMsg(String returnMsg) {
		this.m_ReturnMsg = returnMsg;
	}
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return m_UserID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.m_UserID = userID;
	}
	
	
}
