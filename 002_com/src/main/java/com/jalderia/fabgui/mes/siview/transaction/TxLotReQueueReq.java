/*
 * Carries a re-queue request for a batch of lots: an array of LotReQueueAttribute and a claim memo
 * go in, and a LotReQueueReturn array is kept as the result. The result is written through
 * setStrReleasedLotReturn and read through getStrLotReQueueReturn. The public constructors pass
 * login data or a SiViewUser plus this class's name to RMTSiView. The protected one sets only the
 * user.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotReQueueAttribute;
import com.jalderia.fabgui.mes.siview.transaction.data.LotReQueueReturn;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotReQueueReq extends RMTSiView implements Serializable {

	// static variables
	private static Logger log = Logger.getLogger(TxLotReQueueReq.class);
	/**
	 * Fully qualified name of this class, taken from the static initializer's stack frame and
	 * passed to every super call.
	 */
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

	// instance variables
	private String claimMemo;
	private LotReQueueAttribute[] strLotReQueueAttributes;

	/**
	 * No constructor sets this, so it stays null until setStrReleasedLotReturn stores it.
	 */
	private LotReQueueReturn[] strLotReQueueReturn;

	// Constructors
	public TxLotReQueueReq(String user, String password, LotReQueueAttribute[] strLotReQueueAttributes, String claimMemo) {
		super(user, password, m_ClassName);
		this.strLotReQueueAttributes = strLotReQueueAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	public TxLotReQueueReq(SiViewUser theUser, LotReQueueAttribute[] strLotReQueueAttributes, String claimMemo) {
		super(theUser, m_ClassName);
		this.strLotReQueueAttributes = strLotReQueueAttributes;
		this.claimMemo = claimMemo;
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	/**
	 * Leaves claimMemo and strLotReQueueAttributes null; a subclass or caller must fill them
	 * through the setters.
	 */
	protected TxLotReQueueReq(SiViewUser theUser) {
		super(theUser, m_ClassName);
		log.debug("Constructor for TxNewLotReleaseReq called");
	}

	// Methods
	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String p_claimMemo) {
		claimMemo = p_claimMemo;
	}

	public LotReQueueAttribute[] getStrLotReQueueAttributes() {
		return strLotReQueueAttributes;
	}

	public void setStrLotReQueueAttributes(LotReQueueAttribute[] p_strLotReQueueAttributes) {
		strLotReQueueAttributes = p_strLotReQueueAttributes;
	}

	public LotReQueueReturn[] getStrLotReQueueReturn() {
		return strLotReQueueReturn;
	}

	public void setStrReleasedLotReturn(LotReQueueReturn[] p_strLotReQueueReturn) {
		strLotReQueueReturn = p_strLotReQueueReturn;
	}

}
