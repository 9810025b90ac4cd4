/*
 * Holds a lot identifier and a return code string, the same shape as ChangeLotReturn but a
 * distinct type, so one cannot be passed where the other is expected.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ChangeLotSchdlReturn  implements Serializable {
    private ObjectIdentifier lotID;
    private String            returnCode;
    /**
     * Both fields stay null until a constructor argument or setter fills them.
     */
    public ChangeLotSchdlReturn() {}
    public ChangeLotSchdlReturn(ObjectIdentifier p_lotID ,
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
