/*
 * Pairs a lot identifier with a return code string in a serializable result holder, filled through
 * its two-argument constructor or through the setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ChangeLotReturn  implements Serializable {
    private  ObjectIdentifier lotID;
    private String            returnCode;
    /**
     * Leaves both fields null, unlike the data classes here that default their strings to "".
     */
    public ChangeLotReturn() {}
    public ChangeLotReturn(ObjectIdentifier p_lotID ,
                           String p_returnCode) {
        lotID      = p_lotID;
        returnCode = p_returnCode;
    }
    

    public ObjectIdentifier getLotID() {
        return lotID;
    }
    
    public void setLotID(ObjectIdentifier p_lotID){
    	this.lotID = p_lotID;
    }
    
    public String getReturnCode() {
        return returnCode;
    }
    
    public void setReturnCode(String p_returnCode){
    	this.returnCode = p_returnCode;
    }
}
