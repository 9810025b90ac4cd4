/*
 * Carries the inputs and outcome of a sublot-type criteria check: the request's and the lot's
 * sublot types, the DEV and PROD sublot-type lists, and a validity flag. Callers set the flag;
 * nothing here computes it.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CriteriaCheckSubLotTypeCheck implements Serializable{

	private static final long serialVersionUID = -5217169977512804643L;

	private String requestSubLotType ;


	private String lotSubLotType ;

	/**
	 * Both lists start empty and are filled one entry at a time through the add methods;
	 * duplicates are kept.
	 */
	private List<String> devSubLotTypeList = new ArrayList<String>();

	private List<String> prodSubLotTypeList = new ArrayList<String>();

	private boolean  isValidSubLotType ;

	public CriteriaCheckSubLotTypeCheck(){
		//empty Constructor
	}

	public String getRequestSubLotType() {
		return requestSubLotType;
	}

	public void setRequestSubLotType(String requestSubLotType) {
		this.requestSubLotType = requestSubLotType;
	}

	public String getLotSubLotType() {
		return lotSubLotType;
	}

	public void setLotSubLotType(String lotSubLotType) {
		this.lotSubLotType = lotSubLotType;
	}

	/**
	 * For checking whether the SubLot type of the request is included in the corresponding	DEV/PROD SubLot type list based on the target product
	 * @return boolean
	 */
	public boolean isValidSubLotType() {
		// Returns only the stored flag, which is false until setValidSubLotType is called.
		return isValidSubLotType;
	}


	public void setValidSubLotType(boolean isValidSubLotType) {
		this.isValidSubLotType = isValidSubLotType;
	}

	public List<String> getDevSubLotTypeList() {
		// Returns the live list, so changes the caller makes show up in this object.
		return devSubLotTypeList;
	}

	public void addDevSubLotTypeList(String devSubLotTypeList) {
		this.devSubLotTypeList.add(devSubLotTypeList);
	}

	public List<String> getProdSubLotTypeList() {
		return prodSubLotTypeList;
	}

	public void addProdSubLotTypeList(String prodSubLotTypeList) {
		this.prodSubLotTypeList.add(prodSubLotTypeList);
	}

}
