package com.jalderia.fabgui.ei.data;

import java.io.Serializable;
import java.util.Set;

/**
 * The instance of this class holds so-called Entity.
 */
public class EntityData implements Serializable {
    /**
     * The name and display come only from the constructor and cannot be changed afterwards.
     */
    private String m_theName; // The host name
    private String m_theDisplay; // The display name
    private String m_theEqpModel = ""; // The equipment model
    /**
     * The two sets and four counts stay null and zero until setData is called.
     */
    private Set m_theEqsOfDisplay; // The equipments for a display
    private int m_theNotifyCount; // The count of Notifies
    private int m_theNotifyCountOfDisplay; // The count of Notifies of a
    // display
    private int m_theQueryCount; // The count of Querys
    private int m_theQueryCountOfDisplay; // The count of Querys of a display
    private Set m_theDisplaysOfEq; // The displays of a equipment

    /**
     * Constructor
     *
     */
    public EntityData(String theName, String theDisplay) {
        m_theName = theName;
        m_theDisplay = theDisplay;
    }

    /**
     * Return the Name for this object.
     *
     * @return the Name
     */
    public String getName() {
        return m_theName;
    }

    /**
     * Return the Display for this object.
     *
     * @return the Display
     */
    public String getDisplay() {
        return m_theDisplay;
    }

    /**
     * Set the equipment model name.
     *
     * @param theEqpModel
     */
    public void setEqpModel(String theEqpModel) {
        m_theEqpModel = theEqpModel;
    }

    /**
     * Return the equipment model name.
     *
     * @return equipment model name
     */
    public String getEqpModel() {
        return m_theEqpModel;
    }

    /**
     * Set the entity data
     *
     */
    public void setData(Set theEqsOfDisplay, Set theDisplaysOfEq, int theNotifyCount,
                    int theNotifyCountOfDisplay, int theQueryCount, int theQueryCountOfDisplay) {
        // The sets are stored as given, so later changes by the caller show through the getters.
        m_theEqsOfDisplay = theEqsOfDisplay;
        m_theDisplaysOfEq = theDisplaysOfEq;
        m_theNotifyCount = theNotifyCount;
        m_theNotifyCountOfDisplay = theNotifyCountOfDisplay;
        m_theQueryCount = theQueryCount;
        m_theQueryCountOfDisplay = theQueryCountOfDisplay;
    }

    /**
     * Return the equipments set for same display.
     *
     * @return equipments set.
     */
    public Set getEqsOfDisplay() {
        return m_theEqsOfDisplay;
    }

    /**
     * Get the Displays set for the Equipment
     *
     * @return Set of Displays
     */
    public Set getDisplaysOfEq() {
        return m_theDisplaysOfEq;
    }

    /**
     * Return the Notify Count in history
     *
     * @return the Notify count
     */
    public int getNotifyCount() {
        return m_theNotifyCount;
    }

    /**
     * Return the Notify Count in history of same Display
     *
     * @return the Notify count of the Display
     */
    public int getNotifyCountOfDisplay() {
        return m_theNotifyCountOfDisplay;
    }

    /**
     * Return the Query Count in history
     *
     * @return the Query count
     */
    public int getQueryCount() {
        return m_theQueryCount;
    }

    /**
     * Return the Query Count in history of same Display
     *
     * @return the Query count of the Display
     */
    public int getQueryCountOfDisplay() {
        return m_theQueryCountOfDisplay;
    }

} // EntityData
