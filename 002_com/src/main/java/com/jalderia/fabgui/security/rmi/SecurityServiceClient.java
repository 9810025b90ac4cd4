package com.jalderia.fabgui.security.rmi;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.exception.AlreadyEncryptedException;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapLoginResult;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * The SecurityServiceClient class represents the client side of the RMI service.
 * <p>
 * The client of the <code>SecurityService</code> has to have an incstance of this class
 * which has to be initialiezed with the RMI address of the service.
 * <p>
 * The methods of the RMI service can be called by using the methods of this class.
 * <b>Never annotate code between <code>getData()</code> and <code>setData()</code> by using a debugger!</b>
 *
 */
public class SecurityServiceClient {
	private Logger log = Logger.getLogger(this.getClass().getName());
	private String rmiAddress = "";

    /**
     * Default constructor for the class. The RMI address is left empty.
     *
     */
    public SecurityServiceClient() {
	    log.debug( "SecurityServiceClient() - created");
    }

    /**
     * Constructor for the class. Sets an address for the RMI service.
     *
     * @param rmiAddress	Address to be used to access the RMI service
     */
    public SecurityServiceClient(String rmiAddress) {
        log.debug( "SecurityServiceClient(" + rmiAddress + ") - created");
        this.rmiAddress = rmiAddress;
        log.debug( "RMI Adress set to " + rmiAddress );
    }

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
    public String setUserLoginData( UserLoginDataInterface theUserData){
    	log.debug( "entering setUserLoginData(" + theUserData + ") - called");
    	// An empty string, not null, is returned when the lookup or the remote call fails, so
    	// callers must treat "" as "no token".
    	String l_theSecurityToken = "";
    	try {
    		// setting security object data
    		log.debug( "Try to get RMI service and call method setUserLoginData");
		// getService() returns null when the lookup fails; the resulting NullPointerException is
		// what the second catch block turns into a log entry.
		l_theSecurityToken = getService().setUserLoginData( theUserData);
	} catch (RemoteException e) {
            log.error( "An Exception occured", e);
	}catch(NullPointerException nex){
            log.error( "Could not get the remote service with adress: " + getRmiAddress());
	}
    	log.debug( "leaving setUserLoginData");
		return l_theSecurityToken;
	}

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
    public String setData( Object theData) throws RemoteException{
    	log.debug( "entering setData");
    	String l_theSecurityToken = "";
    	try {
		// Despite the throws clause, RemoteException is caught here and never reaches the caller;
		// a failure shows only as the empty token.
		l_theSecurityToken = getService().setData( theData);
	} catch (RemoteException e) {
            log.error( "A Remote Exception occured", e);
	}catch(NullPointerException nex){
            log.error( "Could not get the remote service with adress: " + getRmiAddress());
	}
    	log.debug( "leaving setData");
		return l_theSecurityToken;
	}

    /**
     * This method retrieves the stored data of type <code>UserLoginDataInterface</code>
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return the stored data of type <code>UserLoginDataInterface</code>
     * with the given security token from the security server.
     *
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public UserLoginDataInterface getUserLoginData( String theSecurityToken){
    	log.debug( "entering getUserLoginData()");
    	UserLoginDataInterface theUserData = null;
    	
    	try{
	    	// Returns null on a failed lookup or remote error, so the caller cannot tell a missing
	    	// token from a broken connection.
	    	theUserData = getService().getUserLoginData( theSecurityToken);
	    }catch(RemoteException e){
                log.error( "An Error occured during getting the service function",e);
	    }catch(NullPointerException nex){
                log.error( "Could not get the remote service with adress: " + getRmiAddress());
	    }
    	log.debug( "leaving getUserLoginData");
	    
	    return theUserData;   
    }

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
    public Object getData( String theSecurityToken) throws RemoteException{
    	log.debug( "entering getData()");
    	Object theData = null;
    	
    	try{
	    	// As in setData, RemoteException is swallowed and null is returned, though the
	    	// signature declares it.
	    	theData = getService().getData( theSecurityToken);
	    }catch(RemoteException e){
                log.error( "An Error occured during getting the service function",e);
	    }catch(NullPointerException nex){
                log.error( "Could not get the remote service with adress: " + getRmiAddress());
	    }
    	log.debug( "leaving getData");
	    
	    return theData;   
    }

	/**
	 * This method returns the RMI service stub.
	 *
     * @return the RMI service stub, or <code>null</code> if the lookup failed.
     * @see SecurityServiceRMIServerInterface SecurityServiceRMIServerInterface
	 */
    public SecurityServiceRMIServerInterface getService(){
    	log.debug( "entering getService()");
		log.debug( "SecurityServiceRMIServerInterface=null)");
		// Stays null if any lookup exception is caught; callers rely on a NullPointerException
		// from dereferencing it.
		SecurityServiceRMIServerInterface remsrv = null;
        try{
	        log.debug( "Naming.lookup(" + getRmiAddress() + ")");
	        // A fresh lookup is done on every call; no stub is cached, so a changed address takes
	        // effect on the next call.
	        remsrv = (SecurityServiceRMIServerInterface)RMIBinding.lookup (getRmiAddress());
			log.debug( "got an SecurityServiceRMIServerInterface)");
        }catch(MalformedURLException e){
                log.error( "MalformedURLException", e );
                log.error( "failed to lookup RMI service (" + getRmiAddress() + ")" );
        }catch(RemoteException e){
                log.error( "RemoteException occured ", e );
                log.error( "failed to lookup RMI service (" + getRmiAddress() + ")" );
        }catch(NotBoundException e) {
                log.error( "NotBoundException occured ", e );
                log.error( "failed to lookup RMI service (" + getRmiAddress() + ")" );
        }
        log.debug( "leaving getService()");
        return remsrv;   
    }
	
