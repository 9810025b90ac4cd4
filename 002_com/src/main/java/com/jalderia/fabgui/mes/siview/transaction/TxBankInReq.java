/*
 * Request object for a bank-in transaction on one or more lots, with a claim memo. The three
 * constructors differ in how the user is given, and one also carries a new password. The per-lot
 * results are stored through setStrBankInLotResult.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.BankInLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxBankInReq extends RMTSiView
	implements	Serializable
{
	private static Logger log = Logger.getLogger(TxBankInReq.class);
  public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();


  /**
   * The defaults are an empty array and an empty memo, but each constructor overwrites m_LotID and
   * m_claimMemo with its arguments as given.
   */
  private ObjectIdentifier m_LotID[] = new ObjectIdentifier[0];
	private String           m_claimMemo = "";
  /**
   * Stays a zero-length array until the results are stored.
   */
  private BankInLotResult m_strBankInLotResult[] = new BankInLotResult[0];


  public TxBankInReq(String p_user, String p_password, String p_newPassword, ObjectIdentifier p_lotID[], String p_claimMemo)
  {
    super(p_user, p_password, p_newPassword, m_ClassName);
    m_LotID = p_lotID;
    m_claimMemo = p_claimMemo;
  }
	

  public TxBankInReq(SiViewUser p_theUser, ObjectIdentifier p_lotID[], String p_claimMemo)
	{
		super(p_theUser, m_ClassName);
    m_LotID = p_lotID;
    m_claimMemo = p_claimMemo;
	}


	public TxBankInReq(String p_user, String p_password, ObjectIdentifier p_lotID[], String p_claimMemo)
	{
		super(p_user, p_password,m_ClassName);
		m_LotID = p_lotID;
    m_claimMemo = p_claimMemo;
	}


  public ObjectIdentifier[] getLotID()
  {
    return m_LotID;
  }


  public void setLotID(ObjectIdentifier[] p_lotID)
  {
    m_LotID = p_lotID;
  }



	public String getClaimMemo()
  {
    return m_claimMemo;
  }


  public void setClaimMemo(String p_claimMemo)
  {
    m_claimMemo = p_claimMemo;
  }

  
  public BankInLotResult[] getStrBankInLotResult()
  {
  	return m_strBankInLotResult;
  }
  
  public void setStrBankInLotResult(BankInLotResult[] p_strBankInLotResult)
  {
  	m_strBankInLotResult = p_strBankInLotResult;
  }
}
