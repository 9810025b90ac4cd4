/*
 * Holds one name string and one value string as a serializable pair. Both fields start as empty
 * strings, so an object made with the no-argument constructor returns empty text, not null, until
 * a setter fills it.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AMD_NameVal_Info_struct_FabGUI implements Serializable{

	/**
	 * The logger is static, so all instances share it and it is not written when an instance is
	 * serialized.
	 */
	private static Logger  log = Logger.getLogger(AMD_NameVal_Info_struct_FabGUI.class.getName());

	private String  m_AMD_Name_Info="";

	private String  m_AMD_Value_Info="";

	public AMD_NameVal_Info_struct_FabGUI() {

		log.debug("default Constructor AMD_NameVal_Info_struct_FabGUI called successfully");
	}

	public AMD_NameVal_Info_struct_FabGUI(String theAMD_Name_Info, String theAMD_Value_Info) {

		log.debug("Constructor AMD_NameVal_Info_struct_FabGUI");

		m_AMD_Name_Info=theAMD_Name_Info;

		m_AMD_Value_Info=theAMD_Value_Info;
	}

	public String getAMD_Name_Info() {

		return m_AMD_Name_Info;
	}

	public void setAMD_Name_Info(String name_Info) {

		m_AMD_Name_Info = name_Info;
	}

	public String getAMD_Value_Info() {

		return m_AMD_Value_Info;
	}

	public void setAMD_Value_Info(String value_Info) {

		m_AMD_Value_Info = value_Info;
	}

}
