/*
 * Mutable bean of six public string fields, each starting as "", that is filled through its
 * setters or by parseValues. parseValues splits one semicolon-separated line and assigns its
 * values to the fields by position.
 */
package com.jalderia.fabgui.ifabmove.data;

public class TargetLocation {

	
	public String facility="";
	public String pd="";
	public String duration="";
	public String requestor="";
	public String blocked="";
	public String batchID="";
	
	
	public String getFacility() {
		return facility;
	}
	public void setFacility(String facility) {
		this.facility = facility;
	}
	public String getPd() {
		return pd;
	}
	public void setPd(String pd) {
		this.pd = pd;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getRequestor() {
		return requestor;
	}
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}
	public String getBlocked() {
		return blocked;
	}
	public void setBlocked(String blocked) {
		this.blocked = blocked;
	}
 
	public String getBatchID() {
		return batchID;
	}
	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}
	
	/**
	 * Input that is null or has no ';' changes nothing, so a single value without a separator is
	 * ignored. "F1;P2;30" sets facility, pd and duration and leaves the other fields as they were.
	 * Values after the sixth are ignored.
	 */
	public void parseValues(String separatedVals) {
		
		if (separatedVals != null && separatedVals.indexOf(";") != -1) {
			// A limit of -1 keeps trailing empty values, so "F1;" sets pd to "".
			String[] values = separatedVals.split("\\;", -1);
			
			if (values != null && values.length > 0) {
				for (int i=0; i<values.length; i++) {
					if (i == 0) {
						setFacility(values[i]);
					}else if (i == 1) {
						setPd(values[i]);
					}else if (i == 2) {
						setDuration(values[i]);
					}else if (i == 3) {
						setRequestor(values[i]);
					}else if (i == 4) {
						setBlocked(values[i]);
					}else if (i == 5) {
						setBatchID(values[i]);
					}
				}
			}
			
		}
	}
}
