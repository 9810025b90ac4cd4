/*
 * Carries a stocker identifier and name as a serializable pair; each accessor synchronizes on the
 * instance, so a write in one thread is seen by later reads in another.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class AvailableStocker implements Serializable {
	private ObjectIdentifier stockerID;
	private String stockerName;
	
    /**
     * The name starts as an empty string but the identifier stays null until set.
     */
    public AvailableStocker() {
      stockerName ="";
    }
    public AvailableStocker(ObjectIdentifier stockerID, String stockerName) {
      this.stockerID = stockerID;
      this.stockerName = stockerName;
    }
	public synchronized ObjectIdentifier getStockerID() {
		return stockerID;
	}
	public synchronized void setStockerID(ObjectIdentifier stockerID) {
		this.stockerID = stockerID;
	}
	public synchronized String getStockerName() {
		return stockerName;
	}
	public synchronized void setStockerName(String stockerName) {
		this.stockerName = stockerName;
	}
}
