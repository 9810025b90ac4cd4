/*
 * Bundles the product-side attributes of a lot: the product and product group identifiers, plus
 * type, technology code, manufacturing layer and reticle set as text. Values are stored as given
 * and returned unchanged.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotProductInfo implements Serializable
{
	private ObjectIdentifier productID;
	private String productType = "";
	private ObjectIdentifier productGroupID;
	private String technologyCode = "";
	private String manufacturingLayer = "";
	/**
	 * Although its name ends in ID, this is a plain String rather than an ObjectIdentifier like
	 * the product and group fields. It cannot be passed where an identifier is expected.
	 */
	private String reticleSetID = "";

	/**
	 * With this constructor the two identifiers stay null and the four Strings stay empty.
	 */
	public LotProductInfo() {
		super();
	}

	public LotProductInfo(ObjectIdentifier productID,
				String productType,
				ObjectIdentifier productGroupID,
				String technologyCode,
				String manufacturingLayer,
				String reticleSetID) {
		super();
		this.productID = productID;
		this.productType = productType;
		this.productGroupID = productGroupID;
		this.technologyCode = technologyCode;
		this.manufacturingLayer = manufacturingLayer;
		this.reticleSetID = reticleSetID;
	}

	public String getManufacturingLayer() {
		return manufacturingLayer;
	}

	public ObjectIdentifier getProductGroupID() {
		return productGroupID;
	}

	public ObjectIdentifier getProductID() {
		return productID;
	}

	public String getProductType() {
		return productType;
	}

	public String getReticleSetID() {
		return reticleSetID;
	}

	public String getTechnologyCode() {
		return technologyCode;
	}

	public void setManufacturingLayer(String manufacturingLayer) {
		this.manufacturingLayer = manufacturingLayer;
	}

	public void setProductGroupID(ObjectIdentifier productGroupID) {
		this.productGroupID = productGroupID;
	}

	public void setProductID(ObjectIdentifier productID) {
		this.productID = productID;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setReticleSetID(String reticleSetID) {
		this.reticleSetID = reticleSetID;
	}

	public void setTechnologyCode(String technologyCode) {
		this.technologyCode = technologyCode;
	}
}
