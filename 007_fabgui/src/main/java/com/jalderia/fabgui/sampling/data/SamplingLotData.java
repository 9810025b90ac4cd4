/*
 * Serializable holder for one lot's summary: current PD, hold state, priority, report URL, wafer
 * selection tables and a wafer ID alias mapping. Setters store the given references as they are,
 * and getters return them. There is no validation or default, so every field is null until set.
 */
package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class SamplingLotData implements Serializable {

	private String lotId;

	private String currentPdId;

	private String lotHoldState;

	private String lotPriority;

	private String lotReportUrl;

	private Hashtable[] waferSelection;

	/**
	 * Serializing this object succeeds only if the map given, its contents and the selection
	 * tables' contents are serializable, since the field is typed by the Map interface.
	 */
	private Map<String , String> waferIdAliasMapping;

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getCurrentPdId() {
		return currentPdId;
	}

	public void setCurrentPdId(String currentPdId) {
		this.currentPdId = currentPdId;
	}

	public String getLotHoldState() {
		return lotHoldState;
	}

	public void setLotHoldState(String lotHoldState) {
		this.lotHoldState = lotHoldState;
	}

	public String getLotPriority() {
		return lotPriority;
	}

	public void setLotPriority(String lotPriority) {
		this.lotPriority = lotPriority;
	}

	public String getLotReportUrl() {
		return lotReportUrl;
	}

	public void setLotReportUrl(String lotReportUrl) {
		this.lotReportUrl = lotReportUrl;
	}

	public Hashtable[] getWaferSelection() {
		return waferSelection;
	}

	public void setWaferSelection(Hashtable[] waferSelection) {
		this.waferSelection = waferSelection;
	}
	
	public Map<String, String> getWaferIdAliasMapping() {
		return waferIdAliasMapping;
	}
	
	public void setWaferIdAliasMapping(Map<String, String> waferIdAliasMapping) {
		this.waferIdAliasMapping = waferIdAliasMapping;
	}
}
