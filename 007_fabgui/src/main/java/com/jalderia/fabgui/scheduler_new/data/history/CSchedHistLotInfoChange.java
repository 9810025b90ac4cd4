package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;
import java.util.Date;

/**
 * Records a lot information change with paired values: the Org fields hold the values before the
 * change and the Cur fields those after it, next to the common properties inherited from the
 * parent class.
 */
public class CSchedHistLotInfoChange extends ASchedHistCommonProperties implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private String m_LotState;
  
  private String m_IDV;
  
  private String m_OrgProductID;
  
  private String m_OrgCustomerID;
  
  private String m_OrgMFGNumber;
  
  private String m_OrgLotOwner;
  
  
  
  private String m_OrgSubLotType;
  
  private String m_OrgMainPDID;
  
  private String m_OrgPriorityClass;
  
  private Date m_OrgPlannedStartTime;
  
  private Date m_OrgPlannedFinishTime;
  
  private String m_OrgLotComment;
  
  private String m_OrgClaimMemo;
  
  /**
   * A primitive int, unlike the inherited Integer lot PQ, so an unset value reads as 0 and cannot
   * be told apart from a real 0.
   */
  private int m_OrgLotPQ;
  
  private String m_OrgOperationID;
  
  private String m_OrgOperationNo;
  
  private String m_OrgIDV;
  
  private String m_CurProductID;
  
  private String m_CurCustomerID;
  
  private String m_CurMFGNumber;
  
  private String m_CurLotOwner;
  
  private String m_CurSubLotType;
  
  private String m_CurMainPDID;
  
  private String m_CurPriorityClass;
  
  private Date m_CurPlannedStartTime;
  
  private Date m_CurPlannedFinishTime;
  
  private String m_CurLotComment;
  
  private String m_CurClaimMemo;
  
  /**
   * Same as the original value: defaults to 0 and can never be null, so a comparison with the
   * original cannot detect an absent value.
   */
  private int m_CurLotPQ;
  
  private String m_CurOperationID;
  
  private String m_CurOperationNo;
  
  private String m_CurIDV;
  
  

  /**
   * @return the m_LotState
   */
  public String getLotState() {
    return m_LotState;
  }

  
  /**
   * @param p_lotState the m_LotState to set
   */
  public void setLotState(String p_lotState) {
    this.m_LotState = p_lotState;
  }

  
  /**
   * @return the m_IDV
   */
  public String getIDV() {
    return m_IDV;
  }

  
  /**
   * @param p_idv the m_IDV to set
   */
  public void setIDV(String p_idv) {
    this.m_IDV = p_idv;
  }

  
  /**
   * @return the m_OrgProductID
   */
  public String getOrgProductID() {
    return m_OrgProductID;
  }

  
  /**
   * @param p_orgProductID the m_OrgProductID to set
   */
  public void setOrgProductID(String p_orgProductID) {
    this.m_OrgProductID = p_orgProductID;
  }

  
  /**
   * @return the m_OrgCustomerID
   */
  public String getOrgCustomerID() {
    return m_OrgCustomerID;
  }

  
  /**
   * @param p_orgCustomerID the m_OrgCustomerID to set
   */
  public void setOrgCustomerID(String p_orgCustomerID) {
    this.m_OrgCustomerID = p_orgCustomerID;
  }

  
  /**
   * @return the m_OrgMFGNumber
   */
  public String getOrgMFGNumber() {
    return m_OrgMFGNumber;
  }

  
  /**
   * @param p_orgMFGNumber the m_OrgMFGNumber to set
   */
  public void setOrgMFGNumber(String p_orgMFGNumber) {
    this.m_OrgMFGNumber = p_orgMFGNumber;
  }

  
  /**
   * @return the m_OrgLotOwner
   */
  public String getOrgLotOwner() {
    return m_OrgLotOwner;
  }

  
  /**
   * @param p_orgLotOwner the m_OrgLotOwner to set
   */
  public void setOrgLotOwner(String p_orgLotOwner) {
    this.m_OrgLotOwner = p_orgLotOwner;
  }

  
  /**
   * @return the m_OrgSubLotType
   */
  public String getOrgSubLotType() {
    return m_OrgSubLotType;
  }

  
  /**
   * @param p_orgSubLotType the m_OrgSubLotType to set
   */
  public void setOrgSubLotType(String p_orgSubLotType) {
    this.m_OrgSubLotType = p_orgSubLotType;
  }

  
  /**
   * @return the m_OrgMainPDID
   */
  public String getOrgMainPDID() {
    return m_OrgMainPDID;
  }

  
  /**
   * @param p_orgMainPDID the m_OrgMainPDID to set
   */
  public void setOrgMainPDID(String p_orgMainPDID) {
    this.m_OrgMainPDID = p_orgMainPDID;
  }

  
  /**
   * @return the m_OrgPriorityClass
   */
  public String getOrgPriorityClass() {
    return m_OrgPriorityClass;
  }

  
  /**
   * @param p_orgPriorityClass the m_OrgPriorityClass to set
   */
  public void setOrgPriorityClass(String p_orgPriorityClass) {
    this.m_OrgPriorityClass = p_orgPriorityClass;
  }

  
  /**
   * @return the m_OrgPlannedStartTime
   */
  public Date getOrgPlannedStartTime() {
    return m_OrgPlannedStartTime;
  }

  
  /**
   * @param p_orgPlannedStartTime the m_OrgPlannedStartTime to set
   */
  public void setOrgPlannedStartTime(Date p_orgPlannedStartTime) {
    this.m_OrgPlannedStartTime = p_orgPlannedStartTime;
  }

  
  /**
   * @return the m_OrgPlannedFinishTime
   */
  public Date getOrgPlannedFinishTime() {
    return m_OrgPlannedFinishTime;
  }

  
  /**
   * @param p_orgPlannedFinishTime the m_OrgPlannedFinishTime to set
   */
  public void setOrgPlannedFinishTime(Date p_orgPlannedFinishTime) {
    this.m_OrgPlannedFinishTime = p_orgPlannedFinishTime;
  }

  
  /**
   * @return the m_OrgLotComment
   */
  public String getOrgLotComment() {
    return m_OrgLotComment;
  }

  
  /**
   * @param p_orgLotComment the m_OrgLotComment to set
   */
  public void setOrgLotComment(String p_orgLotComment) {
    this.m_OrgLotComment = p_orgLotComment;
  }
  /**
   * @return the m_OrgClaimMemo
   */
  public String getOrgClaimMemo() {
    return m_OrgClaimMemo;
  }

  
  /**
   * @param p_orgClaimMemo the m_OrgClaimMemo to set
   */
  public void setOrgClaimMemo(String p_orgClaimMemo) {
    this.m_OrgClaimMemo = p_orgClaimMemo;
  }
  
  /**
   * @return the m_OrgLotPQ
   */
  public int getOrgLotPQ() {
    return m_OrgLotPQ;
  }

  
  /**
   * @param p_orgLotPQ the m_OrgLotPQ to set
   */
  public void setOrgLotPQ(int p_orgLotPQ) {
    this.m_OrgLotPQ = p_orgLotPQ;
  }

  
  /**
   * @return the m_OrgOperationID
   */
  public String getOrgOperationID() {
    return m_OrgOperationID;
  }

  
  /**
   * @param p_orgOperationID the m_OrgOperationID to set
   */
  public void setOrgOperationID(String p_orgOperationID) {
    this.m_OrgOperationID = p_orgOperationID;
  }

  
  /**
   * @return the m_OrgOperationNo
   */
  public String getOrgOperationNo() {
    return m_OrgOperationNo;
  }

  
  /**
   * @param p_orgOperationNo the m_OrgOperationNo to set
   */
  public void setOrgOperationNo(String p_orgOperationNo) {
    this.m_OrgOperationNo = p_orgOperationNo;
  }

  
  /**
   * @return the m_OrgIDV
   */
  public String getOrgIDV() {
    return m_OrgIDV;
  }

  
  /**
   * @param p_orgIDV the m_OrgIDV to set
   */
  public void setOrgIDV(String p_orgIDV) {
    this.m_OrgIDV = p_orgIDV;
  }

  
  /**
   * @return the m_CurProductID
   */
  public String getCurProductID() {
    return m_CurProductID;
  }

  
  /**
   * @param p_curProductID the m_CurProductID to set
   */
  public void setCurProductID(String p_curProductID) {
    this.m_CurProductID = p_curProductID;
  }

  
  /**
   * @return the m_CurCustomerID
   */
  public String getCurCustomerID() {
    return m_CurCustomerID;
  }

  
  /**
   * @param p_curCustomerID the m_CurCustomerID to set
   */
  public void setCurCustomerID(String p_curCustomerID) {
    this.m_CurCustomerID = p_curCustomerID;
  }

  
  /**
   * @return the m_CurMFGNumber
   */
  public String getCurMFGNumber() {
    return m_CurMFGNumber;
  }

  
  /**
   * @param p_curMFGNumber the m_CurMFGNumber to set
   */
  public void setCurMFGNumber(String p_curMFGNumber) {
    this.m_CurMFGNumber = p_curMFGNumber;
  }

  
  /**
   * @return the m_CurLotOwner
   */
  public String getCurLotOwner() {
    return m_CurLotOwner;
  }

  
  /**
   * @param p_curLotOwner the m_CurLotOwner to set
   */
  public void setCurLotOwner(String p_curLotOwner) {
    this.m_CurLotOwner = p_curLotOwner;
  }

  
  /**
   * @return the m_CurSubLotType
   */
  public String getCurSubLotType() {
    return m_CurSubLotType;
  }

  
  /**
   * @param p_curSubLotType the m_CurSubLotType to set
   */
  public void setCurSubLotType(String p_curSubLotType) {
    this.m_CurSubLotType = p_curSubLotType;
  }

  
  /**
   * @return the m_CurMainPDID
   */
  public String getCurMainPDID() {
    return m_CurMainPDID;
  }

  
  /**
   * @param p_curMainPDID the m_CurMainPDID to set
   */
  public void setCurMainPDID(String p_curMainPDID) {
    this.m_CurMainPDID = p_curMainPDID;
  }

  
  /**
   * @return the m_CurPriorityClass
   */
  public String getCurPriorityClass() {
    return m_CurPriorityClass;
  }

  
  /**
   * @param p_curPriorityClass the m_CurPriorityClass to set
   */
  public void setCurPriorityClass(String p_curPriorityClass) {
    this.m_CurPriorityClass = p_curPriorityClass;
  }

  
  /**
   * @return the m_CurPlannedStartTime
   */
  public Date getCurPlannedStartTime() {
    return m_CurPlannedStartTime;
  }

  
  /**
   * @param p_curPlannedStartTime the m_CurPlannedStartTime to set
   */
  public void setCurPlannedStartTime(Date p_curPlannedStartTime) {
    this.m_CurPlannedStartTime = p_curPlannedStartTime;
  }

  
  /**
   * @return the m_CurPlannedFinishTime
   */
  public Date getCurPlannedFinishTime() {
    return m_CurPlannedFinishTime;
  }

  
  /**
   * @param p_curPlannedFinishTime the m_CurPlannedFinishTime to set
   */
  public void setCurPlannedFinishTime(Date p_curPlannedFinishTime) {
    this.m_CurPlannedFinishTime = p_curPlannedFinishTime;
  }

  
  /**
   * @return the m_CurLotComment
   */
  public String getCurLotComment() {
    return m_CurLotComment;
  }

  
  /**
   * @param p_curLotComment the m_CurLotComment to set
   */
  public void setCurLotComment(String p_curLotComment) {
    this.m_CurLotComment = p_curLotComment;
  }

  
  /**
   * @return the m_CurClaimMemo
   */
  public String getCurClaimMemo() {
    return m_CurClaimMemo;
  }

  
  /**
   * @param p_curClaimMemo the m_CurClaimMemo to set
   */
  public void setCurClaimMemo(String p_curClaimMemo) {
    this.m_CurClaimMemo = p_curClaimMemo;
  }

  
  /**
   * @return the m_CurLotPQ
   */
  public int getCurLotPQ() {
    return m_CurLotPQ;
  }

  
  /**
   * @param p_curLotPQ the m_CurLotPQ to set
   */
  public void setCurLotPQ(int p_curLotPQ) {
    this.m_CurLotPQ = p_curLotPQ;
  }

  
  /**
   * @return the m_CurOperationID
   */
  public String getCurOperationID() {
    return m_CurOperationID;
  }

  
  /**
   * @param p_curOperationID the m_CurOperationID to set
   */
  public void setCurOperationID(String p_curOperationID) {
    this.m_CurOperationID = p_curOperationID;
  }

  
  /**
   * @return the m_CurOperationNo
   */
  public String getCurOperationNo() {
    return m_CurOperationNo;
  }

  
  /**
   * @param p_curOperationNo the m_CurOperationNo to set
   */
  public void setCurOperationNo(String p_curOperationNo) {
    this.m_CurOperationNo = p_curOperationNo;
  }

  
  /**
   * @return the m_CurIDV
   */
  public String getCurIDV() {
    return m_CurIDV;
  }

  
  /**
   * @param p_curIDV the m_CurIDV to set
   */
  public void setCurIDV(String p_curIDV) {
    this.m_CurIDV = p_curIDV;
  }

  
}
