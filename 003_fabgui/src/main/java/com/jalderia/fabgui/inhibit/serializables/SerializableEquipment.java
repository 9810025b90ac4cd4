/*
 * Holds a main tool name and an ordered list of sub-tool names as a serializable value, with
 * equality, hashing and text output built from both fields.
 */
package com.jalderia.fabgui.inhibit.serializables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SerializableEquipment implements Serializable{

	private String maintool=null;
	/**
	 * The only constructor overwrites this default with the caller's list reference.
	 */
	private List<String> subtools=Collections.synchronizedList(new ArrayList<String>());
	
	public SerializableEquipment(String maintool, List<String> subtools) {
		super();
		this.maintool = maintool;
		this.subtools = subtools;
	}
	
	public String getMaintool() {
		return maintool;
	}

	public List<String> getSubtools() {
		return subtools;
	}
	
	@Override
	public boolean equals(Object obj){
		   
		// A null argument fails this instanceof test, so equals returns false before any cast.
		if (!(obj instanceof SerializableEquipment))
			return false;
		if (this == obj)
        	return true;
		SerializableEquipment otherObject = (SerializableEquipment) obj;
		// List equality is order-sensitive, so [a, b] and [b, a] differ.
		return new EqualsBuilder().
			append(maintool,otherObject.maintool).
			append(subtools,otherObject.subtools).
			isEquals();
	}
	
	@Override
	public int hashCode(){
		// Uses the same two fields as equals, keeping equal objects' hash codes equal.
		return new HashCodeBuilder().append(maintool).append(subtools).toHashCode();
	}
	
	@Override
	public String toString(){
		return new ToStringBuilder(this).
				append("maintool",this.maintool).
				append("subtools",this.subtools)
				.toString();
	}

}
