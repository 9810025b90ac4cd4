package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.CassetteBrInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.CassettePmInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.CassetteStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.DurableLocationInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Inquiry for one cassette; the info fields stay null until something stores the results.
 */
public class TxCassetteStatusInq extends RMTSiView implements Serializable {
	// private static member
	private static Logger log = Logger.getLogger(TxCassetteStatusInq.class);

	/**
	 * Resolves to this class's fully qualified name through the first stack frame of a new
	 * Throwable.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0]
			.getClassName();

	/**
	 * Package-private and not synchronized, so classes in this package may read or write it
	 * directly.
	 */
	ObjectIdentifier cassetteID;
	/**
	 * Result fields start null, so callers must check them before use when the inquiry has not
	 * filled them.
	 */
	CassetteBrInfo cassetteBRInfo;
	CassetteStatusInfo cassetteStatusInfo;
	CassettePmInfo cassettePMInfo;
	DurableLocationInfo cassetteLocationInfo;

	public TxCassetteStatusInq(SiViewUser theUser, ObjectIdentifier cassetteID) {
		super(theUser, m_ClassName);
		this.cassetteID = cassetteID;
	}

	public TxCassetteStatusInq(String user, String password,
			ObjectIdentifier cassetteID) {
		super(user, password, m_ClassName);
		this.cassetteID = cassetteID;
	}

	/**
	 * @return Returns the cassetteID.
	 */
	public ObjectIdentifier getCassetteID() {
		return cassetteID;
	}

	/**
	 * @param cassetteID
	 *            The cassetteID to set.
	 */
	public void setCassetteID(ObjectIdentifier cassetteID) {
		this.cassetteID = cassetteID;
	}

	/**
	 * @return Returns the cassetteBRInfo.
	 */
	public CassetteBrInfo getCassetteBRInfo() {
		return cassetteBRInfo;
	}

	/**
	 * @param cassetteBRInfo
	 *            The cassetteBRInfo to set.
	 */
	public void setCassetteBRInfo(CassetteBrInfo cassetteBRInfo) {
		this.cassetteBRInfo = cassetteBRInfo;
	}

	/**
	 * @return Returns the cassetteStatusInfo.
	 */
	public CassetteStatusInfo getCassetteStatusInfo() {
		return cassetteStatusInfo;
	}

	/**
	 * @param cassetteStatusInfo
	 *            The cassetteStatusInfo to set.
	 */
	public void setCassetteStatusInfo(CassetteStatusInfo cassetteStatusInfo) {
		this.cassetteStatusInfo = cassetteStatusInfo;
	}

	/**
	 * @return Returns the cassettePMInfo.
	 */
	public CassettePmInfo getCassettePMInfo() {
		return cassettePMInfo;
	}

	/**
	 * @param cassettePMInfo
	 *            The cassettePMInfo to set.
	 */
	public void setCassettePMInfo(CassettePmInfo cassettePMInfo) {
		this.cassettePMInfo = cassettePMInfo;
	}

	/**
	 * @return Returns the cassetteLocationInfo.
	 */
	public DurableLocationInfo getCassetteLocationInfo() {
		return cassetteLocationInfo;
	}

	/**
	 * @param cassetteLocationInfo
	 *            The cassetteLocationInfo to set.
	 */
	public void setCassetteLocationInfo(
			DurableLocationInfo cassetteLocationInfo) {
		this.cassetteLocationInfo = cassetteLocationInfo;
	}

}
