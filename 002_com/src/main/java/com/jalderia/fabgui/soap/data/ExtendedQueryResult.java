package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * The user's answer plus the elements that carry their responses. The no-argument constructor
 * leaves the element array null, so check it before iterating.
 */
public class ExtendedQueryResult implements Serializable {

	String m_Response; // the response of the user on the query
	GUIElement[] m_GUIElements; // an array of GUIElements, filled with responses 
	 
	// empty constructor ...
	public ExtendedQueryResult(){
		m_Response="";
		m_GUIElements=null;
	}
	
	// constructor with parameters
	public ExtendedQueryResult(String Response, GUIElement[] GUIElements){
		m_Response=Response;
		m_GUIElements=GUIElements;
	}

	// setters and getters
	public void setResponse(String response) {
		m_Response = response;
	}
	public String getResponse() {
		return m_Response;
	}

	public void setGUIElements(GUIElement[] guiElements) {
		m_GUIElements = guiElements;
	}

	public GUIElement[] getGUIElements() {
		return m_GUIElements;
	}

}
