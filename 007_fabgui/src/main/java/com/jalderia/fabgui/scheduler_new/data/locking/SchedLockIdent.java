/*
 * Identifies a scheduling lock from up to five text fields (item, work week, planned scheduling
 * date id, sublot type, order number), built either from a StartsPlanEntry or by parsing a
 * "-"-joined id string. generateId writes that string and the String constructor reads it back.
 * matches tests a StartsPlanEntry against the lock, while equals and hashCode compare all five
 * fields exactly for use as a key.
 */
package com.jalderia.fabgui.scheduler_new.data.locking;

import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;

import java.io.Serializable;

public class SchedLockIdent implements Serializable {
	private static final long serialVersionUID = 1558683698154549103L;
	private static final String LOCK_ID_SEPARATOR = "-";
	
	private String itemId = null;
	private String workWeek = null;
	private String plannedSchedulingDateId = null;
	private String sublotType = null;
	private String orderNumber = null;
	
	/**
	 * Splits on "-" and fills fields in order, so fields must not contain "-" for a round trip.
	 * String.split drops trailing empty parts, so "X-202315-D--" gives parts X, 202315 and D, and
	 * sublot type and order number stay null.
	 */
	public SchedLockIdent (String id) {
		if (id != null) {
			String []parts = id.split(LOCK_ID_SEPARATOR);
			
		    if (parts != null) {
		    	if (parts.length > 0)
		    		itemId = parts[0];
		    	if (parts.length > 1)
		    		workWeek = parts[1];
		    	if (parts.length > 2)
		    		plannedSchedulingDateId = parts[2];
		    	if (parts.length > 3)
		    		sublotType = parts[3];
		    	if (parts.length > 4)
		    		if (! parts[4].equals("null"))
		    			orderNumber = parts[4];
		    }
		}
	}
	
	/**
	 * The entry must be non-null. A missing work week becomes "" while a missing planned date
	 * stays null, and matches relies on that null-or-empty date to pick week-only matching.
	 */
	public SchedLockIdent (StartsPlanEntry entry) {
		this.itemId = entry.getERPItem();
		this.workWeek = entry.getWorkWeek() == null ? "" : entry.getWorkWeek().toString();
		this.plannedSchedulingDateId = entry.getPlannedSchedulingDate() == null ? null : CUtils.getPlannedSchedulingDateIdentifierAsString(entry.getPlannedSchedulingDate());
		this.sublotType = entry.getSubLotType();
        this.orderNumber = entry.getOrderNumber();
	}
	
	public String generateId () {
		// StringBuilder rejects a null initial string, so itemId must be set; a null workWeek is
		// appended as the text "null".
		StringBuilder b = new StringBuilder(this.itemId).append(LOCK_ID_SEPARATOR).append(this.workWeek);
		
		// Without a planned date only item and week are written, e.g. "X-202315"; with date "D",
		// no sublot and order "7" the id is "X-202315-D--7".
		if (this.plannedSchedulingDateId != null && this.plannedSchedulingDateId.length() > 0)
			b.append(LOCK_ID_SEPARATOR).append(this.plannedSchedulingDateId).
			  append(LOCK_ID_SEPARATOR).append(this.sublotType == null ? "" : this.sublotType).
			  append(LOCK_ID_SEPARATOR).append(this.orderNumber == null ? "" : this.orderNumber);
			  
		return b.toString();
	}
	
	/**
	 * Returns false for a null entry or an item that differs, ignoring case.
	 */
	public boolean matches (StartsPlanEntry entry) {
	    String dateStr;
	    
	    if (entry == null)
            return false;
		
		if (entry.getERPItem() != null && entry.getERPItem().equalsIgnoreCase(this.itemId)) {
		    // With no planned date id, only the work week text decides; sublot type and order
		    // number are not checked.
		    if (this.plannedSchedulingDateId == null || this.plannedSchedulingDateId.length() == 0) {
	            if (entry.getWorkWeek() == null || (! entry.getWorkWeek().toString().equals(this.workWeek)))
	                return false;
		    }
		    else {
                dateStr = CUtils.getPlannedSchedulingDateIdentifierAsString(entry.getPlannedSchedulingDate());
                
		        if (dateStr == null || (! dateStr.equals(this.plannedSchedulingDateId)))
	                return false;
		    
    		    // A null or empty sublot type here matches only an entry whose sublot type is also
    		    // null or empty; otherwise the two must be equal, case-sensitively.
    		    if (this.sublotType == null || this.sublotType.length() == 0) {
    			    if (entry.getSubLotType() != null && entry.getSubLotType().length() > 0)
    				    return false;
    		    }
    		    else
    			    if (! this.sublotType.equals(entry.getSubLotType()))
    				    return false;

    		    // A null order number matches only a null or empty entry order number; a non-null
    		    // one must equal it exactly.
    		    if (this.orderNumber == null) {
    			    if (entry.getOrderNumber() != null && entry.getOrderNumber().length() > 0)
    				    return false;
    		    }
    		    else
    			    if (! this.orderNumber.equals(entry.getOrderNumber()))
    				    return false;
		    }
		    
			return true;
		}
      
		return false;
	}

	public final String getItemId() {
		return itemId;
	}

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public final String getWorkWeek() {
		return workWeek;
	}

	public final void setWorkWeek(String workWeek) {
		this.workWeek = workWeek;
	}

	public final String getPlannedSchedulingDateId() {
		return this.plannedSchedulingDateId;
	}

	public final void setPlannedSchedulingDateId(String plannedSchedulingDate) {
		this.plannedSchedulingDateId = plannedSchedulingDate;
	}

	public final String getSublotType() {
		return sublotType;
	}

	public final void setSublotType(String sublotType) {
		this.sublotType = sublotType;
	}

	public final String getOrderNumber() {
		return orderNumber;
	}

	public final void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same five fields as equals, so equal idents hash alike; unlike matches, itemId
		// is compared case-sensitively here.
		result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
		result = prime * result + ((orderNumber == null) ? 0 : orderNumber.hashCode());
		result = prime * result + ((plannedSchedulingDateId == null) ? 0 : plannedSchedulingDateId.hashCode());
		result = prime * result + ((sublotType == null) ? 0 : sublotType.hashCode());
		result = prime * result + ((workWeek == null) ? 0 : workWeek.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SchedLockIdent other = (SchedLockIdent) obj;
		if (itemId == null) {
			if (other.itemId != null)
				return false;
		} else if (!itemId.equals(other.itemId))
			return false;
		if (orderNumber == null) {
			if (other.orderNumber != null)
				return false;
		} else if (!orderNumber.equals(other.orderNumber))
			return false;
		if (plannedSchedulingDateId == null) {
			if (other.plannedSchedulingDateId != null)
				return false;
		} else if (!plannedSchedulingDateId.equals(other.plannedSchedulingDateId))
			return false;
		if (sublotType == null) {
			if (other.sublotType != null)
				return false;
		} else if (!sublotType.equals(other.sublotType))
			return false;
		if (workWeek == null) {
			if (other.workWeek != null)
				return false;
		} else if (!workWeek.equals(other.workWeek))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SchedLockIdent [");
		builder.append("itemId=").append(itemId);
		builder.append(", workWeek=").append(workWeek);
		builder.append(", plannedSchedulingDateId=").append(plannedSchedulingDateId);
		builder.append(", sublotType=").append(sublotType);
		builder.append(", orderNumber=").append(orderNumber);
		builder.append("]");
		return builder.toString();
	}
}
