package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotListInCassetteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Returns  the information of  lot list specified by input parameters.
 */
public class TxLotListInCassetteInq extends RMTSiView implements Serializable {

	private static Logger log = Logger.getLogger(TxLotListInCassetteInq.class);

	/**
	 * This records this class's own name for RMTSiView, the same way TxLotInfoInq does. It is
	 * public and not final, so it can be reassigned before construction.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	/**
	 * Cassette ID.
	 */
	ObjectIdentifier cassetteID = null;

	/**
	 * Information of wafer map in cassette.
	 */
	WaferMapInCassetteInfo[] m_WaferMapInCassetteInfo;

	/**
	 * This holds the lot list result and is null until setLotListInCassetteInfo is called.
	 */
	LotListInCassetteInfo m_LotListInCassetteInfo;

	/**
	 * Constructor for TxLotListInCassetteInq.
	 * @param user
	 * @param password
	 * @param cassetteID
	 */
	public TxLotListInCassetteInq(String user, String password, ObjectIdentifier cassetteID) {
		// This constructor passes a user name and password to RMTSiView, while the other one
		// passes a SiViewUser. Both store the cassette ID the same way.
		super(user, password, m_ClassName);
		this.cassetteID = cassetteID;
	}

	/**
	 * Constructor for TxLotListInCassetteInq.
	 * @param theUser
	 * @param cassetteID
	 */
	public TxLotListInCassetteInq(SiViewUser theUser, ObjectIdentifier cassetteID) {
		super(theUser, m_ClassName);
		this.cassetteID = cassetteID;
	}

	/**
	 * Gets lotlistincassette info.
	 * @return LotListInCassetteInfo.
	 */
	public LotListInCassetteInfo getLotListInCassetteInfo() {
		return m_LotListInCassetteInfo;
	}

	/**
	 * Sets the lotlistincassetteinfo.
	 * @param lotListInCassetteInfo
	 */
	public void setLotListInCassetteInfo(LotListInCassetteInfo lotListInCassetteInfo) {
		this.m_LotListInCassetteInfo = lotListInCassetteInfo;
	}

	/**
	 * Gets WaferMapInCassetteInfo
	 * @return WaferMapInCassetteInfo[].
	 */
	public WaferMapInCassetteInfo[] getWaferMapInCassetteInfo() {
		return m_WaferMapInCassetteInfo;
	}

	/**
	 * Sets the waferMapincassetteinfo
	 * @param waferMapInCassetteInfo
	 */
	public void setWaferMapInCassetteInfo(WaferMapInCassetteInfo[] waferMapInCassetteInfo) {
		this.m_WaferMapInCassetteInfo = waferMapInCassetteInfo;
	}

	/**
	 * Gets cassetteID.
	 * @return ObjectIdentifier cassetteID.
	 */
	public synchronized ObjectIdentifier getCassetteID() {
		// Only the cassette ID accessors are synchronized. The result fields below them are read
		// and written without a lock.
		return cassetteID;
	}

	/**
	 * Sets the cassetteID
	 * @param cassetteID
	 */
	public synchronized void setCassetteID(ObjectIdentifier cassetteID) {
		this.cassetteID = cassetteID;
	}

}
