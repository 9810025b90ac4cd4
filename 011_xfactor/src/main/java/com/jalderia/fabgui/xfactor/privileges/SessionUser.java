/*
 * Holds one logged-in user's profile strings and two separate kinds of authorization. Application
 * rights live in a local boolean table indexed by the int constants from Privileges. Portal
 * permissions are looked up through an attached PortalUserObject under the FABGUI subsystem.
 * Rights start denied until setRight grants them, and hasPermission needs setPortalUser to have
 * been called first.
 */
package com.jalderia.fabgui.xfactor.privileges;

import com.jalderia.fabgui.portal.data.PortalUserObject;

public class SessionUser implements Privileges	{

	private String		m_sUserId 	= "";
	private String		m_sFac  	= "";
	private String		m_sName  	= "";
	private String		m_sEmail  	= "";
	private String		m_sTel	  	= "";
	private String		m_sDepartment = "";
	private String		m_sPwd		= "";
	private String      m_sSessionID = "";
	private PortalUserObject portalUserRef;
	
	
	/**
	 * One slot per int right constant, RIGHTS_COUNT (10) in all, so valid indices are 0 through 9;
	 * Java sets every slot to false initially.
	 */
	private boolean[]   m_applicationRights = new boolean[RIGHTS_COUNT];
		
	
	public SessionUser(String user) {
		m_sUserId = user;
	}
	
	public String getUserId() {
		return m_sUserId;
	}

	public String getFac() {
		return m_sFac;
	}

	public String getDepartment() {

		return m_sDepartment;
	}

	public void setDepartment(String department) {
		m_sDepartment = department;

	}
	
	public String getName() {
		return m_sName;
	}
	
	public void setName(String name) {
		m_sName = name;
	}
	
	public String getTel() {
		return m_sTel;
	}

	public void setTel(String tel) {
		m_sTel = tel;
	}
	
	public String getEmail() {
		return m_sEmail;
	}

	public void setEmail(String email) {
		m_sEmail = email;
	}
	
	public void setPassword(String s) {
		this.m_sPwd = s;
	}

	public String getPassword() {
		return this.m_sPwd;
	}
	
	public String getSessionID() {
		return m_sSessionID;
	}
	public void setSessionID(String sessionID) {
		this.m_sSessionID = sessionID;
	}

	
	/**
	 * Reads the slot directly, e.g. hasRight(PRIORITIZE_LOTS) reads slot 2; an index outside 0..9
	 * throws ArrayIndexOutOfBoundsException rather than returning false.
	 */
	public boolean hasRight(int right) {
		return m_applicationRights[right];    
	}
	
	public void setRight(int right, boolean b) {
		m_applicationRights[right] = b;
	}
	
	/**
	 * Called with a String privilege and permission, e.g. hasPermission(LOTTRACKER_PRIV,
	 * VIEW_PERMISSION); a NullPointerException results if no portal user was attached.
	 */
	public boolean hasPermission(String privilege, String permission){    				
		return portalUserRef.getRights().containsRight(SUBSYSTEM_FABGUI, privilege, permission);				
	}
	
	public void setPortalUser(PortalUserObject puo) {
		portalUserRef = puo;
	}
	

	
}
