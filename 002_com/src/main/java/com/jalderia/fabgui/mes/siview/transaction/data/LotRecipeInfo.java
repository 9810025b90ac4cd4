/*
 * Holds a lot's recipe-related identifiers (logical recipe, process monitor product, reticle group
 * and test type) plus two enforce flags named FF and FB. Every identifier is null and both flags
 * are false after the no-argument constructor.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotRecipeInfo implements Serializable 
{
	private ObjectIdentifier logicalRecipeID;
	private ObjectIdentifier processMonitorProductID;
	private ObjectIdentifier reticleGroupID;
	/**
	 * These two field names start with capital letters and are never shadowed, so the setters
	 * below assign them without this.
	 */
	private boolean	FFEnforceFlag;
	private boolean	FBEnforceFlag;
	private ObjectIdentifier testTypeID;
	
	public LotRecipeInfo() {
		super();
	}
	
	/**
	 * The two booleans come next to each other in FF then FB order, so passing them swapped still
	 * compiles.
	 */
	public LotRecipeInfo(ObjectIdentifier logicalRecipeID,
						ObjectIdentifier processMonitorProductID,
						ObjectIdentifier reticleGroupID,
						boolean FFEnforceFlag,
						boolean FBEnforceFlag,
						ObjectIdentifier testTypeID)
	{
		super();
		this.logicalRecipeID = logicalRecipeID;
		this.processMonitorProductID = processMonitorProductID;
		this.reticleGroupID = reticleGroupID;
		this.FFEnforceFlag = FFEnforceFlag;
		this.FBEnforceFlag = FBEnforceFlag;
		this.testTypeID = testTypeID;
	}
	
	public boolean isFBEnforceFlag() {
		return FBEnforceFlag;
	}
	public boolean isFFEnforceFlag() {
		return FFEnforceFlag;
	}
	public ObjectIdentifier getLogicalRecipeID() {
		return logicalRecipeID;
	}
	public ObjectIdentifier getProcessMonitorProductID() {
		return processMonitorProductID;
	}
	public ObjectIdentifier getReticleGroupID() {
		return reticleGroupID;
	}
	public ObjectIdentifier getTestTypeID() {
		return testTypeID;
	}
	/**
	 * Both setters name their parameter enforceFlag, so only the method name tells which flag is
	 * written.
	 */
	public void setFBEnforceFlag(boolean enforceFlag) {
		FBEnforceFlag = enforceFlag;
	}
	public void setFFEnforceFlag(boolean enforceFlag) {
		FFEnforceFlag = enforceFlag;
	}
	public void setLogicalRecipeID(ObjectIdentifier logicalRecipeID) {
		this.logicalRecipeID = logicalRecipeID;
	}
	public void setProcessMonitorProductID(ObjectIdentifier processMonitorProductID) {
		this.processMonitorProductID = processMonitorProductID;
	}
	public void setReticleGroupID(ObjectIdentifier reticleGroupID) {
		this.reticleGroupID = reticleGroupID;
	}
	public void setTestTypeID(ObjectIdentifier testTypeID) {
		this.testTypeID = testTypeID;
	}
}
