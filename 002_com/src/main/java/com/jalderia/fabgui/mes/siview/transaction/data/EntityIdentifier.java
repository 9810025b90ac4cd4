/*
 * Identifies an entity by a class name, an ObjectIdentifier and an attribute string, stored and
 * returned as given; EntityInhibitAttributes holds an array of these.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EntityIdentifier implements Serializable {
    private String className = "";
    /**
     * Null under the no-argument constructor, unlike the two strings, which start empty.
     */
    private ObjectIdentifier objectID;
    private String attrib = "";
    
    /**
     * No-argument constructor
     */
    public EntityIdentifier() {
        super();
    }

    /**
     * All-argument constructor
     */
    public EntityIdentifier(String className, ObjectIdentifier objectID, String attrib) {
        super();
        this.className = className;
        this.objectID = objectID;
        this.attrib = attrib;
    }

    public String getAttrib() {
        return attrib;
    }

    public void setAttrib(String attrib) {
        this.attrib = attrib;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ObjectIdentifier getObjectID() {
        return objectID;
    }

    public void setObjectID(ObjectIdentifier objectID) {
        this.objectID = objectID;
    }
}
