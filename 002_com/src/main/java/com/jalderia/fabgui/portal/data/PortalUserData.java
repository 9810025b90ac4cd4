package com.jalderia.fabgui.portal.data;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLogOnCheckReq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserDescInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.FuncID;
import com.jalderia.fabgui.mes.siview.transaction.data.FuncList;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Container class to store general Portal User Details for FabGUI
 *
 */
public class PortalUserData implements Serializable
{
	private static final Logger LOG = Logger.getLogger(PortalUserData.class);

	
	private static final long serialVersionUID = -6819612826250068441L;

	// login went fine
	public static final int RETURN_CODE_SUCCESS 			= 0;
	
	/**
	 * Has to changed since it is expired
	 */
	public static final int RETURN_PWD_EXPIRED 				= 1701;
	
	// error number is 1466. 
	public static final int RETURN_CODE_INVALID_USER	 	= 1466;  
	
	// error number is 1403. 
	public static final int RETURN_CODE_NOTAUTHORIZED	 	= 1403;  
	
	/**
	 * Positive codes come from the transaction return code; RMI and UNKNOWN are set in this class.
	 */
	public static final int RETURN_CODE_SYSTEMERROR			= 2037;
	
	public static final int RETURN_CODE_NOTCONNECT			= -2;
	
	public static final int RETURN_CODE_NORESULT			= -1;
	
	public static final int RETURN_CODE_INVALID_PASSWORD    = 945;
	
	// interal class error (RMI)
	public static final int RETURN_CODE_ERROR_RMI			= -998;
	
	public static final int RETURN_CODE_ERROR_UNKNOWN		= -999;
	
	// message code for invalid user or password
	public static final int RETURN_INVALID_USER_OR_PWD		= 12202;
	
	
	
	
    /**
     * the message 
     */
    private String						m_reasonText    		= ""; 
    
	/**
	 * The full qualified return Text at the Login
	 */
	private String						m_returnMsg				= null;
	
	/**
	 * The return message Code at the Login (if a message is present)
	 */
	private String						m_returnMsgCode			= null;
	
	/**
	 * The return Code at the Login (see the static members)
	 */
	private int							m_returnCode			= RETURN_CODE_ERROR_UNKNOWN;
	
	/**
	 * The SIView Parameters of a user object
	 */
	private SiViewUser 					m_sivUser 				= null;	
	
	/**
	 * The Portal User Object (holds all information about the user)
	 */
	private PortalUserObject 			m_userObject			= null;
	
	/**
	 * The internal Rights object
	 */
	private PortalRights				m_rights				= null;
	
	/**
	 * The beans internal storage for SubSystems
	 */
	private Set							m_subsystems			= null;
	
    /**
     * Set only as a side effect of getLoginReturnMsg when the password has expired.
     */
    boolean m_expiration = false;
    
	/**
	 * Container class to store general Portal User Details for FabGUI
	 * @param remObj
	 * 			RMI Object pointing to Service Manager
	 * @param username
	 * 			login user name
	 * @param passwd
	 * 			login password
	 * @param rights
	 * 			Set of Subsystems to be loaded.
	 * 			<b>Attention</b>: null value means it will get all the Siview subsystem information. 
	 */
    public PortalUserData(String remObj, String username, String passwd, Set rights) 
    {
    	// Hashes the password for the NT login and sends no new password.
    	this(remObj, new PortalAuthLogic(username, passwd, null, rights, true, null));
    }
    
    /**
     * Use this constructor if user wants to change existing SiView password
     * 
     * @param remObj
     * @param username
     * @param passwd
     * @param newpwd
     * @param rights
     */
    public PortalUserData(String remObj, String username, String passwd, String newpwd, Set rights)
    {
    	// Hashing is off here, so the password change request carries the password unhashed.
    	this(remObj, new PortalAuthLogic(username, passwd, newpwd, rights, false, null));
    }
    
