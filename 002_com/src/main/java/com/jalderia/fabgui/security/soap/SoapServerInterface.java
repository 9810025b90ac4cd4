package com.jalderia.fabgui.security.soap;

import javax.jws.WebService;

/**
 * SOAP web service interface of the security service.
 */
@WebService
public interface SoapServerInterface {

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
	 */
	public String[] encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray);

	/**
	 * Returns a security token for the user login data of the
	 * <code>SoapCredentials</code> object.
	 *
	 * @param credentials  <code>SoapCredentials</code> object
	 * @return the security token
	 */
	public String getTokenForSoapCredentials(SoapCredentials credentials);
}
