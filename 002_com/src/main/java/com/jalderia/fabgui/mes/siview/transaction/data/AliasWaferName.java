/*
 * Pairs a wafer identifier with an alias name in a serializable object whose fields are set only
 * by the constructor, since there are no setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class AliasWaferName implements Serializable {
    private ObjectIdentifier waferID;
    private String           aliasWaferName;

    public AliasWaferName(ObjectIdentifier waferID, String aliasWaferName) {
        this.waferID = waferID;  
        this.aliasWaferName = aliasWaferName;
    }

    public ObjectIdentifier getWaferID() {
        return waferID;
    }

    public String getAliasWaferName() {
        return aliasWaferName;
    }
}
