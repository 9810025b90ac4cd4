package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * The user's answer plus any filled edit fields. The edit field array is null after the
 * no-argument constructor, so check it before iterating.
 */
public class GenericQueryResult implements Serializable {

	String m_Response; // the response of the user on the query 
	EditField[] m_EditFields; // an array of possible filled EditFields
	 
	// empty constructor ...
	public GenericQueryResult(){
		m_Response="";
		m_EditFields=null;
	}
	
	// constructor with parameters
	public GenericQueryResult(String Response, EditField[] EditField){
		m_Response=Response;
		m_EditFields=EditField;
	}

	// setters and getters
	public void setResponse(String Response) {
		m_Response=Response;
	}

	public String getResponse() {
		return m_Response;
	}

	public void setEditField(EditField[] EditField) {
		m_EditFields=EditField;
	}

	public EditField[] getEditField() {
		return m_EditFields;
	}
}
