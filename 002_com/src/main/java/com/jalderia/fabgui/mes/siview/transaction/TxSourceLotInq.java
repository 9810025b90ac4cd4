/*
 * Holds a source-lot inquiry keyed by product and product request. The constructor sets only those
 * two fields and passes the user and the simple class name to the superclass. The start bank ID
 * and the source-lot array stay null until their setters store values, so readers must allow for
 * null before then.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.SourceLot;

import java.io.Serializable;

public class TxSourceLotInq extends RMTSiView implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Simple name, TxSourceLotInq, without the package.
	 */
	public static String m_ClassName = TxSourceLotInq.class.getSimpleName();
	
	private ObjectIdentifier productId;
	private ObjectIdentifier productRequestId;
	private ObjectIdentifier startBankId;
	private SourceLot[] sourceLots;

	public TxSourceLotInq(SiViewUser user, ObjectIdentifier productId, ObjectIdentifier productRequestId) {
		super(user, m_ClassName);
		this.productId = productId;
		this.productRequestId = productRequestId;
	}

	public ObjectIdentifier getProductId() {
		return productId;
	}

	public void setProductId(ObjectIdentifier productId) {
		this.productId = productId;
	}

	public ObjectIdentifier getProductRequestId() {
		return productRequestId;
	}

	public void setProductRequestId(ObjectIdentifier productRequestId) {
		this.productRequestId = productRequestId;
	}

	public ObjectIdentifier getStartBankId() {
		return startBankId;
	}

	public void setStartBankId(ObjectIdentifier startBankId) {
		this.startBankId = startBankId;
	}

	/**
	 * Null until setSourceLots is called; returns the stored array itself.
	 */
	public SourceLot[] getSourceLots() {
		return sourceLots;
	}

	public void setSourceLots(SourceLot[] sourceLots) {
		this.sourceLots = sourceLots;
	}
	
}