    /**
     * Returns the RMI server address.
     *
     * @return the RMI server address.
     */
    public String getRmiAddress(){
		return rmiAddress;
	}
	
    /**
     * Sets the RMI server address.
     *
     * @param rmiServiceAddress	The RMI server address to set.
     */
    public void setRmiAddress(String rmiServiceAddress){
		this.rmiAddress = rmiServiceAddress;
	}

    /**
     * Creates a new <code>UserLoginDataInterface</code> object
     * and initializes it with the given user id and password.
     *
     * @param userID	the user id to be set
     * @param password	the password to be set
     * @return the filled <code>UserLoginDataInterface</code> object.
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public UserLoginDataInterface createUserLoginDataObject(String userID, String password)  {
        // create user login data object
        try {
            // Like the other callers of getService(), a failed lookup gives a NullPointerException
            // that is caught below.
            UserLoginDataInterface theUserData = getService().createUserData("", "");
            theUserData.setUserID( userID );
            theUserData.setPassword( password );
            return theUserData;
        } catch (RemoteException re) {
            // On a remote error null is returned, which the three-argument overload passes on.
            log.error("Could not create UserLoginDataObject: " + re);
        } catch (NullPointerException nex) {
            log.error( "Could not get the remote service with adress: " + getRmiAddress());
        }
        return null;
    }

    /**
     * Creates a new <code>UserLoginDataInterface</code> object,
     * encrypts the user login data in it using the given encryption key 
     * and initializes it with the given user id and password.
     *
     * @param userID	the user id to be set
     * @param password	the password to be set
     * @param theEncryptionKey	the encryption key used to encrypt the user login data
     * @return the filled <code>UserLoginDataInterface</code> object.
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public UserLoginDataInterface createUserLoginDataObject(String userID, String password, String theEncryptionKey)  {
        // create user login data object
        UserLoginDataInterface theUserData = createUserLoginDataObject(userID, password);
        if (theUserData == null) {
            return null;
        }
        try {
            // Encryption happens on the client after the id and password are set, so both values
            // are covered by the given key.
            theUserData.encrypt(theEncryptionKey);
        } catch (AlreadyEncryptedException aee) {
            // do nothing - if object is already encrypted
            log.debug("Data already encrypted: " + aee);
        }
        return theUserData;
    }
    
    /**
     * Creates a new <code>UserLoginDataInterface</code> object.
     * and initializes it with <code>EMPTY</code> userID and password.
     * <code>EMPTY</code> userID and password means empty string.
     *
     * @return a <code>UserLoginDataInterface</code> object.
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public UserLoginDataInterface createUserLoginDataObject()  {
        // Both fields start as empty strings, not null.
        return createUserLoginDataObject("", "");
    }

    /**
     * Checks the <code>SoapCredentials</code> object and return the result.
     *
     * @param credentials  <code>SoapCredentials</code> object to be verified
     * @return the <code>SoapLoginResult</code> with result of verification.
     * @see com.jalderia.fabgui.security.soap.SoapLoginResult
     */
    public SoapLoginResult verifyUserLoginData( SoapCredentials credentials){
        try {
            // A null service from a failed lookup throws NullPointerException to the caller here;
            // only RemoteException is mapped to a result.
            return getService().verifyUserLoginData(credentials);
        } catch (RemoteException re) {
            log.error("Could not verifie SoapCredentials: " + re);
            // Return code 1 marks the failure so callers always get a result object instead of
            // null.
            SoapLoginResult r = new SoapLoginResult("Could not verifie SoapCredentials", 1);
            return r;
        }
    }
    /**
     * Encodes the user login data of the <code>SoapCredentials</code> object
     * for the given FabGui addresses.
     *
     * @param credentials  <code>SoapCredentials</code> object
     * @param fabGuiRmiAddrArray  the array of FabGui addresses
     * @return the array of security tokens, or <code>null</code> if RMI failed.
     * @see com.jalderia.fabgui.security.rmi.SecurityServiceRMIServerInterface#encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray)
     */
    public String[] encodeUserLoginData( SoapCredentials credentials, String[] fabGuiRmiAddrArray){
        try {
            // Null, not an empty array, signals a remote failure; a failed lookup throws
            // NullPointerException instead.
            return getService().encodeUserLoginData(credentials, fabGuiRmiAddrArray);
        } catch (RemoteException re) {
            log.error("Could not verifie SoapCredentials: " + re);
        }
        return null;
    }

	/**
     * This method retrieves the stored data for WebPortal 
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return an Object 
     * */
    public Object getUserLoginDataForPortal( String theSecurityToken){
    	log.debug( "entering getUserLoginData()");
    	Object theUserData = null;
    	
    	try{
	    	// The service result is returned untyped; null means either no data or a failed call.
	    	theUserData = getService().getUserLoginDataForPortal( theSecurityToken);
	    }catch(RemoteException e){
                log.error( "An Error occured during getting the service function",e);
	    }catch(NullPointerException nex){
                log.error( "Could not get the remote service with adress: " + getRmiAddress());
	    }
    	log.debug( "leaving getUserLoginDataForPortal");
	    
	    return theUserData;   
    }
}
