/*
 * Holds a request to change the external priority of lots: an array of LotExtPrty entries, a
 * commit-by-lot flag and a claim memo, plus the caller's credentials passed with this class's name
 * to RMTSiView. A LotExtPrtyResult array sits beside the inputs. Neither constructor sets it, so
 * it stays null until setStrLotExtPrtyResultList is used. Every accessor is synchronized on the
 * instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.LotExtPrty;
import com.jalderia.fabgui.mes.siview.transaction.data.LotExtPrtyResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Request to change external priority on lots
 *
 */
public class TxLotExternalPriorityChangeReq extends RMTSiView implements Serializable
{
	private static  Logger    log = Logger.getLogger(TxLotExternalPriorityChangeReq.class);
	/**
	 * Taken from the static initializer's own stack frame, so it is this class's fully qualified
	 * name.
	 */
	public static String m_ClassName=new Throwable().getStackTrace()[0].getClassName();
	
	/**
	 * Defaults to false, though both constructors always assign it from their argument.
	 */
	private boolean commitByLotFlag;	
	private LotExtPrty[] strLotExtPrtyList;	
	private String claimMemo;
	private LotExtPrtyResult[] strLotExtPrtyResultList;
	
	
	/**
	 * constructor with all parameters specified
	 * @param user
	 * @param password
	 * @param strLotExtPrtyList
	 * @param commitByLotFlag
	 * @param p_claimMemo
	 */
	public TxLotExternalPriorityChangeReq(String user, String password, LotExtPrty[] strLotExtPrtyList, boolean commitByLotFlag, String p_claimMemo) 
	{
		// Neither constructor logs or checks its arguments, so null arrays or memos are stored as
		// given.
		super(user, password, m_ClassName);				
		this.commitByLotFlag = commitByLotFlag;
		this.strLotExtPrtyList = strLotExtPrtyList;
		this.claimMemo = p_claimMemo;
	}
	
	/**
	 * constructor with a SiViewUser instead of user and password
	 * @param theUser
	 * @param strLotExtPrtyList
	 * @param commitByLotFlag
	 * @param claimMemo
	 */
	public TxLotExternalPriorityChangeReq(SiViewUser theUser, LotExtPrty[] strLotExtPrtyList, boolean commitByLotFlag, String claimMemo) 
	{
		super(theUser, m_ClassName);		
		this.commitByLotFlag = commitByLotFlag;
		this.strLotExtPrtyList = strLotExtPrtyList;
		this.claimMemo = claimMemo;
	}

	public synchronized boolean isCommitByLotFlag() {
		return commitByLotFlag;
	}

	public synchronized void setCommitByLotFlag(boolean commitByLotFlag) {
		this.commitByLotFlag = commitByLotFlag;
	}

	/**
	 * Returns the stored array, not a copy, so edits to its entries change this request's
	 * contents.
	 */
	public synchronized LotExtPrty[] getStrLotExtPrtyList() {
		return strLotExtPrtyList;
	}

	public synchronized void setStrLotExtPrtyList(LotExtPrty[] strLotExtPrtyList) {
		this.strLotExtPrtyList = strLotExtPrtyList;
	}

	public synchronized String getClaimMemo() {
		return claimMemo;
	}

	public synchronized void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public synchronized LotExtPrtyResult[] getStrLotExtPrtyResultList() {
		return strLotExtPrtyResultList;
	}

	public synchronized void setStrLotExtPrtyResultList(
			LotExtPrtyResult[] strLotExtPrtyResultList) {
		this.strLotExtPrtyResultList = strLotExtPrtyResultList;
	}
}
