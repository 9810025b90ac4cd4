/*
 * Read-only accessors for one tracked operation of a lot: route, operation and process ids,
 * sequence position, estimated, target and actual due dates, sample value and last update time.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.util.Date;

public interface LotTrackEntry {

	String getComment();
	
	String getEqpId();
	
	Date getEstimateOdd();
	
	Date getActualOdd();
	
	String getLotId();
	
	String getMainPdId();
	
	String getMaskLayer();
	
	String getModule();
	
	String getOpeNo();
	
	long getOpePassCount();
	
	String getPdId();
	
	long getPrioClass();
	
	String getProdSpecId();
	
	SMPLValue getSampleValue();
	
	long getSeqNo();
	
	Date getTargetOdd();
	
	Date getUpdatedAt();
	
}
