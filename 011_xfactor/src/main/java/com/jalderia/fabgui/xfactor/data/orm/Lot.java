/*
 * Contract for lot records: a settable lot id, plus read-only current operation and PD, main
 * route, priority class, product, wafer quantity and customer.
 */
package com.jalderia.fabgui.xfactor.data.orm;

public interface Lot {
	public String getLotId();

	public void setLotId(String lotId);

	public String getCurrentOpeNo();

	public String getCurrentPdId();

	public String getMainRoute();

	public long getPrioClass();

	public String getProduct();

	public long getWaferQuantity();

	public String getCustomer();
}