    /**
     * Performs the login with the Auth Logic and loads the user details
     * @param remObj 	- RMI url connection
     * @param logic 	- the PortalAuthLogic object
     */
    public PortalUserData(final String remObj, PortalAuthLogic logic)
    {
    	/**
    	 * Rights for the System
    	 */
    	m_subsystems = logic.getSiviewRights();
    	/**
    	 * Remote object for Service Manager
    	 */
    	Remote remote 					= null;
    	
		try {
			// A failed lookup is only logged; the null remote then selects RETURN_CODE_ERROR_RMI.
			remote = RMIBinding.lookup(remObj);
		} catch (Exception ex) {
			LOG.error("Error getting RMI object ", ex);
		}

		if (remote == null){
			m_returnCode = RETURN_CODE_ERROR_RMI;
		}

		if (remote != null){
		    
			try {
					m_returnCode    = RETURN_CODE_ERROR_UNKNOWN;
					String username = logic.getUsername();
					String passwd	= logic.getPassword();
					String newpwd	= logic.getNewPWD();
					
					
					// Uses the three-argument SiViewUser only when a new password is present.
					if (logic.getNewPWD() != null){
						m_sivUser       = new SiViewUser(username, passwd, newpwd);
					}else{
						m_sivUser       = new SiViewUser(username, passwd);
					}
					
					// Sets the return code, the message texts and, on success only, m_rights.
					checkLogin(m_sivUser, remote);
					
					LOG.debug("login return code:"+getLoginReturnCode());

					// The user object is created for every outcome, so callers still get the login
					// message after a failed login.
					m_userObject = new PortalUserObject();
					
					// Must run before setPasswordIsExpired, because getLoginReturnMsg is what sets
					// m_expiration.
					m_userObject.setLoginReturnMessage(getLoginReturnMsg());
					m_userObject.setLoginReturnMessageDetail(getLoginReasonText());
					m_userObject.setPasswordIsExpired(m_expiration);
					
					if(getLoginReturnCode() == RETURN_CODE_SUCCESS)
					{
						TxUserDescInq userTrans = getUserData(m_sivUser, remote);
						if (userTrans != null) 
						{
							// Stores the new password if one was given, otherwise the password as
							// sent, which may be hashed.
							String pwdStr = (newpwd != null)?newpwd:passwd;
							
							m_userObject.setLogin(logic.getUsernamePlain(), pwdStr);
							// set the plain text password rotated
							m_userObject.setPasswordPlainRotated(PortalAuthLogic.rotate(logic.getPlainPassword()));
							
							m_userObject.setDescription(userTrans.getInqUserName());
							
							m_userObject.setDepartmentName(userTrans.getDepartmentName());
							m_userObject.setDepartmentNumber(userTrans.getDepartmentNumber());
							m_userObject.setEMailAddress(userTrans.getMailAddress());
							m_userObject.setPhoneNumber(userTrans.getTelephoneNumber());
							m_userObject.setLogintime(System.currentTimeMillis());
							// m_rights stays null when the transaction returned no function list.
							m_userObject.setRights(m_rights);
							m_userObject.setAppendix(logic.getAppendix());
						} else {
							// A failed detail lookup turns a successful login into
							// RETURN_CODE_ERROR_UNKNOWN, but the UDATA lookup below still runs.
							m_returnCode = RETURN_CODE_ERROR_UNKNOWN;
						}					
						AMD_TxGetUDATAInq userTransExt = getUserDataExt(m_sivUser, remote);
						if (userTransExt != null) 
						{
							
							AMD_NameVal_Info_struct_FabGUI[] struct = userTransExt.getUDATA_NameValue();
							if (struct != null) 
							{
								for(int i = 0; i < struct.length; i++)
								{
									AMD_NameVal_Info_struct_FabGUI temp = struct[i];
									String name = temp.getAMD_Name_Info();
									String value = temp.getAMD_Value_Info();
									// Only these three names are used; other UDATA entries are
									// ignored.
									if(name.equals("LastName"))
									{
										m_userObject.setLastName(value);
									} else if(name.equals("FirstName")){
										m_userObject.setFirstName(value);
									} else if(name.equals("BadgeNumber")){
										m_userObject.setBadgeNumber(value);
									}								
								}
							} else {
								LOG.error("AMD_NameVal_Info_struct_FabGUI[] null !");
							}
						} else {
							m_returnCode = RETURN_CODE_ERROR_UNKNOWN;
						}															
					}
		    } catch (Exception e) {
		    	// An exception here leaves m_returnCode at whatever value was last assigned.
		    	e.printStackTrace();
		    }						
		}
    }	
    
