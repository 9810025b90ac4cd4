package com.jalderia.fabgui.security.rmi;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapLoginResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The SecurityServiceRMIServerInterface interface represents the server side of the RMI service.
 * <p>
 * The methods of the RMI service can be called by using the methods of this interface.
 * Beware of the impact caused by using a debugger.
 * <b>Never annotate code between <code>getData()</code> and <code>setData()</code> by using a debugger!</b>
 *
 */
public interface SecurityServiceRMIServerInterface extends Remote {

    /**
     * This method sets data for the security service.
     * Be aware that the data is given to the service by reference - no copy of
     * the data is made! Because of that reason don't modify the data after having
     * it passed into the security service!
     * After successfully setting the data a security token is returned,
     * which can be used to get the data with <code>getData()</code>.
     *
     * @param theData	The data to be set
     * @return a security token, which can be used to get the data with <code>getData()</code>.
     *
     * @throws RemoteException if the RMI service could not be accessed
     * @see #getData(String)
     */
	public String setData(Object theData) throws RemoteException;


	/**
	 * This method sets the user login data in the security service
	 * and returns a security token, which can be used to
	 * retrieve the login data with <code>getUserLoginData()</code>.
	 *
	 * @param theUserData	The user data to be set.
	 * @return a security token, which can be used to
	 * retrieve the login data with <code>getUserLoginData()</code>.
	 * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
	 */
	public String setUserLoginData( UserLoginDataInterface theUserData) throws RemoteException;
	
	
	/**
	 * This method retrieves the stored data of type <code>Object</code>
	 * with the given security token from the security server.
	 *
	 * @param theSecurityToken	The security token of the stored data, which
	 * 							should be retrieved from the security server.
	 * @return the stored data of type <code>Object</code>
	 * with the given security token from the security server.
	 *
	 * @throws RemoteException if the RMI service could not be accessed
	 * @see #setData(Object)
	 */
	public Object getData( String theSecurityToken) throws RemoteException;

	/**
	 * This method retrieves the stored data of type <code>UserLoginDataInterface</code>
	 * with the given security token from the security server.
	 *
	 * @param theSecurityToken	The security token of the stored data, which
	 * 							should be retrieved from the security server.
	 * @return the stored data of type <code>UserLoginDataInterface</code>
	 * with the given security token from the security server.
	 *
	 * @throws RemoteException if the RMI service could not be accessed
	 * @see #setUserLoginData(UserLoginDataInterface theUserData)
	 */
	public UserLoginDataInterface getUserLoginData( String theSecurityToken) throws RemoteException;
    
    /**
     * This method retrieves the stored data for WebPortal 
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return an Object 
     * @throws RemoteException if RMI failed
     * */
    public Object getUserLoginDataForPortal(String theSecurityToken) throws RemoteException;


    /**
     * Creates a new <code>UserLoginDataInterface</code> object
     * and initializes it with the given user id and password.
     *
     * @param userID	the user id to be set
     * @param password	the password to be set
     * @return a <code>UserLoginDataInterface</code>
     */
    public UserLoginDataInterface createUserData(String userID, String password) throws RemoteException;

    
    /**
     * Checks the <code>SoapCredentials</code> object and return the result.
     *
     * @param credentials  <code>SoapCredentials</code> object to be verified
     * @return the <code>SoapLoginResult</code> with result of verification.
     * @see com.jalderia.fabgui.security.soap.SoapLoginResult
     */
    public SoapLoginResult verifyUserLoginData( SoapCredentials credentials) throws RemoteException;
    
    /**
     * Encrypts user login data from <code>SoapCredentials</code> object and 
     * sends it to FabGui server to be stored for user and return the security tokens to be used.
     *
     * @param credentials  <code>SoapCredentials</code> object
     * @param fabGuiRmiAddrArray  the array of FabGui addresses
     * @return the array of security tokens
     */
    public String[] encodeUserLoginData( SoapCredentials credentials, String[] fabGuiRmiAddrArray) throws RemoteException;

}
