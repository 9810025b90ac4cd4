package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * The user's answer and the label of the pressed button. Both are "" after the no-argument
 * constructor, never null.
 */
public class SimpleQueryResult implements Serializable {

	String m_Response; // the response of the user on the query
	String m_PressedButton; // what user has selected ...	
	
	// empty constructor ...
	public SimpleQueryResult(){
		m_Response="";
		m_PressedButton="";
	}
	
	// constructor with parameters
	public SimpleQueryResult(String Response, String PressedButton){
		m_Response=Response;
		m_PressedButton=PressedButton;
	}

	// getters and setters very simple
	public void setResponse(String Response) {
		m_Response=Response;
	}

	public String getResponse() {
		return m_Response;
	}

	public void setPressedButton(String Button) {
		m_PressedButton=Button;
	}

	public String getPressedButton() {
		return m_PressedButton;
	}
}
