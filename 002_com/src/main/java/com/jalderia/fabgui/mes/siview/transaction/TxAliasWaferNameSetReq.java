/*
 * Request object for a transaction that sets alias wafer names on a lot, together with a claim
 * memo. The three fields are final and set once by the constructors, which differ only in taking a
 * SiViewUser or a user name and password.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.AliasWaferName;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxAliasWaferNameSetReq extends RMTSiView	implements Serializable
{
	private static Logger log = Logger.getLogger(TxAliasWaferNameSetReq.class);	
  public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
  
  private final ObjectIdentifier lotId;
  /**
   * The array reference is kept as given, so later changes the caller makes to it show through
   * getAliasWaferNames.
   */
  private final AliasWaferName aliasWaferNames[];
  private final String claimMemo;

  public TxAliasWaferNameSetReq(SiViewUser theUser, ObjectIdentifier lotId,
      AliasWaferName aliasWaferNames[], String claimMemo) 
  {
	  super(theUser, m_ClassName);
    this.lotId = lotId;
    this.aliasWaferNames = aliasWaferNames;
    this.claimMemo = claimMemo;
  }
  
  
	public TxAliasWaferNameSetReq(String user, String password, ObjectIdentifier lotId,
      AliasWaferName aliasWaferNames[], String claimMemo)
	{
		super(user, password,m_ClassName);
		this.lotId = lotId;
    this.aliasWaferNames = aliasWaferNames;
    this.claimMemo = claimMemo;
	}


  public ObjectIdentifier getLotId()
  {
    return lotId;
  }


  public AliasWaferName[] getAliasWaferNames()
  {
    return aliasWaferNames;
  }




  public String getClaimMemo()
  {
    return claimMemo;
  }
}