	/**
	 * Checks the login at SiView and loads the privileges on success.
	 * 
	 * @param user
	 * @param remote
	 */
	private void checkLogin(SiViewUser user, Remote remote){
		
	    TxLogOnCheckReq l_transaction = new TxLogOnCheckReq(user);

	    try {
	    	// A remote that is not an IMESResource fails the cast; this is caught below and
	    	// treated as no result.
	    	IMESResource l_mgr = (IMESResource)remote;
	    	l_transaction = (TxLogOnCheckReq)l_mgr.runMES(l_transaction);
            //end transaction
	      
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	l_transaction = null;
	    }
	    
	    
	    // Without a transaction, placeholder texts and the message code "-1" are stored.
	    m_returnMsg 	= (l_transaction != null?l_transaction.getMsgLine():"transaction object is null");
	    m_reasonText	= (l_transaction != null?l_transaction.getReasonText():"transaction object is null");
	    m_returnMsgCode = (l_transaction != null?l_transaction.getMsgCode():"-1");
	    
	    if(l_transaction == null) 
	    {
	    	m_returnCode = RETURN_CODE_ERROR_UNKNOWN;
	    } else {
	    
	    	try {
	    		// A non-numeric code is caught below and leaves m_returnCode at
	    		// RETURN_CODE_ERROR_UNKNOWN, set just before checkLogin ran.
	    		m_returnCode = new Integer(l_transaction.getReturnCode()).intValue();
	    		
	    		if(m_returnCode == RETURN_CODE_SUCCESS) {
    				getPrivileges(l_transaction);
	    		}
	    		
	    	} catch (NumberFormatException e) {
	    		e.printStackTrace();
	    		LOG.debug("checkLogin() :",e);
	    	}
	    	
	    }	
	}
	
	/**
	 * Fills the rights object from the subsystem function list of the transaction.
	 */
	private void getPrivileges(TxLogOnCheckReq transaction) {
		FuncList[] func =  transaction.getSubSystemFucList();
		
		if(func != null) 
		{
			LOG.debug("Function List count: " + func.length);
			m_rights = new PortalRights();
			// A null or empty subsystem set accepts every subsystem; otherwise only the listed
			// ones are loaded.
			for(int i = 0; i < func.length; i++) 
			{
				// now check if the SUbsystem is enabled or allowed
				if(m_subsystems == null || m_subsystems.size() <= 0 || m_subsystems.contains(func[i].subSystemID))
				{
					// debugging -------------------------------------------------
					LOG.debug(" Function["+ i +"]");
					LOG.debug(" Sub-System[" + func[i].subSystemID + "]");
					FuncID[] ids = func[i].strFuncIDs;
					LOG.debug(" Function ID count: " + ids.length);
						
					for(int j = 0; j < ids.length; j++) {
						m_rights.addRight(func[i].subSystemID, ids[j].getCategoryID(),
								ids[j].getFunctionID(), 
								ids[j].getPermission()
								);
						// debugging -------------------------------------------------
						LOG.debug("  Category["+ ids[j].getCategoryID() +"]");
						LOG.debug("  Function["+ ids[j].getFunctionID() +"]");
						LOG.debug("  Permission["+ ids[j].getPermission() +"]");
					}
				}
			}
		} else {
			LOG.error("transaction.getSubSystemFucList() is null");
		}
	}
	
