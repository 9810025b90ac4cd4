/*
 * Holds the inputs of an operation-list query for one lot and the OperationNameAttributes array
 * stored as its result. The inputs are a search direction, a position-search flag, a search count,
 * a current flag and the lot ID. Every accessor is synchronized on the instance, so a value
 * written under the lock on one thread is visible to a later synchronized read on another. Both
 * constructors, and most setters, trace their arguments at debug level.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxLotOperationListInq extends RMTSiView implements Serializable {
	/**
	 * Declared before m_ClassName, so it is ready before any constructor can log.
	 */
	private static Logger log = Logger.getLogger(TxLotOperationListInq.class);
	
	public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();

	private boolean m_searchDirection;

	private boolean m_posSearchFlag;

	private int m_searchCount;

	private boolean m_currentFlag;

	private ObjectIdentifier m_lotID;

	/**
	 * Result slot: neither constructor sets it, so it is null until setOperationNameAttributes is
	 * called.
	 */
	private OperationNameAttributes[] m_operationNameAttributes;

	/**
	 * Java builds the concatenated debug strings even when debug logging is off. So
	 * theUser.getUserID() and lotID.getIdentifier() always run here, and a null theUser or lotID
	 * makes this constructor throw NullPointerException.
	 */
	public TxLotOperationListInq(SiViewUser theUser, boolean searchDirection,
			boolean posSearchFlag, int searchCount, boolean currentFlag,
			ObjectIdentifier lotID) {
		super(theUser, m_ClassName);
		m_searchDirection = searchDirection;
		m_posSearchFlag = posSearchFlag;
		m_searchCount = searchCount;
		m_currentFlag = currentFlag;
		m_lotID = lotID;
		log.debug("Constructor for TxLotOperationListInq called");
		log.debug("user                     : " + theUser.getUserID());
		log.debug("searchDirection          : " + searchDirection);
		log.debug("posSearchFlag            : " + posSearchFlag);
		log.debug("searchCount              : " + searchCount);
		log.debug("currentFlag              : " + currentFlag);
		log.debug("lotID                    : " + lotID.getIdentifier());
	}

	/**
	 * Stores the same five query fields as the SiViewUser form but logs the plain user string.
	 * lotID must still be non-null because the last trace line calls getIdentifier on it.
	 */
	public TxLotOperationListInq(String user, String password,
			boolean searchDirection, boolean posSearchFlag, int searchCount,
			boolean currentFlag, ObjectIdentifier lotID) {
		super(user, password, m_ClassName);
		m_searchDirection = searchDirection;
		m_posSearchFlag = posSearchFlag;
		m_searchCount = searchCount;
		m_currentFlag = currentFlag;
		m_lotID = lotID;
		log.debug("Constructor for TxLotOperationListInq called");
		log.debug("user                     : " + user);
		log.debug("searchDirection          : " + searchDirection);
		log.debug("posSearchFlag            : " + posSearchFlag);
		log.debug("searchCount              : " + searchCount);
		log.debug("currentFlag              : " + currentFlag);
		log.debug("lotID                    : " + lotID.getIdentifier());
	}

	public synchronized boolean isCurrentFlag() {
		return m_currentFlag;
	}

	public synchronized void setCurrentFlag(boolean currentFlag) {
		log.debug("entering TxLotOperationListInq setCurrentFlag("
				+ currentFlag + ")");
		m_currentFlag = currentFlag;
		log.debug("leaving TxLotOperationListInq setCurrentFlag("
				+ currentFlag + ")");
	}

	public synchronized ObjectIdentifier getLotID() {
		return m_lotID;
	}

	/**
	 * lotID must be non-null: the trace lines before and after the write both call getIdentifier
	 * on it.
	 */
	public synchronized void setLotID(ObjectIdentifier lotID) {
		log.debug("entering TxLotOperationListInq setLotID("
				+ lotID.getIdentifier() + ")");
		m_lotID = lotID;
		log.debug("leaving TxLotOperationListInq setLotID("
				+ lotID.getIdentifier() + ")");
	}

	public synchronized boolean isPosSearchFlag() {
		return m_posSearchFlag;
	}

	public synchronized void setPosSearchFlag(boolean posSearchFlag) {
		log.debug("entering TxLotOperationListInq setPosSearchFlag("
				+ posSearchFlag + ")");
		m_posSearchFlag = posSearchFlag;
		log.debug("leaving TxLotOperationListInq setPosSearchFlag("
				+ posSearchFlag + ")");
	}

	public synchronized int getSearchCount() {
		return m_searchCount;
	}

	public synchronized void setSearchCount(int searchCount) {
		log.debug("entering TxLotOperationListInq setSearchCount("
				+ searchCount + ")");
		m_searchCount = searchCount;
		log.debug("leaving TxLotOperationListInq setSearchCount("
				+ searchCount + ")");
	}

	public synchronized boolean isSearchDirection() {
		return m_searchDirection;
	}

	/**
	 * Unlike the other setters, this one writes without any debug trace.
	 */
	public synchronized void setSearchDirection(boolean searchDirection) {
		m_searchDirection = searchDirection;
	}

	/**
	 * Returns the stored array itself rather than a copy, so callers share its elements with this
	 * object.
	 */
	public synchronized OperationNameAttributes[] getOperationNameAttributes() {
		return m_operationNameAttributes;
	}

	/**
	 * Takes the array by reference; later changes the caller makes to its elements show through
	 * getOperationNameAttributes.
	 */
	public synchronized void setOperationNameAttributes(
			OperationNameAttributes[] operationNameAttributes) {
		log
				.debug("entering TxLotOperationListInq setOperationNameAttributes(OperationNameAttributes[])");
		m_operationNameAttributes = operationNameAttributes;
		log
				.debug("leaving TxLotOperationListInq setOperationNameAttributes(OperationNameAttributes[])");
	}
}
