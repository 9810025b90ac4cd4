/*
 * Read-only view of one lot's scheduling data: customer, item, order, operation, route, product,
 * planned start and finish dates, priority and wafer count.
 */
package com.jalderia.fabgui.scheduler;

import java.util.Date;

public interface LotInfo {
	public String getCustomerCode();
	
	public String getErpItem();
	
	public Date getPlannedFinishDate();
	
	public String getLotComment();
	
	public String getLotOwner();
	
	public String getManufacturingOrderNumber();
	
	public String getOperationId();
	
	public String getOperationNo();
	
	/**
	 * Priority comes back as text, not a number.
	 */
	public String getPriority();
	
	public String getProductId();
	
	public String getRouteId();
	
	public Date getPlannedStartDate();
	
	public String getSubLotType();
	
	public String getTarget();
	
	public String getTurnKeyType();
	
	public long getWaferQuantity();

}
