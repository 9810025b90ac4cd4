/*
 * Carries the result of an inhibit operation: a return code, a message line, a message code and an
 * inhibit id. All four are set only in the constructor and read through getters.
 */
package com.jalderia.fabgui.inhibit.serializables;

import java.io.Serializable;

public class SerializableSiViewReturn implements Serializable {
	
	private String RetCode=null;
	private String MsgLine=null;
	private String MsgCode=null;
	private String InhId=null;

	
	public SerializableSiViewReturn(String returncode, String msgline, String msgcode, String inhId){
		RetCode=returncode;
		MsgLine=msgline;
		MsgCode=msgcode;
		InhId=inhId;
	}


	public String getRetCode() {
		return RetCode;
	}


	public String getMsgLine() {
		return MsgLine;
	}


	public String getMsgCode() {
		return MsgCode;
	}


	public String getInhId() {
		return InhId;
	}
	
}
