package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * Data structure representing the selection information about a single wafer.
 * It includes different data fields depending on who made the selection.
 * 
 */
public final class WaferData implements Serializable {
    
    /**
     * Id for the Serializable class.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Lot id.
     */
    private final String lotId;
    
    /**
     * The slot of this wafer in this lot.
     */
    private final String slot;
    
    /**
     * Virtual wafer id.
     */
    private final String virtualWaferId;
    
    /**
     * Wafer scribe.
     */
    private final String waferScribe;
    
    /**
     * Active selection data for this wafer.
     */
    private WaferSelectionData activeSelectionData;
    
    /**
     * Selection data for this wafer from APC.
     */
    private WaferSelectionData apcUserSelectionData;
    
    /**
     * Selection data for this wafer from the Sampling Center (normal user).
     */
    private WaferSelectionData guiUserSelectionData;
    
    /**
     * Selection data for this wafer from a super user.
     */
    private WaferSelectionData superUserSelectionData;

    /**
     * Instantiates a new wafer data.
     * 
     * @param lotId
     *            the lot id
     * @param slot
     *            the slot
     * @param virtualWaferId
     *            the virtual wafer id
     * @param waferScribe
     *            the wafer scribe
     */
    public WaferData(String lotId, String slot, String virtualWaferId, String waferScribe) {
        // Lot, slot, virtual id and scribe are final and fixed here. Only the four selection data
        // fields can change later.
        super();
        this.lotId = lotId;
        this.slot = slot;
        this.virtualWaferId = virtualWaferId;
        this.waferScribe = waferScribe;
    }

    /**
     * Gets the lot id.
     * 
     * @return the lot id
     */
    public String getLotId() {
        return lotId;
    }

    /**
     * Gets the slot of this wafer.
     * 
     * @return the slot of this wafer
     */
    public String getSlot() {
        return slot;
    }

    /**
     * Gets the virtual wafer id.
     * 
     * @return the virtual wafer id
     */
    public String getVirtualWaferId() {
        return virtualWaferId;
    }

    /**
     * Gets the wafer scribe.
     * 
     * @return the wafer scribe
     */
    public String getWaferScribe() {
        return waferScribe;
    }

    /**
     * Gets the active selection data for this wafer.
     * 
     * @return the active selection data for this wafer
     */
    private WaferSelectionData getActiveSelectionData() {
        // The selection data getters are private. Callers only get the derived selection and
        // reason strings, never the data objects.
        return activeSelectionData;
    }

    /**
     * Sets the active selection data for this wafer.
     * 
     * @param activeSelectionData
     *            the new active selection data for this wafer
     */
    public void setActiveSelectionData(WaferSelectionData activeSelectionData) {
        this.activeSelectionData = activeSelectionData;
    }

    /**
     * Gets the APC selection data for this wafer.
     * 
     * @return the APC selection data for this wafer
     */
    private WaferSelectionData getApcUserSelectionData() {
        return apcUserSelectionData;
    }

    /**
     * Sets the apc selection data for this wafer.
     * 
     * @param apcUserSelectionData
     *            the new apc selection data for this wafer
     */
    public void setApcUserSelectionData(WaferSelectionData apcUserSelectionData) {
        this.apcUserSelectionData = apcUserSelectionData;
    }

    /**
     * Gets the user selection data for this wafer.
     * 
     * @return the user selection data for this wafer
     */
    private WaferSelectionData getGuiUserSelectionData() {
        return guiUserSelectionData;
    }

    /**
     * Sets the user selection data for this wafer.
     * 
     * @param guiUserSelectionData
     *            the new user selection data for this wafer
     */
    public void setGuiUserSelectionData(WaferSelectionData guiUserSelectionData) {
        this.guiUserSelectionData = guiUserSelectionData;
    }

    /**
     * Gets the super user selection data.
     * 
     * @return the super user selection data
     */
    private WaferSelectionData getSuperUserSelectionData() {
        return superUserSelectionData;
    }

    /**
     * Sets the super user selection data for this wafer.
     * 
     * @param superUserSelectionData
     *            the new super user selection data for this wafer
     */
    public void setSuperUserSelectionData(WaferSelectionData superUserSelectionData) {
        this.superUserSelectionData = superUserSelectionData;
    }

    /**
     * Gets the active selection for this wafer.
     * 
     * @return the active selection for this wafer
     */
    public Object getActiveSelection() {
        // Returns a String typed as Object, and it is never null.
        return getSelection(getActiveSelectionData());
    }

