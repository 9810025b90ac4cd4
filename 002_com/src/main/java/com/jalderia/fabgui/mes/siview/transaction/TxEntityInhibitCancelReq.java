/*
 * Holds a reason code, an array of EntityInhibitInfo entries and a claim memo for an inhibit
 * cancel request, after handing the credentials and this class's fully qualified name to
 * RMTSiView. Both constructors store the arguments first and then log them at info level.
 * getCancelInhibitInfo and setEntityInhibitInfo act on the same array field despite their
 * different names. All six accessors are synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxEntityInhibitCancelReq extends RMTSiView implements Serializable {
	// private static member
	private static Logger log = Logger
			.getLogger(TxEntityInhibitCancelReq.class);

	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	ObjectIdentifier reasonCode;
	EntityInhibitInfo[] cancelInhibitInfos;
	String claimMemo;

	public TxEntityInhibitCancelReq(SiViewUser theUser,
			ObjectIdentifier reasonCode,
			EntityInhibitInfo[] cancelInhibitInfo, String memo) {

		// The fields are assigned before logging, but reasonCode.getIdentifier() below throws
		// NullPointerException for a null reason code, so construction fails rather than keeping a
		// null code.
		super(theUser, m_ClassName);
		this.reasonCode = reasonCode;
		this.cancelInhibitInfos = cancelInhibitInfo;
		this.claimMemo = memo;
		log.info("Constructor for TxEntityInhibitCancelReq called");
		log.info("user\t\t\t\t\t\t\t: " + theUser.getUserID());
		log.info("reasonCode\t\t\t\t\t: " + reasonCode.getIdentifier());
		log.info("claimMemo\t\t\t\t\t: " + claimMemo);
		// Concatenating the array logs its type and identity hash, not the entries it holds.
		log.info("cancelInhibitInfos\t\t\t: " + cancelInhibitInfo);
	}

	public TxEntityInhibitCancelReq(String user, String password,
			ObjectIdentifier reasonCode,
			EntityInhibitInfo[] cancelInhibitInfo, String memo) {
		super(user, password, m_ClassName);
		this.reasonCode = reasonCode;
		this.cancelInhibitInfos = cancelInhibitInfo;
		this.claimMemo = memo;
		log.info("Constructor for TxEntityInhibitCancelReq called");
		// Only the user ID is logged here; the password is not written out.
		log.info("user\t\t\t\t\t\t\t: " + user);
		log.info("reasonCode\t\t\t\t\t: " + reasonCode.getIdentifier());
		log.info("claimMemo\t\t\t\t\t: " + claimMemo);
		log.info("cancelInhibitInfos\t\t\t: " + cancelInhibitInfo);
	}

	/**
	 * @return Returns the claimMemo.
	 */
	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	/**
	 * @param claimMemo
	 *            The claimMemo to set.
	 */
	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	/**
	 * @return Returns the reasonCode.
	 */
	public synchronized ObjectIdentifier getReasonCode() {
		return reasonCode;
	}

	/**
	 * @param reasonCode
	 *            The reasonCode to set.
	 */
	public synchronized void setReasonCode(ObjectIdentifier reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * @return Returns the cancelInhibitInfo.
	 */
	public synchronized EntityInhibitInfo[] getCancelInhibitInfo() {
		return this.cancelInhibitInfos;
	}

	/**
	 * @param cancelInhibitInfo
	 *            The cancelInhibitInfo to set.
	 */
	public synchronized void setEntityInhibitInfo(
			EntityInhibitInfo[] cancelInhibitInfo) {
		this.cancelInhibitInfos = cancelInhibitInfo;
	}

}
