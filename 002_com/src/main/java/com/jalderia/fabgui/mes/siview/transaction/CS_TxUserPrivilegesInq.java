/*
 * Request object for a transaction that asks for a user's privileges, optionally narrowed by
 * subsystem and category. The three query fields are final and fixed at construction. The answer
 * is stored in subSystemFuncList.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.FuncList;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class CS_TxUserPrivilegesInq extends RMTSiView implements
    Serializable {
  private static Logger log = Logger
    .getLogger(CS_TxUserPrivilegesInq.class);
  public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

  private final String userId;
  private final String subSystemId;
  private final String categoryId;

  /**
   * Package-private, and null until setSubSystemFuncList stores the answer.
   */
  FuncList[] subSystemFuncList;

  /**
   * The shorter constructors delegate to the four-argument one, passing empty strings for the
   * omitted subsystem and category IDs.
   */
  public CS_TxUserPrivilegesInq(SiViewUser theUser, String userId) {
    this(theUser, userId, "", "");
  }

  public CS_TxUserPrivilegesInq(SiViewUser theUser, String userId,
      String subSystemId) {
    this(theUser, userId, subSystemId, "");
  }

  public CS_TxUserPrivilegesInq(SiViewUser theUser, String userId,
      String subSystemId, String categoryId) {
    super(theUser, m_ClassName);
    this.userId = userId;
    this.subSystemId = subSystemId;
    this.categoryId = categoryId;
  }

  public String getUserId() {
    return userId;
  }

  public String getSubSystemId() {
    return subSystemId;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public FuncList[] getSubSystemFuncList() {
    return subSystemFuncList;
  }

  public void setSubSystemFuncList(FuncList[] subSystemFuncList) {
    this.subSystemFuncList = subSystemFuncList;
  }

}
