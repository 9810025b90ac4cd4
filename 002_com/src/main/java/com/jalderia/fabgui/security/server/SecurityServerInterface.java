package com.jalderia.fabgui.security.server;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapLoginResult;

import java.io.Serializable;

/**
 * The SecurityServerInterface class represents the server side of the RMI service.
 * <p>
 * The methods of the server can be called directly by using the methods of this interface.
 *
 */
public interface SecurityServerInterface extends Serializable {

    /**
     * This method sets data for the security server.
     * Be aware that the data is given to the server by reference - no copy of
     * the data is made! Because of that reason don't modify the data after having
     * it passed into the security server!
     * After successfully setting the data a security token is returned,
     * which can be used to get the data with <code>getData()</code>.
     *
     * @param theData	The data to be set
     * @return a security token, which can be used to get the data with <code>getData()</code>.
     *
     * @see #getData(String)
     */
	public String setData(Object theData);


	/**
	 * This method sets the user login data in the security server
	 * and returns a security token, which can be used to
	 * retrieve the login data with <code>getUserLoginData()</code>.
	 *
	 * @param theUserData	The user data to be set.
	 * @return a security token, which can be used to
	 * retrieve the login data with <code>getUserLoginData()</code>.
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public String setUserLoginData( UserLoginDataInterface theUserData);
	

	/**
	 * This method retrieves the stored data of type <code>Object</code>
	 * with the given security token from the security server.
	 *
	 * @param theSecurityToken	The security token of the stored data, which
	 * 							should be retrieved from the security server.
	 * @return the stored data of type <code>Object</code>
	 * with the given security token from the security server.
	 *
	 * @see #setData(Object)
	 */
	public Object getData( String theSecurityToken);

	
	
	/**
     * This method retrieves the stored data for WebPortal 
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return an Object with the login result for the WebPortal.
     * */
	public Object getUserLoginDataForPortal( String theSecurityToken);
	
	

	/**
	 * This method retrieves the stored data of type <code>UserLoginDataInterface</code>
	 * with the given security token from the security server.
	 *
	 * @param theSecurityToken	The security token of the stored data, which
	 * 							should be retrieved from the security server.
	 * @return the stored data of type <code>UserLoginDataInterface</code>
	 * with the given security token from the security server.
	 *
	 * @see #setUserLoginData(UserLoginDataInterface theUserData)
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public UserLoginDataInterface getUserLoginData( String theSecurityToken);

	

	/**
	 * Overloaded method of <code>public UserLoginDataInterface getUserLoginData( String theSecurityToken)</code> 
	 *
	 * @param theSecurityToken	The security token of the stored data, which
	 * 							should be retrieved from the security server.
	 * @return the stored login data as 
	 * <code>UserLoginDataInterface</code>.
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public UserLoginDataInterface getUserLoginDataAMD( String theSecurityToken);

	

	/**
	 * Creates a new <code>UserLoginDataInterface</code> object
	 * and initializes it with the given user id and password.
	 *
	 * @param userID   to be set
	 * @param password  to be set
	 * @return a <code>UserLoginDataInterface</code>
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public UserLoginDataInterface createUserData(String userID, String password);
	
	

	/**
	 * Overloaded method of <code>public UserLoginDataInterface createUserData(String userID, String password)</code> 
	 *
	 * @param userID   to be set
	 * @param password  to be set
	 * @return a <code>UserLoginDataInterface</code>
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public UserLoginDataInterface createUserDataAMD(String userID, String password);
	

	/**
	 * Returns a default timeout value. This value can be used to calculate <b>timeout</b>  
	 * for data stored in security service.
	 * 
	 *  
	 * @return default timeout value
	 */
	public long getDefaultTimeout();
	

	/**
	 * Checks the <code>SoapCredentials</code> object and return the result.
	 *
	 * @param credentials  <code>SoapCredentials</code> object to be verified
	 * @return the <code>SoapLoginResult</code> with result of verification.
	 * @see com.jalderia.fabgui.security.soap.SoapLoginResult
	 */
	public SoapLoginResult verifyUserLoginData(SoapCredentials credentials);


	/**
	 * Encrypts user login data from <code>SoapCredentials</code> object and 
	 * sends it to FabGui server to be stored for user and return the security tokens to be used.
	 *
	 * @param credentials  <code>SoapCredentials</code> object
	 * @param fabGuiRmiAddrArray  the array of FabGui addresses
	 * @return the array of security tokens
	 * @see com.jalderia.fabgui.security.soap.SoapServerInterface#encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray)
	 */
	public String[] encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray);
}
