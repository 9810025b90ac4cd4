package com.jalderia.fabgui.ei.data;

/**
 * The instance of this class holds so-called EI Status.
 */
public class EiStatusData {
    /**
     * Every field starts as an empty string, so the getters never return null unless a setter was
     * given null.
     */
    private String m_theDisplay; // The Display
    private String m_theHost; // The Host
    private String m_thePort; // The Port
    private String m_theGUIUserData; // The GUI userdata
    private String m_theEqpModel; // The Equipment Model

    /**
     * Constructor
     *
     */
    public EiStatusData() {
        m_theDisplay = "";
        m_theHost = "";
        m_thePort = "";
        m_theGUIUserData = "";
        m_theEqpModel = "";
    }

    /*
     * Set the Display for this status, without the part from the first ':' on.
     *
     *
     * @param theDisplay the Display to set
     */
    public void setDisplay(String theDisplay) {
        // Only the part before the first ':' is kept, so "host1:0.0" is stored as "host1". A null
        // argument throws NullPointerException here.
        int theIndex = theDisplay.indexOf(':');
        if (theIndex != -1) {
            theDisplay = theDisplay.substring(0, theIndex);
        }
        m_theDisplay = theDisplay;
    }

    /**
     * Return the Display for this status.
     *
     * @return the Display
     */
    public String getDisplay() {
        return m_theDisplay;
    }

    /*
     * Set the Host for this status.
     *
     *
     * @param theHost the Host to set
     */
    public void setHost(String theHost) {
        m_theHost = theHost;
    }

    /**
     * Return the Host for this status.
     *
     * @return the Host
     */
    public String getHost() {
        return m_theHost;
    }

    /*
     * Set the Port for this status.
     *
     *
     * @param thePort the Port to set
     */
    public void setPort(String thePort) {
        m_thePort = thePort;
    }

    /**
     * Return the Port for this status.
     *
     * @return the Port
     */
    public String getPort() {
        return m_thePort;
    }

    /**
     * Return the GUI user data for this status.
     *
     * @return the GUI user data
     */
    public String getGUIUserData() {
        // Always returns the fixed text "ATSTATUS"; m_theGUIUserData is never read here, so
        // toString shows its empty value instead.
        return "ATSTATUS";
    }

    /*
     * Set the equipment model for this status
     *
     * @param the equipment model to set
     */
    public void setEqpModel(String theEqpModel) {
        m_theEqpModel = theEqpModel;
    }

    /**
     * Return the the equipment model for this status
     *
     * @return equipment model
     */
    public String getEqpModel() {
        return m_theEqpModel;
    }

    /**
     * The equipment model is not part of this text.
     */
    @Override
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("EiStatusData=[");
        theBuffer.append("Display=");
        theBuffer.append(m_theDisplay);
        theBuffer.append("; Host=");
        theBuffer.append(m_theHost);
        theBuffer.append("; Port=");
        theBuffer.append(m_thePort);
        theBuffer.append("; GUIUserData=");
        theBuffer.append(m_theGUIUserData);
        theBuffer.append("]");
        return theBuffer.toString();
    }
} // EiStatusData
