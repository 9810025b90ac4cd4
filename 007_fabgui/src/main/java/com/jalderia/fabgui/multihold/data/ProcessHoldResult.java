/*
 * Combines an overall return code and message with per-lot ResultObject entries, where "0" means
 * success. hasDone checks only the overall code, while hasErrors also checks each entry's
 * reasonCode. getResultString renders everything as text.
 */
package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessHoldResult implements Serializable  {
	private String returnCode;
	private String returnMessage;
	private ArrayList<ResultObject> resultList;
	
	public ProcessHoldResult(String returnCode, String returnMessage) {
		super();
		// The empty strings are overwritten at once, so null arguments stay null, and hasDone then
		// throws.
		this.returnCode = ""; this.returnMessage="";
		this.resultList=new ArrayList<ResultObject>();
		this.returnCode=returnCode;
		this.returnMessage=returnMessage;
	}
	
	/**
	 * This is an inner class, so creating one needs an outer instance, for example result.new
	 * ResultObject(...).
	 */
	public class ResultObject implements Serializable{
		private String lotID;
		private String returnMessage;
		private String reasonCode;
		
		public ResultObject(String lotID, String reasonCode,String returnMessage) {
			super();
			this.lotID=""; this.returnMessage="";this.reasonCode="";
			this.lotID=lotID;
			this.returnMessage=returnMessage;
			this.reasonCode=reasonCode;
		}			
	}
	
	public void addResult(ResultObject result){
		resultList.add(result);
	}
	
	public ArrayList<ResultObject> getResults(){
		return resultList;
	}

	public String getReturnCode() {
		// Prefixes a fixed label to the raw code; hasDone, hasErrors and getResultString use the
		// raw field.
		return "SiView RC" + returnCode;
	}

	public String getReturnMsg() {
		return returnMessage;
	}

	public boolean hasDone(){
		if (returnCode.equals("0"))
			return true;
		return false;
	}
	
	public boolean hasErrors(){
		if (!returnCode.equals("0"))
			return true;
		for(int i=0; i<resultList.size();i++){
			if (!resultList.get(i).reasonCode.equals("0"))
				return true;
		}
		return false;
	}
	
	/**
	 * With code "0" and entries A:0-ok and B:5-fail, the result is "A:0-ok\n\nB:5-fail\n". A
	 * non-"0" code adds a RetCode header and a newline before the first entry.
	 */
	public String getResultString(){
		StringBuffer resultStr=new StringBuffer();
		if (!returnCode.equals("0"))
			resultStr.append("RetCode"+this.returnCode +" \""+this.returnMessage+"\"");
		for(int i=0; i<resultList.size();i++){
			if (i==0 && resultStr.length()>0)
				resultStr.append("\n");
			resultStr.append(resultList.get(i).lotID + ":"+resultList.get(i).reasonCode + "-"+resultList.get(i).returnMessage+"\n");
			if (i!=resultList.size()-1)
				resultStr.append("\n");
		}
		
		return resultStr.toString();
	}
	
}
