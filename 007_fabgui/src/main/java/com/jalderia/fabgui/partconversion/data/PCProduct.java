/*
 * Holds a product's spec id, descriptions, type, lot generation type, MFG layer, release size,
 * tech and a system key, together with the set of PCMainPD entries that belong to it. toString
 * returns only the spec id, so any string conversion of a product shows just that id.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PCProduct implements Serializable{
	private static final long serialVersionUID = 1L;
	private String prodSpecId;
	private String mfgDescription;
	private String productType;
	private String lotGenerationType;
	private String productDescription;
	private String mfgLayer;
	private String releaseSize;
	private String dthesystemkey;
	/**
	 * Starts as an empty HashSet, so getMainPD returns null only after setMainPD was given null.
	 * PCMainPD does not override equals or hashCode, so this set keeps separate instances even
	 * when their fields match.
	 */
	private Set<PCMainPD> mainPD = new HashSet<PCMainPD>();
	private String tech;

	public String getProdSpecId() {
		return prodSpecId;
	}

	public void setProdSpecId(String pprodSpecId) {
		this.prodSpecId = pprodSpecId;
	}

	public String getMFGDescription() {
		return mfgDescription;
	}

	public void setMFGDescription(String pdescription) {
		this.mfgDescription = pdescription;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String pproductType) {
		this.productType = pproductType;
	}

	public String getLotGenerationType() {
		return lotGenerationType;
	}

	public void setLotGenerationType(String plotGenerationType) {
		this.lotGenerationType = plotGenerationType;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String pproductDescription) {
		this.productDescription = pproductDescription;
	}

	public String getMFGLayer() {
		return mfgLayer;
	}

	public void setMFGLayer(String player) {
		this.mfgLayer = player;
	}

	public String getReleaseSize() {
		return releaseSize;
	}

	public void setReleaseSize(String preleaseSize) {
		this.releaseSize = preleaseSize;
	}

	@Override
	public String toString() {
		// Yields null while no spec id has been set.
		return getProdSpecId();
	}

	/**
	 * Returns the field itself, so adding to or removing from the returned set changes this
	 * product.
	 */
	public Set<PCMainPD> getMainPD() {
		return mainPD;
	}

	/**
	 * Stores the given set by reference, so later changes the caller makes to it show up here.
	 */
	public void setMainPD(Set<PCMainPD> pmainPD) {
		this.mainPD = pmainPD;
	}

	public String getDThesystemkey() {
		return dthesystemkey;
	}

	public void setDThesystemkey(String pthesystemkey) {
		this.dthesystemkey = pthesystemkey;
	}

    /**
     * getTech and setTech are final, so subclasses cannot override them, unlike the other
     * accessors.
     */
    public final String getTech() {
        return tech;
    }

    public final void setTech(String tech) {
        this.tech = tech;
    }


}
