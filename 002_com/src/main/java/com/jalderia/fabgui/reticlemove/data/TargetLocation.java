/*
 * Serializable triple naming a reticle, its target location and a claim memo; arrays of it are
 * what the reticle move service accepts.
 */
package com.jalderia.fabgui.reticlemove.data;

import java.io.Serializable;

public class TargetLocation implements Serializable {

	/**
	 * The reticle is referenced by a String here, not by a ReticleObject instance.
	 */
	private String reticleObject;
	private String location;
	private String claimMemo;

	public TargetLocation() {

	}

	public TargetLocation(String reticleObject, String location, String claimMemo) {
		this.reticleObject = reticleObject;
		this.location = location;
		this.claimMemo = claimMemo;
	}

	public String getReticleObject() {
		return reticleObject;
	}

	public void setReticleObject(String reticleObject) {
		this.reticleObject = reticleObject;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	/**
	 * Joins the three fields with single spaces, and a null field prints as null: "R1", null, "m"
	 * gives R1 null m.
	 */
	public String toString() {
		return reticleObject + " " + location + " " + claimMemo;
	}
}
