package com.jalderia.fabgui.portal.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
* Container class to store general Portal AuthLogic for handling Check Logins for FabGUI
*
*/
public class PortalAuthLogic implements Serializable 
{
	private static final Logger LOG = Logger.getLogger(PortalAuthLogic.class);
	
	/**
	 * Flag for enable/disable the NT Login (password hashing)
	 */
	private boolean m_useNTLogin = true;

	private String m_appendix   = "";
	
    /**
     * Internal variable for the user
     */
	private String m_username   = "";
	
    /**
     * Internal variable for the password
     */	
	private String m_password   = "";
	
	/**
	 * Internal string for the original (plain) password
	 */
	private String m_plainPassword = "";
	
	/**
	 * New PWD
	 */
	private String m_newPWD		= "";
	
	/**
	 * SiView Rights
	 */
	private Set m_siviewRights  = null;
	
    /**
     * Constructor.
     * 
     * @param username - the user ID
     * @param password - the users password
     * @param newPwd - the new password (or null)
     * @param useNTAuth - hash the password for NT login
     * @param hashTags - the open and close tag around the hash
     */
    public PortalAuthLogic(String username, String password, String newPwd, boolean useNTAuth, String hashTags[])
    {
    	// Tags and the NT flag must be set before setPassword, because setPassword hashes with
    	// them. The flag defaults to true, so calling setPassword first would always hash.
    	setNTHashTags(hashTags);
    	
    	useNTLogin(useNTAuth);
        
        setPassword(password);
        
        // store the plain password copy
        this.m_plainPassword = password;
        
        this.setUsername(username);
        
        this.setNewPWD(newPwd);
    }
    
    /**
     * Constructor.
     * 
     * @param username
     * @param password
     * @param newPwd
     * @param rights
     * @param useNTLogin
     * @param hashTags
     */
    public PortalAuthLogic(String username, String password, String newPwd, Set rights, boolean useNTLogin, String hashTags[])
    {
    	this(username, password, newPwd, useNTLogin, hashTags);
        setSiviewRights(rights);
    }	
	
    /**
     * Reverses the byte order and adds 1 to each byte; ISO-8859-1 keeps one byte per char.
     * Example: "ab" is 97,98, reversed to 98,97, then becomes 99,98, which is "cb". Byte 0xFF
     * wraps to 0x00. A null s throws NullPointerException.
     */
    public static String rotate(String s) throws UnsupportedEncodingException {
    	byte[] rotated = null;    
    	byte[] sBytes = s.getBytes("ISO-8859-1");  // use some Java encoding  
        rotated = new byte[sBytes.length];
        for (int i=sBytes.length; i>0; i--) {
        	rotated[ rotated.length-i ]	= (byte) ( sBytes[i-1] +1) ;
        }
    
        return new String(rotated, "ISO-8859-1");
    }
    
    /**
     * Inverse of rotate: reverses and subtracts 1, so "cb" gives back "ab". This holds only for
     * chars that fit in ISO-8859-1.
     */
    public static String unRotate(String s) throws UnsupportedEncodingException {
    	byte[] rotated = null;    
    	byte[] sBytes = s.getBytes("ISO-8859-1");  // use some Java encoding  
        rotated = new byte[sBytes.length];
        for (int i=sBytes.length; i>0; i--) {
        	rotated[ rotated.length-i ]	= (byte) ( sBytes[i-1] -1) ;
        }
    
        return new String(rotated, "ISO-8859-1");
    }
    
    public String hashit(String password){
    	
		MD4HashGenerator md4 = new MD4HashGenerator();
		byte[] hash = new byte[] {};
		try {
			// Java always supports UTF-16LE, so the catch should not run. If it did, the hash
			// would stay empty and the result would hold only the tags.
			hash = md4.digest( password.getBytes("utf-16le") );
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
				
		String base64Value = Base64.encodeBase64String(hash);
		LOG.debug("BASE64 hash created.");
		
		// The Base64 digest is wrapped in the tags, and then the whole string is passed through
		// unRotate (reversed, each byte minus 1). A null password throws NullPointerException.
		String retValue = m_openTag + base64Value + m_closeTag;
		LOG.debug("Password String created.");
		
		// now we unrotate the string
		try {
			retValue = unRotate(retValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LOG.debug("using unrotated String.");
    					
    	return retValue;
    }
    
    private String m_openTag = "";
    private String m_closeTag = "";
    
	/**
	 * @return the appendix
	 */
	public String getAppendix() {
		return m_appendix;
	}

	/**
	 * Sets the NT hash tags
	 */
	public void setNTHashTags(String[] tags){
		// Null or empty tags mean no tags. Otherwise at least two entries are required, and only
		// the first two are used.
		if(tags == null || tags.length == 0){
			// using default
			tags 	= new String[] {"", ""};
		}
		
		m_openTag 	= tags[0];
		m_closeTag 	= tags[1];
	}	
	/**
	 * Gets the password
	 * @return the password
	 */
    public String getPassword()
    {
    	return m_password;
    }
    
    /**
     * Sets the password as string
     * @param m_password
     */
    public void setPassword(String m_password) 
    {
    	
     	// The hash depends on the NT flag at the time of this call; changing the flag later does
     	// not rehash the stored value.
     	if(m_useNTLogin){
     		// hash it
     		m_password = hashit(m_password);
     	}
     	this.m_password = m_password;
     	
    }
    
    /**
     * checks userNT login flag 
     * @return m_useNTLogin
     */
	public boolean isUseNTLogin(){
		return m_useNTLogin;
	}
	
    /**
     * sets up NT login to true/false
     * @param login
     */
	public void useNTLogin(boolean login){
		m_useNTLogin = login;
	}    
    
    /**
     * @return the plain user name
     */
    public String getUsernamePlain() {
    	// Returns the same value as getUsername.
    	return m_username;
    }
    
    /**
     * @return the user name
     */
    public String getUsername() {
        return m_username;
    }
    
    /**
     * @param username
     */
    public void setUsername(String username) {
        this.m_username = username;
    }        
      
    /**
     * @return the SiView rights
     */
    public Set getSiviewRights() 
    {
    	return m_siviewRights;
    }
    
    /**
     * sets the SiView rights
     */
    public void setSiviewRights(Set rights) 
    {
    	m_siviewRights = rights;
    }
    
    /**
     * sets the new password
     * @param newpwd
     */
    public void setNewPWD(String newpwd){
    	m_newPWD = newpwd;
    }
    
    /**
     * returns the new password
     * @return the new password
     */
    public String getNewPWD(){
    	return m_newPWD;
    }
    
    /**
     * gets the plain TEXT password
     * @return the plain password
     */
    public String getPlainPassword(){
    	return m_plainPassword;
    }
    
    /**
     * sets the plain TEXT password
     */
    public void setPlainPassword(String password){
    	m_plainPassword = password;
    }
    
}
