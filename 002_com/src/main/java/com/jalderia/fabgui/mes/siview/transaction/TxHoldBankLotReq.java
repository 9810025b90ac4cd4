/*
 * Holds a request to hold bank lots, made up of a list of lot IDs, one reason code applied to all
 * of them, and a claim memo. It also has a result array that is filled only through
 * setHoldBankResult. Public constructors take either credentials or a SiViewUser, and a protected
 * constructor sets only the user so that subclasses fill the rest.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.HoldBankLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxHoldBankLotReq extends RMTSiView implements Serializable{

    private static Logger log = Logger.getLogger(TxHoldBankLotReq.class);
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

    ObjectIdentifier[] lotIDs;
    ObjectIdentifier  reasonCodeID;
    /**
     * No constructor assigns this field, so it stays null until setHoldBankResult is called.
     */
    HoldBankLotResult[] holdBankResult;
    String claimMemo;

    /**
     * The parameter named releaseReasonCodeID is stored as reasonCodeID, and the getReasonCodeID
     * accessor reads it.
     */
    public TxHoldBankLotReq(String user, String password, 
			ObjectIdentifier[] lotIDs,
			ObjectIdentifier releaseReasonCodeID,
			String claimMemo) {
        super(user, password, m_ClassName);

        this.lotIDs = lotIDs;
        this.reasonCodeID = releaseReasonCodeID;
        this.claimMemo = claimMemo;       
        
        log.debug("Constructor for TxHoldLotReleaseReq called");
	}

	public TxHoldBankLotReq(SiViewUser theUser, 
			ObjectIdentifier[] lotIDs,
			ObjectIdentifier releaseReasonCodeID,
			String claimMemo) {
        super(theUser, m_ClassName);

        this.lotIDs = lotIDs;
        this.reasonCodeID = releaseReasonCodeID;
        this.claimMemo = claimMemo;
                
        log.debug("Constructor for TxHoldLotReleaseReq called");
	}
	
	/**
	 * Leaves lotIDs, reasonCodeID, claimMemo and holdBankResult all null, so a subclass or caller
	 * must set them through the setters.
	 */
	protected TxHoldBankLotReq(SiViewUser theUser) {
        super(theUser, m_ClassName);
        
        log.debug("Constructor for TxHoldLotReleaseReq called");
	}
	
	/**
	 * Returns the stored array itself, so changing its elements changes this request.
	 */
	public synchronized ObjectIdentifier[] getLotIDs() {
		return this.lotIDs;
	}

	public synchronized void setLotIDs(ObjectIdentifier[] lotID) {
		this.lotIDs = lotID;
	}

	public synchronized ObjectIdentifier getReasonCodeID() {
		return this.reasonCodeID;
	}

	public synchronized void setReasonCodeID(ObjectIdentifier releaseReasonCodeID) {
		this.reasonCodeID = releaseReasonCodeID;
	}
	/**
	 * Unlike the lot and reason accessors above, these do not synchronize.
	 */
	public HoldBankLotResult[] getHoldBankResult() {
		return holdBankResult;
	}

	public void setHoldBankResult(HoldBankLotResult[] p_holdBankResult) {
		holdBankResult = p_holdBankResult;
	}

	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String p_claimMemo) {
		claimMemo = p_claimMemo;
	}
}
