/*
 * Holds the two identifiers that describe a lot's flow batch: the batch itself and the reserved
 * equipment. Unlike the other holders here, its accessors take no lock, so threads that share one
 * instance must coordinate outside the class.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotFlowBatchInfo  implements Serializable {

	private ObjectIdentifier flowBatchID;
	    private ObjectIdentifier flowBatchReserveEquipmentID;
		/**
		 * Both identifiers stay null here, and callers must check for null before use.
		 */
		public LotFlowBatchInfo() {
			
		}
	    /**
	     * Stores the given references as they are, with no null check.
	     */
	    public LotFlowBatchInfo(ObjectIdentifier flowBatchID, ObjectIdentifier flowBatchReserveEquipmentID) {
			super();
			this.flowBatchID = flowBatchID;
			this.flowBatchReserveEquipmentID = flowBatchReserveEquipmentID;
		}
		/**
	     * @return the flowBatchID
	     */
	    public ObjectIdentifier getFlowBatchID() {
	        return flowBatchID;
	    }

	    /**
	     * @param flowBatchID the flowBatchID to set
	     */
	    public void setFlowBatchID(ObjectIdentifier flowBatchID) {
	        this.flowBatchID = flowBatchID;
	    }

	    /**
	     * @return the flowBatchReserveEquipmentID
	     */
	    public ObjectIdentifier getFlowBatchReserveEquipmentID() {
	        return flowBatchReserveEquipmentID;
	    }

	    /**
	     * @param flowBatchReserveEquipmentID the flowBatchReserveEquipmentID to set
	     */
	    public void setFlowBatchReserveEquipmentID(ObjectIdentifier flowBatchReserveEquipmentID) {
	        this.flowBatchReserveEquipmentID = flowBatchReserveEquipmentID;
	    }
	}