    /**
     * Gets the Apc selection for this wafer.
     * 
     * @return the APC selection for this wafer
     */
    public String getApcSelection() {
        return getSelection(getApcUserSelectionData());
    }

    /**
     * Gets the user selection for this wafer. If there is a super user selection it returns that, otherwise the normal user selection is returned.
     * 
     * @return the user selection for this wafer
     */
    public String getUserSelection() {
        // A super user selection wins whenever it maps to a non-empty string. An unknown or null
        // flag falls back to the GUI user selection.
        String superUserSelection = getSelection(getSuperUserSelectionData());
        if (!superUserSelection.isEmpty()) {
            return superUserSelection;
        }
        return getSelection(getGuiUserSelectionData());
    }

    /**
     * Gets the selection for the data object. To get the selection for the active selection use getActiveSelection. To get the apc selection use
     * getApcSelection. To get the user selection use getUserSelection.
     * 
     * @param waferSelectionData
     *            the selection data, may be null
     * @return the selection for the data object
     */
    private String getSelection(WaferSelectionData waferSelectionData) {
        // Every missing case gives "" rather than null, so callers can call isEmpty() without a
        // null check.
        if (waferSelectionData == null) {
            return "";
        }
        String selectFlag = waferSelectionData.getSelectFlag();
        if (selectFlag == null) {
            return "";
        }
        // Flags "1" to "5" map to "x", "-", "o", "?" and "Conflict". Any other value, including
        // "0" or " 1", gives "".
        if (selectFlag.equals("1")) {
            return "x";
        } else if (selectFlag.equals("2")) {
            return "-";
        } else if (selectFlag.equals("3")) {
            return "o";
        } else if (selectFlag.equals("4")) {
            return "?";
        } else if (selectFlag.equals("5")) {
            return "Conflict";
        }
        return "";
    }

    /**
     * Gets the active reason for this wafer.
     * 
     * @return the active reason selection reason for this wafer
     */
    public Object getActiveReason() {
        return getReason(getActiveSelectionData());
    }

    /**
     * Gets the APC reason for this wafer.
     * 
     * @return the apc reason for this wafer
     */
    public Object getApcReason() {
        return getReason(getApcUserSelectionData());
    }

    /**
     * Gets the user reason for this wafer. If there is a super user selection it returns that, otherwise the normal user selection reason is returned.
     * 
     * @return the user reason for this wafer
     */
    public Object getUserReason() {
        // Same precedence as getUserSelection. A super user reason that is null or empty falls
        // back to the GUI user reason.
        String superUserReason = getReason(getSuperUserSelectionData());
        if (!superUserReason.isEmpty()) {
            return superUserReason;
        }
        return getReason(getGuiUserSelectionData());
    }

    /**
     * Gets the reason for the data object. To get the reason for the active selection use getActiveReason. To get the reason for the apc user selection use
     * getApcReason. To get the reason for the user selection use getUserReason.
     * 
     * @param waferSelectionData
     *            the selection data, may be null
     * @return the reason for the data object
     */
    private String getReason(WaferSelectionData waferSelectionData) {
        if (waferSelectionData == null) {
            return "";
        }
        String reason = waferSelectionData.getReason();
        String userID = waferSelectionData.getUserID();
        String timestamp = waferSelectionData.getTimestamp();
        // With all three parts present, for example user u1, reason r and timestamp t, the result
        // is "[u1]: r [t]". If only the reason is present it is returned bare. If the reason is
        // null the result is "", even when the user and timestamp are set.
        if (reason != null && userID != null && timestamp != null) {
            return "[" + userID + "]: " + reason + " [" + timestamp + "]";
        }
        if (reason != null) {
            return reason;
        }
        return "";
    }

    /*
     * Overrides (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // Only the scribe is hashed, which matches equals. Wafers with equal scribes share a hash
        // even if their lot or slot differ.
        hash = 73 * hash + (this.waferScribe != null ? this.waferScribe.hashCode() : 0);
        return hash;
    }

    /*
     * Overrides (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses an exact class match. WaferData is final, so no subclass case arises.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final WaferData other = (WaferData) obj;
        // Identity is the scribe alone. Two wafers with null scribes are equal, and the selection
        // data never affects equality.
        if ((this.waferScribe == null) ? (other.waferScribe != null) : !this.waferScribe.equals(other.waferScribe)) {
            return false;
        }
        return true;
    }
}
