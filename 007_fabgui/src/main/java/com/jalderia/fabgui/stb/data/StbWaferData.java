package com.jalderia.fabgui.stb.data;

import java.io.Serializable;

/**
 * <CODE>StbWaferData</CODE> represents details of a wafer and indicates its "destination" and 
 * whether it has been locked or not.
 * 
 */
public class StbWaferData implements Serializable {
	/** Serial Version UID. */
    private static final long serialVersionUID = 55002090207525679L;
    /** Lot name of original source lot. */
    private final String srcLotId;
    /** Wafer name. */
    private final String srcWaferId;
    /** Slot position on source carrier. */
    private Integer slot;
    /** Alias name for the wafer. */
    private String waferAlias;
    /** Previous alias name for the wafer. */
    private String oldWaferAlias;
    /** Is wafer selected. */
    private boolean selected;
    /** 
     * Is this wafer valid for the STB process. This value is "copied" from the srcLot and 
     * should be set together with the validity of the srcLot.
     */
    private boolean validForStb = true;
    /** If not null, lot that is already locking this wafer. */
    private String lockedByLotId;
    
    /**
     * Constructor for the current class.
     * 
     * @param aSrcLotId Source lot Id.
     * @param aSrcWaferId Wafer name.
     * @param aSlot Slot position of wafer.
     */
    public StbWaferData(final String aSrcLotId, final String aSrcWaferId, final int aSlot) {
        srcLotId = aSrcLotId;
        srcWaferId = aSrcWaferId;
        // The int slot is boxed into an Integer here; only setSlot can make it null.
        slot = aSlot;
    }
    
    /**
     * Copy constructor for {@link StbWaferData} represented by {@code other}.
     * 
     * @param other The StbWaferData to be copied; a non-null value.
     */
    public StbWaferData(final StbWaferData other) {
        // The wafer alias and previous alias are not copied, so the copy starts with both null.
        srcLotId = other.srcLotId;
        srcWaferId = other.srcWaferId;
        slot = other.slot;
        selected = other.selected;
        lockedByLotId = other.lockedByLotId;
        validForStb = other.validForStb;
    }
	
	/**
	 * Getter for the source lot name.
	 * 
	 * @return the source lot name
	 */
	public final String getSrcLotId() {
		return srcLotId;
	}
	
	/**
	 * Getter for the wafer name.
	 * 
	 * @return the wafer name
	 */
	public final String getSrcWaferId() {
		return srcWaferId;
	}

	/**
	 * Getter for the slot position.
	 * 
	 * @return the slot position
	 */
	public final Integer getSlot() {
		return slot;
	}

	/**
	 * Setter for the slot position.
	 * 
	 * @param aSlot the validated slot position
	 */
	public final void setSlot(final Integer aSlot) {
		slot = aSlot;
	}
	
	/**
	 * Getter for the wafer alias.
	 * 
	 * @return alias name for the wafer
	 */
	public String getWaferAlias() {
		return waferAlias;
	}

	/**
	 * Setter for wafer alias name.
	 * 
	 * @param waferAlias alias name for the wafer
	 */
	public void setWaferAlias(final String waferAlias) {
		this.waferAlias = waferAlias;
	}

	/**
	 * Is the wafer selected or not.
	 * 
	 * @return true if wafer is selected false otherwise
	 */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * Setter for whether wafer is selected or not.
	 * 
	 * @param selectedFlag true if the wafer is selected false otherwise
	 */
	public final void setSelected(final boolean selectedFlag) {
		selected = selectedFlag;
	}

    /**
     * @return the locked
     */
    public boolean isLocked() {
        // A wafer counts as locked whenever a locking lot id is set; clearing it to null unlocks
        // it.
        return lockedByLotId != null;
    }

	/**
	 * @return the lockedByLotId
	 */
	public String getLockedByLotId() {
		return lockedByLotId;
	}

	/**
	 * @param lotId the lockedByLotId to set
	 */
	public void setLockedByLotId(final String lotId) {
		lockedByLotId = lotId;
	}
	
	/**
	 * @return the validForStb.
	 */
	public final boolean isValidForStb() {
		return validForStb;
	}

	/**
	 * @param validForStb the validForStb to set.
	 */
	public final void setValidForStb(final boolean validForStb) {
		this.validForStb = validForStb;
	}

	/* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashing and equality use selection, slot, lot id and wafer id; alias, lock and validity
        // are ignored.
        result = prime * result + (selected ? 1231 : 1237);
        // The selected flag is mutable, so changing it while the wafer sits in a hash-based
        // collection makes it hard to find.
        result = prime * result + ((slot == null) ? 0 : slot.hashCode());
        result = prime * result + ((srcLotId == null) ? 0 : srcLotId.hashCode());
        result = prime * result + ((srcWaferId == null) ? 0 : srcWaferId.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StbWaferData other = (StbWaferData) obj;
        if (selected != other.selected) {
            return false;
        }
        if (slot == null) {
            if (other.slot != null) {
                return false;
            }
        } else if (!slot.equals(other.slot)) {
            return false;
        }
        if (srcLotId == null) {
            if (other.srcLotId != null) {
                return false;
            }
        } else if (!srcLotId.equals(other.srcLotId)) {
            return false;
        }
        if (srcWaferId == null) {
            if (other.srcWaferId != null) {
                return false;
            }
        } else if (!srcWaferId.equals(other.srcWaferId)) {
            return false;
        }
        return true;
    }

	/* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("StbWaferData [srcLotId=").
                append(srcLotId).append(", srcWaferId=").append(srcWaferId).
                append(", slot=").append(slot).append(", selected=").append(selected)
               .append(", locked=").append(lockedByLotId)
               .append(", valid=").append(validForStb).append("]");
        return builder.toString();
    }
}
