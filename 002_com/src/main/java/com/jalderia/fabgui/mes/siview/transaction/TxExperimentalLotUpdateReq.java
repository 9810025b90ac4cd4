/*
 * Holds the inputs of one experimental-lot update request as a serializable object built on
 * RMTSiView. The two constructors differ only in how the caller's identity reaches the superclass:
 * a user name and password, or a SiViewUser. Each constructor copies all thirteen request values
 * into fields and then writes each one to the debug log. Synchronized getters and setters let a
 * caller change any value after construction, and each access takes this instance's lock.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ExperimentalLotDetailInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxExperimentalLotUpdateReq extends RMTSiView implements
		Serializable {

	/**
	 * One logger is shared by all instances and is used only by the two constructors.
	 */
	private static Logger log = Logger.getLogger(TxExperimentalLotUpdateReq.class);
    /**
     * Called during static initialisation, so the top stack frame belongs to this class's
     * initializer and the value is the fully qualified class name. It is handed to the superclass
     * constructor as the transaction name.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private ObjectIdentifier lotFamilyID;
	private ObjectIdentifier originalRouteID ;
	private ObjectIdentifier splitRouteID ;
	/**
	 * These "" defaults never survive construction, because both constructors assign every field,
	 * so a null argument leaves the field null.
	 */
	private String splitOperationNumber = "" ;
	private String originalOperationNumber = "" ;
	private boolean actionEMail =false;
	private boolean actionHold =false;
	private String testMemo ="";
	private boolean execFlag = false ;
	private String actionTimeStamp = "";
	private ObjectIdentifier modifyUserID;
	/**
	 * Only the array reference is kept, so later changes a caller makes to the array's elements
	 * show through this request.
	 */
	private ExperimentalLotDetailInfo[] strExperimentalLotDetailInfoSeq;
	private String claimMemo = "" ;

	/**
	 * Credentials go straight to the superclass; the remaining arguments are stored unchecked.
	 * lotFamilyID, originalRouteID and splitRouteID must not be null, because the debug lines call
	 * getIdentifier() on them.
	 */
	public TxExperimentalLotUpdateReq(String user, String password, 
				ObjectIdentifier lotFamilyID,
				ObjectIdentifier originalRouteID,
				ObjectIdentifier splitRouteID,
				String splitOperationNumber,
				String originalOperationNumber,
				boolean actionEMail,
				boolean actionHold,
				String testMemo,
				boolean execFlag,
				String actionTimeStamp,
				ObjectIdentifier modifyUserID,
				ExperimentalLotDetailInfo[] strExperimentalLotDetailInfoSeq, 
				String claimMemo) {
        // The superclass constructor has to run first, and it receives the class-name string along
        // with the credentials.
        super(user,password, m_ClassName);

        this.lotFamilyID = lotFamilyID ;
        this.originalRouteID = originalRouteID ;
        this.splitRouteID = splitRouteID ;
        this.splitOperationNumber = splitOperationNumber ;
        this.originalOperationNumber = originalOperationNumber ;
        this.actionEMail = actionEMail ;
        this.actionHold = actionHold ;
        this.testMemo = testMemo ;
        this.execFlag = execFlag ;
        this.actionTimeStamp = actionTimeStamp ;
        this.modifyUserID = modifyUserID ;
        this.strExperimentalLotDetailInfoSeq = strExperimentalLotDetailInfoSeq ;
        this.claimMemo = claimMemo ;

        // Each message is concatenated before log.debug is called, so the identifier calls run
        // even when debug output is off. The password is not logged.
        log.debug("Constructor for TxExperimentalLotUpdateReq called");
        log.debug("User \t\t\t\t           : "+ user );
        log.debug("lotFamilyID \t\t\t\t       : "+ lotFamilyID.getIdentifier() );
        log.debug("originalRouteID \t\t\t       : "+ originalRouteID.getIdentifier() );
        log.debug("splitRouteID     \t           : "+ splitRouteID.getIdentifier() );
        log.debug("splitOperationNumber            : "+ splitOperationNumber );
        log.debug("originalOperationNumber         : "+ originalOperationNumber );
        log.debug("actionEMail \t\t\t           : "+ actionEMail );
        log.debug("actionHold \t\t\t           : "+ actionHold );
        log.debug("this.execFlag \t\t           : "+ execFlag );
        log.debug("testMemo \t\t\t           : "+ testMemo );
        log.debug("actionTimeStamp \t\t\t\t   : "+ actionTimeStamp );
        // modifyUserID is concatenated directly rather than through getIdentifier(), so it may be
        // null without failing.
        log.debug("modifyUserID \t\t\t\t   : "+ modifyUserID );
        // Concatenating an array prints its type and identity hash, not its elements.
        log.debug("strExperimentalLotDetailInfoSeq : "+ strExperimentalLotDetailInfoSeq );
        log.debug("claimMemo \t\t\t\t\t   : "+ claimMemo );
	}

	/**
	 * Same as the credential constructor, except that identity comes from a SiViewUser, which must
	 * be non-null because its getUserID() is logged.
	 */
	public TxExperimentalLotUpdateReq(SiViewUser theUser, 
			ObjectIdentifier lotFamilyID,
			ObjectIdentifier originalRouteID,
			ObjectIdentifier splitRouteID,
			String splitOperationNumber,
			String originalOperationNumber,
			boolean actionEMail,
			boolean actionHold,
			String testMemo,
			boolean execFlag,
			String actionTimeStamp,
			ObjectIdentifier modifyUserID,
			ExperimentalLotDetailInfo[] strExperimentalLotDetailInfoSeq, 
			String claimMemo) {
        // Only the user object and the class-name string go to the superclass here.
        super(theUser, m_ClassName);

        this.lotFamilyID = lotFamilyID ;
        this.originalRouteID = originalRouteID ;
        this.splitRouteID = splitRouteID ;
        this.splitOperationNumber = splitOperationNumber ;
        this.originalOperationNumber = originalOperationNumber ;
        this.actionEMail = actionEMail ;
        this.actionHold = actionHold ;
        this.testMemo = testMemo ;
        this.execFlag = execFlag ;
        this.actionTimeStamp = actionTimeStamp ;
        this.modifyUserID = modifyUserID ;
        this.strExperimentalLotDetailInfoSeq = strExperimentalLotDetailInfoSeq ;
        this.claimMemo = claimMemo ;

        log.debug("Constructor for TxExperimentalLotUpdateReq called");
        log.debug("User \t\t\t\t           : "+ theUser.getUserID() );
        log.debug("lotFamilyID \t\t\t           : "+ lotFamilyID.getIdentifier() );
        log.debug("originalRouteID \t\t\t       : "+ originalRouteID.getIdentifier() );
        log.debug("splitRouteID \t\t           : "+ splitRouteID.getIdentifier() );
        log.debug("splitOperationNumber            : "+ splitOperationNumber );
        log.debug("originalOperationNumber         : "+ originalOperationNumber );
        log.debug("actionEMail \t\t\t           : "+ actionEMail );
        log.debug("actionHold \t\t\t           : "+ actionHold );
        log.debug("this.execFlag \t\t           : "+ execFlag );
        log.debug("testMemo \t\t\t           : "+ testMemo );
        log.debug("actionTimeStamp \t\t\t\t   : "+ actionTimeStamp );
        log.debug("modifyUserID \t\t\t\t   : "+ modifyUserID );
        log.debug("strExperimentalLotDetailInfoSeq : "+ strExperimentalLotDetailInfoSeq );
        log.debug("claimMemo \t\t\t\t\t   : "+ claimMemo );
	}
	
	/**
	 * The getters and setters are all synchronized on this instance, so a value written by one
	 * thread is visible to another thread that reads it through these methods.
	 */
	public synchronized boolean isActionEMail() {
		return actionEMail;
	}

	public synchronized void setActionEMail(boolean actionEMail) {
		this.actionEMail = actionEMail;
	}

	public synchronized boolean isActionHold() {
		return actionHold;
	}

	public synchronized void setActionHold(boolean actionHold) {
		this.actionHold = actionHold;
	}

	public synchronized String getActionTimeStamp() {
		return actionTimeStamp;
	}

	public synchronized void setActionTimeStamp(String actionTimeStamp) {
		this.actionTimeStamp = actionTimeStamp;
	}
	public synchronized boolean isExecFlag() {
		return execFlag;
	}

	public synchronized void setExecFlag(boolean execFlag) {
		this.execFlag = execFlag;
	}
	
	public synchronized ObjectIdentifier getLotFamilyID() {
		return lotFamilyID;
	}

	public synchronized void setLotFamilyID(ObjectIdentifier lotFamilyID) {
		this.lotFamilyID = lotFamilyID;
	}

	public synchronized String getOriginalOperationNumber() {
		return originalOperationNumber;
	}

	public synchronized void setOriginalOperationNumber(
			String originalOperationNumber) {
		this.originalOperationNumber = originalOperationNumber;
	}
	
	public synchronized ObjectIdentifier getModifyUserID() {
		return modifyUserID;
	}

	public synchronized void setModifyUserID(
			ObjectIdentifier modifyUserID) {
		this.modifyUserID = modifyUserID;
	}

	public synchronized ObjectIdentifier getOriginalRouteID() {
		return originalRouteID;
	}

	public synchronized void setOriginalRouteID(ObjectIdentifier originalRouteID) {
		this.originalRouteID = originalRouteID;
	}
	public synchronized ObjectIdentifier getSplitRouteID() {
		return splitRouteID;
	}

	public synchronized void setSplitRouteID(ObjectIdentifier splitRouteID) {
		this.splitRouteID = splitRouteID;
	}
	public synchronized String getSplitOperationNumber() {
		return splitOperationNumber;
	}

	public synchronized void setSplitOperationNumber(
			String splitOperationNumber) {
		this.splitOperationNumber = splitOperationNumber;
	}
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public synchronized ExperimentalLotDetailInfo[] getExperimentalLotDetailInfoSeq() {
		return strExperimentalLotDetailInfoSeq;
	}

	public synchronized void setExperimentalLotDetailInfoSeq(
			ExperimentalLotDetailInfo[] strExperimentalLotDetailInfoSeq) {
		this.strExperimentalLotDetailInfoSeq = strExperimentalLotDetailInfoSeq;
	}
	public synchronized String getTestMemo() {
		return testMemo;
	}

	public synchronized void setTestMemo(String testMemo) {
		this.testMemo = testMemo;
	}
	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	public synchronized void setClaimMemo(
			String claimMemo) {
		this.claimMemo = claimMemo;
	}
	
}
