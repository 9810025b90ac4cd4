package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * A fixture used at start, identified by category and ID. Accessors lock this instance.
 */
public class StartFixture implements Serializable {

    // Private State ..
    private String fixtureCategory = "";
    private ObjectIdentifier fixtureID;

    /**
     * Constructor
     */
    public StartFixture() {
    }
    
        /**
     * Constructor
     */
    public StartFixture(String fixtureCategory, ObjectIdentifier fixtureID) {
        // Stores both values as given. A null category replaces the empty-string default.
        this.fixtureCategory = fixtureCategory;
        this.fixtureID = fixtureID;
    }

    /**
     * @return the fixtureCategory
     */
    public synchronized String getFixtureCategory() {
        return fixtureCategory;
    }

    /**
     * @param fixtureCategory the fixtureCategory to set
     */
    public synchronized void setFixtureCategory(String fixtureCategory) {
        this.fixtureCategory = fixtureCategory;
    }

    /**
     * @return the fixtureID
     */
    public synchronized ObjectIdentifier getFixtureID() {
        return fixtureID;
    }

    /**
     * @param fixtureID the fixtureID to set
     */
    public synchronized void setFixtureID(ObjectIdentifier fixtureID) {
        this.fixtureID = fixtureID;
    }
}