	/**
	 * @param user
	 * @return the user description transaction or null
	 */
	private TxUserDescInq getUserData(SiViewUser user, Remote remote) 
	{
		TxUserDescInq l_transaction = new TxUserDescInq(user);

	    try {
	    	IMESResource l_mgr = (IMESResource)remote;
	    	l_transaction = (TxUserDescInq)l_mgr.runMES(l_transaction);
            //end transaction
            
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	l_transaction = null;
	    } 
	    return l_transaction;
	}
	
	/**
	 * Retrieves the user data (UDATA) from SiView.
	 * 
	 * @param user
	 * 			SiViewUser
	 * @param remote
	 * 			Remote reference to service manager
	 * @return
	 * 			the UDATA transaction or null
	 */
	private AMD_TxGetUDATAInq getUserDataExt(SiViewUser user, Remote remote) 
	{
		// Requests the UDATA of type "USER" keyed by the user ID.
		AMD_TxGetUDATAInq l_transaction = new AMD_TxGetUDATAInq(user, "USER", user.getUserID());

	    try {
	    	IMESResource l_mgr = (IMESResource)remote;
	    	l_transaction = (AMD_TxGetUDATAInq)l_mgr.runMES(l_transaction);
            //end transaction
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	l_transaction = null;
	    }
	    return l_transaction;
	}	
	/**
	 * Returns the login status message key which is included in a String Resource Bundle.
	 * 
	 * @return the login status message
	 */
	public String getLoginReturnMsg(){
		
		String msg = m_returnMsg;
		
		// Strips a leading message code up to the first colon. For example, code "945" with text
		// "945: Bad password" gives " Bad password", leading blank kept. The stripped text is used
		// only in the fallback branch.
		if(m_returnMsg != null && m_returnMsgCode != null && m_returnMsg.startsWith(m_returnMsgCode) && m_returnMsg.indexOf(':') != -1){
		
			msg = m_returnMsg.substring((m_returnMsg.indexOf(':')+1));
		}
		
		// Known codes map to resource bundle keys; any other code returns the SiView text with a
		// "SiView: " prefix.
		if( (getLoginReturnCode() == RETURN_CODE_SUCCESS)){
			// all went fine
			return "fabgui.Portal.Dialog.0001";
		
		}else if( (getLoginReturnCode() == RETURN_PWD_EXPIRED) ){
		    m_expiration = true;
		    return "fabgui.Portal.Dialog.0002";
        
		}else if( (getLoginReturnCode() == RETURN_CODE_ERROR_RMI) ){
			return "fabgui.Portal.Error.0001";																			
			
		}else if( (getLoginReturnCode() == RETURN_CODE_INVALID_USER) ){
			return "fabgui.Portal.Error.0002";	
			
		}else if( (getLoginReturnCode() == RETURN_CODE_INVALID_PASSWORD) ){
			return "fabgui.Portal.Error.0003";
		
		}else if( (getLoginReturnCode() == RETURN_INVALID_USER_OR_PWD) ){
			return "fabgui.Portal.Error.0004";
		
		}else if( (getLoginReturnCode() == RETURN_CODE_ERROR_UNKNOWN) ){
			return "fabgui.Portal.Error.0005";
		
		}else{
			
			return "SiView: "+msg;
		}		
		
	}

	/**
	 * @return the login return code
	 */
	public int getLoginReturnCode(){
		return m_returnCode;
	}
	
	/**
	 * @return the reason text
	 */
	public String getLoginReasonText(){
		return m_reasonText;
	}
	
	
    
    /**
     * @return the PortalUserObject object
     */
    public PortalUserObject getUserObj()     {
        return m_userObject;
    }
    
    /**
     * @return SiViewUser
     */
    public SiViewUser getSiViewUserObject()
    {
    	return m_sivUser;
    }
}
