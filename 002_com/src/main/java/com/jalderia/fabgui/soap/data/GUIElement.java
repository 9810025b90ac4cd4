package com.jalderia.fabgui.soap.data;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One UI control, matched to its response by id. Parameters use the raw Hashtable type, so keys
 * and values are untyped and readers must cast.
 */
public class GUIElement implements Serializable {

	int m_id; // id of the GUIComponent to identify UI elements on response
	Hashtable m_Parameters; // the parameters needed to build the GUI, the following are possible:
		// numerical parameters provide MIN, MAX  
		// enumeration parameters provide named values in form key, value, value, value...
		// line parameters provide key and value
		// key answer indicates the UI control state (enabled, disabled, hidden...)
	
	// empty constructor
	public GUIElement(){
		m_id=0;
		m_Parameters=null;
	}
	
	// custom constructor
	public GUIElement(int id, Hashtable parameter){
		m_id=id;
		m_Parameters=parameter;
	}
	
	// setters and getter
	public int getID() {
		return m_id;
	}
	public void setID(int id) {
		m_id = id;
	}

	public Hashtable getParameters() {
		return m_Parameters;
	}
	public void setParameters(Hashtable parameter) {
		m_Parameters = parameter;
	}
}
