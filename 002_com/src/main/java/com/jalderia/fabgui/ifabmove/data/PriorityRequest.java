/*
 * Looks up the remote service registered as "IM.Service.InterFabMove", reads the current data for
 * one lot, sets a new priority on it and submits the change with the stored credentials, claim
 * memo and reset flag. The fields are set by the constructor and may be replaced through the
 * setters; call() reads them when it runs, typically under an executor. A UIException from the
 * service is logged and swallowed, so call() then still returns null.
 */
package com.jalderia.fabgui.ifabmove.data;

import com.jalderia.fabgui.ifabmove.service.IMRemoteDataInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class PriorityRequest implements Callable<Void>{

    /**
     * One logger is shared by every request instance.
     */
    private static final Logger log = Logger.getLogger(PriorityRequest.class);
    
    String theLotID = "";
    int thePriority = 0;
    String theClaimMemo = "";
    /**
     * Passed to _setPriority as its reQueue argument.
     */
    boolean doReset = false;
    
    String mesUSer = "";
    String mesPWD = "";
    
    public PriorityRequest(String theLotID, int thePriority, String theClaimMemo, boolean doReset, String mesUSer, String mesPWD) {
        this.theLotID = theLotID;
        this.thePriority = thePriority;
        this.theClaimMemo = theClaimMemo;
        this.doReset = doReset;
        this.mesUSer = mesUSer;
        this.mesPWD = mesPWD;
    }

    public String getTheLotID() {
        return theLotID;
    }

    public void setTheLotID(String theLotID) {
        this.theLotID = theLotID;
    }

    public int getThePriority() {
        return thePriority;
    }

    public void setThePriority(int thePriority) {
        this.thePriority = thePriority;
    }

    public String getTheClaimMemo() {
        return theClaimMemo;
    }

    public void setTheClaimMemo(String theClaimMemo) {
        this.theClaimMemo = theClaimMemo;
    }

    public boolean isDoReset() {
        return doReset;
    }

    public void setDoReset(boolean doReset) {
        this.doReset = doReset;
    }

    public String getMesUSer() {
        return mesUSer;
    }

    public void setMesUSer(String mesUSer) {
        this.mesUSer = mesUSer;
    }

    public String getMesPWD() {
        return mesPWD;
    }

    public void setMesPWD(String mesPWD) {
        this.mesPWD = mesPWD;
    }
    
    @Override
    public Void call() throws Exception {
        // The user name and password are left out of this log line.
        log.info("setPriority invoked [" + getTheLotID() + "," + thePriority + "," + theClaimMemo + "," + doReset + "]");

        try {
            /* prepare and initiate the processing */
            IMRemoteDataInterface theService = (IMRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService("IM.Service.InterFabMove");

            /* Get lot data and set new priority */
            LotData theLotData = theService._getLotData(theLotID);
            // Only the LotData object returned above is changed here; nothing reaches the service
            // until _setPriority below receives this object.
            theLotData.setPriority(thePriority);

            /* perform request */
            log.debug("_setPriority(" + mesUSer + ",****,{" + theLotData + "}," + theClaimMemo + ")");
            theService._setPriority(mesUSer, mesPWD, theLotData, theClaimMemo, doReset);
        } catch (UIException ex) {
            log.error("_setPriority(" + theLotID + "} failed: " + ex, ex);
        }
        // Callable<Void> can only return null.
        return null;
    }
    
}
