/*
 * Holds the inputs of an experimental lot delete request: a lot family ID, a split route and
 * operation number, an original route and operation number, and a claim memo. The public
 * constructors pass credentials to RMTSiView, log every input at debug level, then copy each into
 * its field. All getters and setters are synchronized on the instance. The protected constructor
 * takes only a SiViewUser, so the three identifiers stay null and the three strings empty until
 * the setters change them.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxExperimentalLotDeleteReq extends RMTSiView implements
		Serializable {
	// private static member
	private static Logger log = Logger
			.getLogger((TxExperimentalLotDeleteReq.class));

	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	ObjectIdentifier lotFamilyID;

	ObjectIdentifier splitRouteID;

	ObjectIdentifier originalRouteID;

	/**
	 * These empty-string defaults last only with the protected constructor; the public ones
	 * overwrite them with the arguments, which may be null.
	 */
	String splitOperationNumber = "";

	String originalOperationNumber = "";

	String claimMemo = "";

	protected TxExperimentalLotDeleteReq(SiViewUser theUser) {
		// Passes the simple name as a literal, as does the user-and-password constructor, whereas
		// the full SiViewUser constructor passes m_ClassName, the fully qualified name.
		super(theUser, "TxExperimentalLotDeleteReq");
		log.debug("Constructor for TxExperimentalLotDeleteReq called");
	}

	public TxExperimentalLotDeleteReq(String user, String password,
			ObjectIdentifier lotFamilyID, ObjectIdentifier splitRouteID,
			String splitOperationNumber, ObjectIdentifier originalRouteID,
			String originalOperationNumber, String claimMemo) {

		super(user, password, "TxExperimentalLotDeleteReq");
		log.debug("Constructor for TxExperimentalLotDeleteReq called");
		log.debug("User              \t  : " + user);
		// Each message is built before log.debug is called, so getIdentifier runs even when debug
		// logging is off. A null lotFamilyID, splitRouteID or originalRouteID therefore throws
		// NullPointerException before any field is set.
		log.debug("lotFamilyID         \t  : " + lotFamilyID.getIdentifier());
		log.debug("splitRouteID    \t      : " + splitRouteID.getIdentifier());
		log.debug("originalRouteID        : "
				+ originalRouteID.getIdentifier());
		log.debug("splitOperationNumber   : " + splitOperationNumber);
		log.debug("originalOperationNumber: " + originalOperationNumber);
		log.debug("claimMemo\t    \t  : " + claimMemo);
		this.lotFamilyID = lotFamilyID;
		this.splitRouteID = splitRouteID;
		this.splitOperationNumber = splitOperationNumber;
		this.originalRouteID = originalRouteID;
		this.originalOperationNumber = originalOperationNumber;
		this.claimMemo = claimMemo;
	}

	public TxExperimentalLotDeleteReq(SiViewUser theUser,
			ObjectIdentifier lotFamilyID, ObjectIdentifier splitRouteID,
			String splitOperationNumber, ObjectIdentifier originalRouteID,
			String originalOperationNumber, String claimMemo) {

		super(theUser, m_ClassName);
		log.debug("Constructor for TxExperimentalLotDeleteReq called");
		// Concatenates the SiViewUser itself, so its toString output is logged rather than the
		// user ID.
		log.debug("User              \t  : " + theUser);
		log.debug("lotFamilyID         \t  : " + lotFamilyID.getIdentifier());
		log.debug("splitRouteID    \t      : " + splitRouteID.getIdentifier());
		log.debug("splitOperationNumber   : " + splitOperationNumber);
		log.debug("originalRouteID        : "
				+ originalRouteID.getIdentifier());
		log.debug("originalOperationNumber: " + originalOperationNumber);
		log.debug("claimMemo\t    \t  : " + claimMemo);
		this.lotFamilyID = lotFamilyID;
		this.splitRouteID = splitRouteID;
		this.splitOperationNumber = splitOperationNumber;
		this.originalRouteID = originalRouteID;
		this.originalOperationNumber = originalOperationNumber;
		this.claimMemo = claimMemo;
	}

	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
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

	public synchronized ObjectIdentifier getOriginalRouteID() {
		return originalRouteID;
	}

	public synchronized void setOriginalRouteID(ObjectIdentifier originalRouteID) {
		this.originalRouteID = originalRouteID;
	}
}
