/*
 * Carries a schedule-change request for lots: an array of RescheduledLotAttributes and a claim
 * memo. A constructor sets both and setters may replace them. The public constructors pass login
 * data or a SiViewUser plus this class's name to RMTSiView. The class has no result field, so
 * nothing is read back from it beyond the inputs.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.RescheduledLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotSchdlChangeReq extends RMTSiView implements Serializable {
	
	// static variables
	private static Logger log = Logger.getLogger(TxLotSchdlChangeReq.class);
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
	
	// instance variables
	private String claimMemo;
	/**
	 * Held by reference, not copied, so edits to the caller's array elements after construction
	 * show up here.
	 */
	private RescheduledLotAttributes[] strRescheduledLotAttributes;
	
	// Constructors	
	public TxLotSchdlChangeReq(String user, String password, RescheduledLotAttributes[] strRescheduledLotAttributes, String claimMemo) {
		super(user, password, m_ClassName);
		this.strRescheduledLotAttributes = strRescheduledLotAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxLotSchdlChangeReq called");
	}
	
	public TxLotSchdlChangeReq(SiViewUser theUser,
			RescheduledLotAttributes[] strRescheduledLotAttributes,
			String claimMemo) {
		super(theUser, m_ClassName);
		this.strRescheduledLotAttributes = strRescheduledLotAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxLotSchdlChangeReq called");
	}
	
	/**
	 * Sets only the user; claimMemo and the attribute array stay null until their setters are
	 * called.
	 */
	protected TxLotSchdlChangeReq(SiViewUser theUser) {
		super(theUser, m_ClassName);
		log.debug("Constructor for TxLotSchdlChangeReq called");
	}
	
	// Methods
	public String getClaimMemo() {
		return claimMemo;
	}
	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}
	public RescheduledLotAttributes[] getStrRescheduledLotAttributes() {
		return strRescheduledLotAttributes;
	}
	public void setStrRescheduledLotAttributes(
			RescheduledLotAttributes[] strRescheduledLotAttributes) {
		this.strRescheduledLotAttributes = strRescheduledLotAttributes;
	}
		
}
