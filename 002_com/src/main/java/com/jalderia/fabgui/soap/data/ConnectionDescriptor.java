package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * Names the tool, session and caller for a remote dialog. Every String field starts as "" through
 * its initializer.
 */
public class ConnectionDescriptor implements Serializable {

	String m_ToolID=""; // the ID of the EDP System / Tool on the DAISenter side
	String m_SessionID=""; // the ID of the EDP Session (from the EDA System / Tool side)
	String m_DisplayGroup=""; // the ID of the ODP (sub)Network for opening (some) GUIElements (later on)
	String m_OriginatorID=""; // any ID of the GUI that displays Messages / GUIElements for the User ... 
	String m_UserID=""; // ID of the user triggering the action
	int m_Timeout=0; // indicates how long the remote DIASCenter dialog is waiting for a response
	
	public ConnectionDescriptor(){
		m_ToolID="";
		m_SessionID="";
		m_OriginatorID="";
		m_Timeout=0;
		m_UserID="";
	}
	
	/**
	 * UserID and DisplayGroup are not assigned here, so they keep "" from the field initializers.
	 */
	public ConnectionDescriptor(String toolID, String sessionID, String originatorID, int timeout){
		m_ToolID=toolID;
		m_SessionID=sessionID;
		m_OriginatorID=originatorID;
		m_Timeout=timeout;
	}

	// old constructor for compatibility
	public ConnectionDescriptor(int timeout, String displayGroup, String originatorID, String sessionID){
		m_DisplayGroup=displayGroup;
		m_SessionID=sessionID;
		m_OriginatorID=originatorID;
		m_Timeout=timeout;
	}
	
	/**
	 * Delegates first and then sets UserID, so only DisplayGroup stays "".
	 */
	public ConnectionDescriptor(String toolID, String sessionID, String originatorID, String userID, int timeout){
		this(toolID, sessionID, originatorID, timeout);
		m_UserID = userID;
	}
	
	public void setToolID(String ToolID) {
		m_ToolID=ToolID;
	}

	public String getToolID() {
		return m_ToolID;
	}

	public void setSessionID(String SessionID) {
		m_SessionID=SessionID;
	}

	public String getSessionID() {
		return m_SessionID;
	}

	public void setOriginatorID(String OriginatorID) {
		m_OriginatorID=OriginatorID;
	}

	public String getOriginatorID() {
		return m_OriginatorID;
	}
	
	public String getUserID() {
		return m_UserID;
	}

	public void setUserID(String userID) {
		m_UserID = userID;
	}

	// old getters and setters of DisplayGroup for compatibility
	public void setDisplayGroup(String DisplayGroup) {
		m_DisplayGroup=DisplayGroup;
	}
	public String getDisplayGroup() {
		return m_DisplayGroup;
	}

	public void setTimeout(int Timeout){
		m_Timeout = Timeout;
	}
	public int getTimeout(){
		return m_Timeout;
	}
}
