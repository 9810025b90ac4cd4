/*
 * Serializable bean for one reticle: its identifiers, the place it should go, who claimed it and
 * when, where it currently is, and whether it is bare. It holds only plain get and set pairs with
 * no checks.
 */
package com.jalderia.fabgui.reticlemove.data;

import java.io.Serializable;

/**
 * Every String field starts as null and the flag as false, so a new instance must be filled
 * through the setters; the setters also accept null.
 */
public class ReticleObject implements Serializable {
	private String reticleID = null;

	private String targetLocation = null;

	private String description = null;

	private String claimUser = null;

	/**
	 * The claim time is kept as text, and no format is parsed or checked here.
	 */
	private String claimTime = null;

	private String reticlePodID = null;

	private String currEquipment = null;

	private String currStation = null;

	private boolean isBareReticle = false;

	public ReticleObject() {
	}

	public String getReticleID() {
		return reticleID;
	}

	public void setReticleID(String reticleID) {
		this.reticleID = reticleID;
	}

	public String getTargetLocation() {
		return targetLocation;
	}

	public void setTargetLocation(String targetLocation) {
		this.targetLocation = targetLocation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClaimUser() {
		return claimUser;
	}

	public void setClaimUser(String claimUser) {
		this.claimUser = claimUser;
	}

	public String getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(String claimTime) {
		this.claimTime = claimTime;
	}

	/**
	 * The accessor pair is spelled PODID while the field is reticlePodID, so bean introspection
	 * sees the property as reticlePODID.
	 */
	public String getReticlePODID() {
		return reticlePodID;
	}

	/**
	 * The parameter differs from the field only in case, so no this. prefix is needed to tell them
	 * apart.
	 */
	public void setReticlePODID(String reticlePODID) {
		reticlePodID = reticlePODID;
	}

	public String getCurrEquipment() {
		return currEquipment;
	}

	public void setCurrEquipment(String currEquipment) {
		this.currEquipment = currEquipment;
	}

	public String getCurrStation() {
		return currStation;
	}

	public void setCurrStation(String currStation) {
		this.currStation = currStation;
	}

	public boolean isBareReticle() {
		return isBareReticle;
	}

	public void setBareReticle(boolean isBareReticle) {
		this.isBareReticle = isBareReticle;
	}

}
