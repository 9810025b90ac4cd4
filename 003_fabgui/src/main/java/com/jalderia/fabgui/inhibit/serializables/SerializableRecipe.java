/*
 * Holds a recipe pairing: a machine recipe, a logical recipe and a list of main tool names. The
 * toString, hashCode and equals methods are built with the commons-lang3 builders over these same
 * three fields, so equal objects also hash alike.
 */
package com.jalderia.fabgui.inhibit.serializables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SerializableRecipe implements Serializable {
	private String machinerecipe=null;
	private String logicalrecipe=null;
	private List<String> maintools = Collections.synchronizedList(new ArrayList<String>());
	
	
	public SerializableRecipe(String mrecipe, String locrecipe, List<String> maintools){
		machinerecipe=mrecipe;
		logicalrecipe = locrecipe;
		// Keeps the caller's list itself rather than a copy, so later changes made to it, or
		// through getMaintools, change this object's hashCode and equals results.
		this.maintools=maintools;
	}
	
	public String getMachineRecipe(){
		return machinerecipe;
	}
	public String getLogicalRecipe(){
		return logicalrecipe;
	}
	public List<String> getMaintools(){
		return maintools;
	}
	
	public String toString() {
		return new ToStringBuilder(this).append("machinerecipe", machinerecipe).
		append("logicalrecipe", logicalrecipe).append("maintools",maintools).
		toString();		
	}
	public int hashCode() {
		return new HashCodeBuilder().append(machinerecipe).append(logicalrecipe).append(maintools).toHashCode();
	}
	/**
	 * The instanceof test also returns false for null. The tool lists compare through List.equals,
	 * so the same names in a different order are not equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SerializableRecipe)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		SerializableRecipe otherObject = (SerializableRecipe) obj;
		return new EqualsBuilder().
		append(machinerecipe, otherObject.machinerecipe).append(logicalrecipe,otherObject.logicalrecipe).append(maintools,otherObject.maintools).
		isEquals();
	}
	
	
	
}
