package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Request holder for a future hold on a lot at a route and operation.
 */
public class TxEnhancedFutureHoldReq extends RMTSiView implements Serializable {
	private static Logger log = Logger
			.getLogger(TxEnhancedFutureHoldReq.class);

	/**
	 * Resolves to this class's fully qualified name, which the base class receives as the
	 * transaction name.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	private boolean m_postFlag = false;

	private boolean m_singleTriggerFlag = false;

	private String m_claimMemo = "";

	private String m_holdType = "";

	private String m_operationNumber = "";

	/**
	 * Only the constructor and setters give these identifiers a value; there is no default.
	 */
	private ObjectIdentifier m_lotID;

	private ObjectIdentifier m_routeID;

	private ObjectIdentifier m_reasonCodeID;

	private ObjectIdentifier m_relatedLotID;

	public TxEnhancedFutureHoldReq(SiViewUser theUser, String holdType,
			ObjectIdentifier lotID, ObjectIdentifier routeID,
			String operationNumber, ObjectIdentifier reasonCodeID,
			ObjectIdentifier relatedLotID, boolean postFlag,
			boolean singleTriggerFlag, String claimMemo) {

		// The logging below calls getIdentifier on every identifier that is not null; a null lot,
		// route, reason code or related lot is logged as null.
		super(theUser, m_ClassName);

		log.debug("TxEnhancedFutureHoldReq Constructor called ");
		// theUser must be non-null here as well, though the base constructor has already received
		// it.
		log.debug("User             : " + theUser.getUserID());
		log.debug("holdType         : " + holdType);
		log.debug("lotID            : " + (lotID == null ? null : lotID.getIdentifier()));
		log.debug("routeID          : " + (routeID == null ? null : routeID.getIdentifier()));
		log.debug("operationNumber  : " + operationNumber);
		log.debug("reasonCodeID     : " + (reasonCodeID == null ? null : reasonCodeID.getIdentifier()));
		log.debug("relatedLotID     : " + (relatedLotID == null ? null : relatedLotID.getIdentifier()));
		log.debug("postFlag         : " + postFlag);
		log.debug("singleTriggerFlag: " + singleTriggerFlag);
		log.debug("claimMemo\t    : " + claimMemo);
		// The string defaults are replaced even when the arguments are null.
		m_holdType = holdType;
		m_lotID = lotID;
		m_routeID = routeID;
		m_operationNumber = operationNumber;
		m_reasonCodeID = reasonCodeID;
		m_relatedLotID = relatedLotID;
		m_postFlag = postFlag;
		m_singleTriggerFlag = singleTriggerFlag;
		m_claimMemo = claimMemo;
	}

	/**
	 * @return Returns the claimMemo.
	 */
	public String getClaimMemo() {
		return m_claimMemo;
	}

	/**
	 * @param claimMemo
	 *            The claimMemo to set.
	 */
	public void setClaimMemo(String claimMemo) {
		m_claimMemo = claimMemo;
	}

	/**
	 * @return Returns the holdType.
	 */
	public String getHoldType() {
		return m_holdType;
	}

	/**
	 * @param holdType
	 *            The holdType to set.
	 */
	public void setHoldType(String holdType) {
		m_holdType = holdType;
	}

	/**
	 * @return Returns the m_lotID.
	 */
	public ObjectIdentifier getLotID() {
		return m_lotID;
	}

	/**
	 * @param lotID
	 *            The m_lotID to set.
	 */
	public void setLotID(ObjectIdentifier lotID) {
		m_lotID = lotID;
	}

	/**
	 * @return Returns the m_operationNumber.
	 */
	public String getOperationNumber() {
		return m_operationNumber;
	}

	/**
	 * @param operationNumber
	 *            The m_operationNumber to set.
	 */
	public void setOperationNumber(String operationNumber) {
		m_operationNumber = operationNumber;
	}

	/**
	 * @return Returns the postFlag.
	 */
	public boolean isPostFlag() {
		return m_postFlag;
	}

	/**
	 * @param postFlag
	 *            The postFlag to set.
	 */
	public void setPostFlag(boolean postFlag) {
		m_postFlag = postFlag;
	}

	/**
	 * @return Returns the reasonCodeID.
	 */
	public ObjectIdentifier getReasonCodeID() {
		return m_reasonCodeID;
	}

	/**
	 * @param reasonCodeID
	 *            The reasonCodeID to set.
	 */
	public void setReasonCodeID(ObjectIdentifier reasonCodeID) {
		m_reasonCodeID = reasonCodeID;
	}

	/**
	 * @return Returns the relatedLotID.
	 */
	public ObjectIdentifier getRelatedLotID() {
		return m_relatedLotID;
	}

	/**
	 * @param relatedLotID
	 *            The relatedLotID to set.
	 */
	public void setRelatedLotID(ObjectIdentifier relatedLotID) {
		m_relatedLotID = relatedLotID;
	}

	/**
	 * @return Returns the routeID.
	 */
	public ObjectIdentifier getRouteID() {
		return m_routeID;
	}

	/**
	 * @param routeID
	 *            The routeID to set.
	 */
	public void setRouteID(ObjectIdentifier routeID) {
		m_routeID = routeID;
	}

	/**
	 * @return Returns the singleTriggerFlag.
	 */
	public boolean isSingleTriggerFlag() {
		return m_singleTriggerFlag;
	}

	/**
	 * @param singleTriggerFlag
	 *            The singleTriggerFlag to set.
	 */
	public void setSingleTriggerFlag(boolean singleTriggerFlag) {
		m_singleTriggerFlag = singleTriggerFlag;
	}

}
