/*
 * Holds a reason code, its description and an rscObj string. toString returns the code, so combo
 * boxes display the code rather than the description.
 */
package com.jalderia.fabgui.multihold.data;

public class ReasonCodeObject{
	String code, desc;
	String rscObj;
	
	public ReasonCodeObject(String code, String desc, String rscObj){
		this.code = code;
		this.desc = desc;
		this.rscObj = rscObj;
	}
	
	public String getDescription(){
		return desc;		
	}
	public String getRscObj(){
		return rscObj;
	}
	public String getCode(){
		return code;
	}
	public String toString(){
		return getCode();
	}

}
