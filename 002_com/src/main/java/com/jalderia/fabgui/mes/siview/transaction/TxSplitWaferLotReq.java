/*
 * Holds a request to split chosen wafers off a parent lot. It carries a future-merge flag with a
 * merge route and operation number, a branching flag with a sub-route and return operation number,
 * and a claim memo. Both constructors copy every request argument and differ only in how the user
 * reaches the superclass; each logs a debug line after the fields are set. The child lot ID is not
 * a constructor argument and stays null until setChildLotID stores it. Accessors synchronize on
 * the instance, so they do not interleave on one object.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import org.apache.log4j.Logger;

public class TxSplitWaferLotReq extends RMTSiView {
	private static Logger log = Logger.getLogger(TxHoldReleaseBankLotReq.class);
	/**
	 * Built from the static initializer's stack frame, so it holds this class's fully qualified
	 * name.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

	/**
	 * These fields have package access, so code in this package can read them directly without the
	 * synchronized accessors. Every constructor replaces the initial values given here.
	 */
	ObjectIdentifier m_parentLotID             = null;
	ObjectIdentifier [] m_childWaferIDs    = null;

    /**
     * Paired with m_mergedRouteID and m_mergedOperationNumber; the class stores all three as given
     * and does not check that they agree.
     */
    boolean         m_futureMergeFlag        = false;
    ObjectIdentifier m_mergedRouteID           = null;
    String          m_mergedOperationNumber  = "";
    /**
     * Paired with m_subRouteID and m_returnOperationNumber, which are stored without any check
     * between them.
     */
    boolean         m_branchingRouteSpecifyFlag = false;
    ObjectIdentifier m_subRouteID               = null;
    String          m_returnOperationNumber  = "";
    String          m_claimMemo              = "";
    
    /**
     * The only field that no constructor sets; it is null until setChildLotID is called.
     */
    ObjectIdentifier m_childLotID              = null;

	public TxSplitWaferLotReq(SiViewUser theUser,
			ObjectIdentifier p_parentLotID,
			ObjectIdentifier[] p_childWaferIDs, 
			boolean p_futureMergeFlag,
			ObjectIdentifier p_mergedRouteID, String p_mergedOperationNumber,
			boolean p_branchingRouteSpecifyFlag, ObjectIdentifier s_subRouteID,
			String p_returnOperationNumber, String p_claimMemo) {
		
		// The static m_ClassName can be used here because class initialization finishes before any
		// constructor runs.
		super(theUser, m_ClassName);
		
        // Arguments are stored as given, so a null passed for a string replaces the empty-string
        // default above.
        m_parentLotID                = p_parentLotID;
        m_childWaferIDs              = p_childWaferIDs;
        m_futureMergeFlag            = p_futureMergeFlag;
        m_mergedRouteID              = p_mergedRouteID;
        m_mergedOperationNumber      = p_mergedOperationNumber;
        m_branchingRouteSpecifyFlag  = p_branchingRouteSpecifyFlag;
        m_subRouteID                 = s_subRouteID;
        m_returnOperationNumber      = p_returnOperationNumber;
        m_claimMemo                  = p_claimMemo;

        log.debug("Constructor for TxSplitWaferLotReq called");
	}

	public TxSplitWaferLotReq(String user, String password,
			ObjectIdentifier p_parentLotID, 
			ObjectIdentifier[] p_childWaferIDs, 
			boolean p_futureMergeFlag,
			ObjectIdentifier p_mergedRouteID, 
			String p_mergedOperationNumber,
			boolean p_branchingRouteSpecifyFlag, 
			ObjectIdentifier p_subRouteID,
			String p_returnOperationNumber, String p_claimMemo) {
		
		super(user, password, m_ClassName);
        m_parentLotID = p_parentLotID;
        m_childWaferIDs = p_childWaferIDs;
        m_futureMergeFlag = p_futureMergeFlag;
        m_mergedRouteID = p_mergedRouteID;
        m_mergedOperationNumber = p_mergedOperationNumber;
        m_branchingRouteSpecifyFlag = p_branchingRouteSpecifyFlag;
        m_subRouteID = p_subRouteID;
        m_returnOperationNumber = p_returnOperationNumber;
        m_claimMemo = p_claimMemo;

        log.debug("Constructor for TxSplitWaferLotReq called");
	}

	public synchronized boolean isBranchingRouteSpecifyFlag() {
		return m_branchingRouteSpecifyFlag;
	}

	public synchronized void setBranchingRouteSpecifyFlag(boolean s_branchingRouteSpecifyFlag) {
		this.m_branchingRouteSpecifyFlag = s_branchingRouteSpecifyFlag;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are not covered by this lock.
	 */
	public synchronized ObjectIdentifier[] getChildWaferIDs() {
		return m_childWaferIDs;
	}

	public synchronized void setChildWaferIDs(ObjectIdentifier[] s_childWaferIDs) {
		this.m_childWaferIDs = s_childWaferIDs;
	}

	public synchronized String getClaimMemo() {
		return m_claimMemo;
	}

	public synchronized void setClaimMemo(String s_claimMemo) {
		this.m_claimMemo = s_claimMemo;
	}

	public synchronized boolean isFutureMergeFlag() {
		return m_futureMergeFlag;
	}

	public synchronized void setFutureMergeFlag(boolean s_futureMergeFlag) {
		this.m_futureMergeFlag = s_futureMergeFlag;
	}

	public synchronized String getMergedOperationNumber() {
		return m_mergedOperationNumber;
	}

	public synchronized void setMergedOperationNumber(String s_mergedOperationNumber) {
		this.m_mergedOperationNumber = s_mergedOperationNumber;
	}

	public synchronized ObjectIdentifier getMergedRouteID() {
		return m_mergedRouteID;
	}

	public synchronized void setMergedRouteID(ObjectIdentifier s_mergedRouteID) {
		this.m_mergedRouteID = s_mergedRouteID;
	}

	public synchronized ObjectIdentifier getParentLotID() {
		return m_parentLotID;
	}

	public synchronized void setParentLotID(ObjectIdentifier s_parentLotID) {
		this.m_parentLotID = s_parentLotID;
	}

	public synchronized String getReturnOperationNumber() {
		return m_returnOperationNumber;
	}

	public synchronized void setReturnOperationNumber(String s_returnOperationNumber) {
		this.m_returnOperationNumber = s_returnOperationNumber;
	}

	public synchronized ObjectIdentifier getSubRouteID() {
		return m_subRouteID;
	}

	public synchronized void setSubRouteID(ObjectIdentifier s_subRouteID) {
		this.m_subRouteID = s_subRouteID;
	}

	public synchronized ObjectIdentifier getChildLotID() {
		return m_childLotID;
	}

	public synchronized void setChildLotID(ObjectIdentifier s_childLotID) {
		this.m_childLotID = s_childLotID;
	}
}
