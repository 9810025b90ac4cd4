/*
 * Carries one request to start a lot from a product request into a cassette, with the given
 * new-wafer attributes and a claim memo. The constructor sets these and passes the user and the
 * simple class name to the superclass. The lot ID is the one field the constructor leaves out; it
 * stays null until setLotId stores a value.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.NewWaferAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

public class TxSTBReleasedLotReq extends RMTSiView implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * getSimpleName gives the name without its package, TxSTBReleasedLotReq, unlike the fully
	 * qualified name that the stack-trace form elsewhere in this package yields.
	 */
	public static String m_ClassName = TxSTBReleasedLotReq.class.getSimpleName();
	
	private ObjectIdentifier productRequestId;
	private ObjectIdentifier cassetteId;
	/**
	 * Holds the caller's array reference, so later edits to its elements are seen through
	 * getNewWaferAttributes.
	 */
	private NewWaferAttributes[] newWaferAttributes;
	private String claimMemo;
	private ObjectIdentifier lotId;

	public TxSTBReleasedLotReq(SiViewUser user, ObjectIdentifier productRequestId, ObjectIdentifier cassetteId,
			NewWaferAttributes[] newWaferAttributes, String claimMemo) {
		super(user, m_ClassName);
		this.productRequestId = productRequestId;
		this.cassetteId = cassetteId;
		this.newWaferAttributes = newWaferAttributes;
		this.claimMemo = claimMemo;
	}

	public ObjectIdentifier getProductRequestId() {
		return productRequestId;
	}

	public void setProductRequestId(ObjectIdentifier productRequestId) {
		this.productRequestId = productRequestId;
	}

	public ObjectIdentifier getCassetteId() {
		return cassetteId;
	}

	public void setCassetteId(ObjectIdentifier cassetteId) {
		this.cassetteId = cassetteId;
	}

	public NewWaferAttributes[] getNewWaferAttributes() {
		return newWaferAttributes;
	}

	public void setNewWaferAttributes(NewWaferAttributes[] newWaferAttributes) {
		this.newWaferAttributes = newWaferAttributes;
	}

	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public ObjectIdentifier getLotId() {
		return lotId;
	}

	public void setLotId(ObjectIdentifier lotId) {
		this.lotId = lotId;
	}
}
