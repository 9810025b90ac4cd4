package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * A client side data structure class representing an SiView wafer selection.
 * 
 */
public class WaferSelectionData implements Serializable {

    /**
     * Package-private fields, so classes in this package can read and write them without the
     * setters.
     */
    String m_WaferID;
    String m_OperationType;
    String m_ProcessLayer;
    String m_Reason;
    String m_SelectFlag;
    String m_SelectingSystem;
    String m_Timestamp;
    String m_UserID;

    /**
     * Instantiates a new wafer selection data.
     */
    public WaferSelectionData() {
    }

    /**
     * Instantiates a new wafer selection data.
     * 
     * @param waferID
     *            the wafer id
     * @param operationType
     *            the operation type
     * @param processLayer
     *            the process layer
     * @param reason
     *            the reason
     * @param selectFlag
     *            the select flag
     * @param selectingSystem
     *            the selecting system
     * @param timestamp
     *            the timestamp
     * @param userID
     *            the user id
     */
    public WaferSelectionData(String waferID, String operationType, String processLayer, String reason, String selectFlag, String selectingSystem,
            String timestamp, String userID) {
        // Arguments are stored as given with no null or format check. getSelection and getReason
        // in WaferData handle the null cases.
        this.m_WaferID = waferID;
        this.m_OperationType = operationType;
        this.m_ProcessLayer = processLayer;
        this.m_Reason = reason;
        // WaferData recognises only "1" to "5" here. Other values are kept but show as an empty
        // selection.
        this.m_SelectFlag = selectFlag;
        this.m_SelectingSystem = selectingSystem;
        // Kept as a string and shown verbatim inside the reason text, never parsed.
        this.m_Timestamp = timestamp;
        this.m_UserID = userID;
    }

    /**
     * Gets the operation type.
     * 
     * @return the operation type
     */
    public String getOperationType() {
        return m_OperationType;
    }

    /**
     * Sets the operation type.
     * 
     * @param operationType
     *            the new operation type
     */
    public void setOperationType(String operationType) {
        this.m_OperationType = operationType;
    }

    /**
     * Gets the process layer.
     * 
     * @return the process layer
     */
    public String getProcessLayer() {
        return m_ProcessLayer;
    }

    /**
     * Sets the process layer.
     * 
     * @param processLayer
     *            the new process layer
     */
    public void setProcessLayer(String processLayer) {
        this.m_ProcessLayer = processLayer;
    }

    /**
     * Gets the reason.
     * 
     * @return the reason
     */
    public String getReason() {
        return m_Reason;
    }

    /**
     * Sets the reason.
     * 
     * @param reason
     *            the new reason
     */
    public void setReason(String reason) {
        this.m_Reason = reason;
    }

    /**
     * Gets the select flag.
     * 
     * @return the select flag
     */
    public String getSelectFlag() {
        return m_SelectFlag;
    }

    /**
     * Sets the select flag.
     * 
     * @param selectFlag
     *            the new select flag
     */
    public void setSelectFlag(String selectFlag) {
        this.m_SelectFlag = selectFlag;
    }

    /**
     * Gets the selecting system name.
     * 
     * @return the selecting system name
     */
    public String getSelectingSystem() {
        return m_SelectingSystem;
    }

    /**
     * Sets the selecting system name.
     * 
     * @param selectingSystem
     *            the new selecting system name
     */
    public void setSelectingSystem(String selectingSystem) {
        this.m_SelectingSystem = selectingSystem;
    }

    /**
     * Gets the timestamp.
     * 
     * @return the timestamp
     */
    public String getTimestamp() {
        return m_Timestamp;
    }

    /**
     * Sets the timestamp.
     * 
     * @param timestamp
     *            the new timestamp
     */
    public void setTimestamp(String timestamp) {
        this.m_Timestamp = timestamp;
    }

    /**
     * Gets the user id.
     * 
     * @return the user id
     */
    public String getUserID() {
        return m_UserID;
    }

    /**
     * Sets the user id.
     * 
     * @param userID
     *            the new user id
     */
    public void setUserID(String userID) {
        this.m_UserID = userID;
    }

    /**
     * Gets the wafer id.
     * 
     * @return the wafer id
     */
    public String getWaferID() {
        return m_WaferID;
    }

    /**
     * Sets the wafer id.
     * 
     * @param waferID
     *            the new wafer id
     */
    public void setWaferID(String waferID) {
        this.m_WaferID = waferID;
    }

    /*
     * Overrides (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes. The reason and user id are included in
        // full, so this text should be treated like the data itself wherever it is logged.
        return getClass().getSimpleName() + "[waferId = '" + m_WaferID + "', operationType = '" + m_OperationType + "', processLayer = '" + m_ProcessLayer
                + "', reason = '" + m_Reason + "', selectFlag = '" + m_SelectFlag + "', selectingSystem = '" + m_SelectingSystem + "', timestamp = '"
                + m_Timestamp + "', userId = '" + m_UserID + "']";
    }
}
