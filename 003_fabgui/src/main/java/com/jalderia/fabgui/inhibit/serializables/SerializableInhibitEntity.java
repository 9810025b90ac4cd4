/*
 * Holds one entity targeted by an inhibit: a class name, a sequence number, an entity id, an
 * entity attribute and an optional pd id. Apart from classname, which only the constructor sets,
 * every field is final and there are no setters, so an instance is read-only once built.
 * Serializable lets instances be passed by value, for example through the RMI interface in this
 * package.
 */
package com.jalderia.fabgui.inhibit.serializables;

import java.io.Serializable;

public class SerializableInhibitEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private final int seqnumber;
	private final String entityId;
	private final String entityattrib;
	private final String pdId;
	private String classname=null;
	
	/**
	 * classname and entityattrib must be non-null, since equals is called on both. A "Route" with
	 * any attribute but "*" is stored as "Route / Operation"; for example, ("Route", 1, "R1",
	 * "10.1", null) stores "Route / Operation", while ("Route", 1, "R1", "*", null) keeps "Route".
	 */
	public SerializableInhibitEntity(String classname, int seqnumber, String entityId, String entityattrib, String pdId){
		
		if(classname.equals("Route") && entityattrib.equals("*")==false){
			this.classname="Route / Operation";
		} else{
			this.classname=classname;	
		}
		
		this.seqnumber=seqnumber;
		this.entityId=entityId;
		this.entityattrib=entityattrib;
		this.pdId=pdId;
				
	}
	
	/**
	 * Reverses the constructor's relabelling, giving "Operation" for a stored "Route / Operation"
	 * and the stored name otherwise.
	 */
	public String getRealClassname(){
		if(classname.equals("Route / Operation")){
			return "Operation";
		} else {
			return classname;
		}		
	}

	public String getClassname(){
		return classname;		
	}
	
	public String getEntityattrib() {
		return entityattrib;
	}

	
	public String getEntityId() {
		return entityId;
	}

	public int getSeqnumber() {
		return seqnumber;
	}

	public String getPdId() {
		return pdId;
	}


	/**
	 * Compares class name, entity id, attribute and sequence number. A null pd id on the argument
	 * skips the pd id check, so it matches any pd id here.
	 */
	public boolean equals(SerializableInhibitEntity ent){
		
		if(ent==null) {
			return false;
		}
		if (ent.getClassname().equals(classname) ==false){
			return false;
		}
		if (ent.getEntityId().equals(entityId)==false){
			return false;
		}
		if (ent.getEntityattrib().equals(entityattrib)==false){
			return false;
		}
		if (ent.getSeqnumber()!=seqnumber){
			return false;
		}
		if(null!=ent.getPdId()){
			if(ent.getPdId().equals(pdId)==false){
				return false;
			}
		}
		
		
		return true;
		
	}

	
	public String toString(){
		String s =  "\nclassname = "+this.classname+" entityId = "+this.entityId+" entityattrib = "+this.entityattrib+" seqnumber = "+this.seqnumber+" pdId = "+this.pdId; 
		return s;
	}


	
}
