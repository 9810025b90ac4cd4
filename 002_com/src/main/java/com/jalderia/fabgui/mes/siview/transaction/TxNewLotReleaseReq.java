/*
 * Carries a release request for new lots: an array of ReleaseLotAttributes and a claim memo go in,
 * and a ReleasedLotReturn array is kept as the result. Every accessor is synchronized on the
 * instance, so a result stored on one thread through setStrReleasedLotReturn is visible to a later
 * getStrReleasedLotReturn on another. The public constructors take login data or a SiViewUser plus
 * this class's name for RMTSiView. The protected one takes only the user.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ReleaseLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleasedLotReturn;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxNewLotReleaseReq extends RMTSiView implements Serializable {

    // static variables
    private static Logger log = Logger.getLogger(TxNewLotReleaseReq.class);
    /**
     * Fully qualified name of this class, taken from the frame of the static initializer that
     * creates the Throwable.
     */
    public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

    // instance variables
    private String claimMemo;
    private ReleaseLotAttributes[] strReleaseLotAttributes;
    /**
     * Neither public constructor sets this, so it stays null until setStrReleasedLotReturn is
     * called.
     */
    private ReleasedLotReturn[] strReleasedLotReturn;

    // Constructors	
    public TxNewLotReleaseReq(String user, String password, ReleaseLotAttributes[] strReleaseLotAttributes, String claimMemo) {
        super(user, password, m_ClassName);
        this.strReleaseLotAttributes = strReleaseLotAttributes;
        this.claimMemo = claimMemo;
        log.debug("Constructor for TxNewLotReleaseReq called");
    }

    public TxNewLotReleaseReq(SiViewUser theUser,
            ReleaseLotAttributes[] strReleaseLotAttributes,
            String claimMemo) {
        super(theUser, m_ClassName);
        this.strReleaseLotAttributes = strReleaseLotAttributes;
        this.claimMemo = claimMemo;
        log.debug("Constructor for TxNewLotReleaseReq called");
    }

    /**
     * Leaves claimMemo and strReleaseLotAttributes null; a subclass or caller must supply them
     * through the setters.
     */
    protected TxNewLotReleaseReq(SiViewUser theUser) {
        super(theUser, m_ClassName);
        log.debug("Constructor for TxNewLotReleaseReq called");
    }

    // Methods
    public synchronized String getClaimMemo() {
        return claimMemo;
    }

    public synchronized void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }

    /**
     * Returns the stored array itself, so callers share its elements with this request.
     */
    public synchronized ReleaseLotAttributes[] getStrReleaseLotAttributes() {
        return strReleaseLotAttributes;
    }

    public synchronized void setStrReleaseLotAttributes(
            ReleaseLotAttributes[] strReleaseLotAttributes) {
        this.strReleaseLotAttributes = strReleaseLotAttributes;
    }

    public synchronized ReleasedLotReturn[] getStrReleasedLotReturn() {
        return strReleasedLotReturn;
    }

    public synchronized void setStrReleasedLotReturn(ReleasedLotReturn[] strReleasedLotReturn) {
        this.strReleasedLotReturn = strReleasedLotReturn;
    }
}
