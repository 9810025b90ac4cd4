/*
 * Holds the lot attributes shared by several scheduler history record types, on top of the event
 * fields (ID, lot, time, user, result, description, module) inherited from CSchedHistBase. The
 * requeue, product request and product request cancel records add nothing of their own, so this
 * class carries all of their data. Every accessor reads or writes one field directly with no
 * checks, so any field stays null until it is set.
 */
package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;
import java.util.Date;

public class ASchedHistCommonProperties extends CSchedHistBase implements Serializable {
  
  /**
   * Both this class and CSchedHistBase implement Serializable, and every field here is a String,
   * Date or Integer, so whole records can be serialized.
   */
  private static final long serialVersionUID = 1L;
  
  private String m_ProductID;
  
  private String m_OperationID;
  
  private String m_OperationNo;
  
  private String m_CustomerID;
  
  private String m_MFGNumber;

  private String m_LotOwner;
  
  private String m_SubLotType;
  
  private String m_MainPDID;
  
  private String m_PriorityClass;
  
  /**
   * The Date setters store the caller's object itself, so later changes to that object show
   * through the getters.
   */
  private Date m_PlannedStartTime;
  
  private Date m_PlannedFinishTime;
  
  private String m_LotComment;
  
  /**
   * Boxed Integer, so it is null until set, unlike the int PQ fields of CSchedHistLotInfoChange,
   * which default to 0.
   */
  private Integer m_LotPQ;
  
  private String  m_ClaimMemo;

  public String getProductID() {
    return m_ProductID;
  }

  public void setProductID(String p_productID) {
    this.m_ProductID = p_productID;
  }

  public String getOperationID() {
    return m_OperationID;
  }

  public void setOperationID(String p_operationID) {
    this.m_OperationID = p_operationID;
  }

  public String getOperationNo() {
    return m_OperationNo;
  }

  public void setOperationNo(String p_operationNo) {
    this.m_OperationNo = p_operationNo;
  }

  public String getCustomerID() {
    return m_CustomerID;
  }

  public void setCustomerID(String p_customerID) {
    this.m_CustomerID = p_customerID;
  }

  public String getMFGNumber() {
    return m_MFGNumber;
  }

  public void setMFGNumber(String p_number) {
    this.m_MFGNumber = p_number;
  }

  public String getLotOwner() {
    return m_LotOwner;
  }

  public void setLotOwner(String p_lotOwner) {
    this.m_LotOwner = p_lotOwner;
  }

  public String getSubLotType() {
    return m_SubLotType;
  }

  public void setSubLotType(String p_subLotType) {
    this.m_SubLotType = p_subLotType;
  }

  public String getMainPDID() {
    return m_MainPDID;
  }

  public void setMainPDID(String p_mainPDID) {
    this.m_MainPDID = p_mainPDID;
  }

  public String getPriorityClass() {
    return m_PriorityClass;
  }

  public void setPriorityClass(String p_priorityClass) {
    this.m_PriorityClass = p_priorityClass;
  }

  public Date getPlannedStartTime() {
    return m_PlannedStartTime;
  }

  public void setPlannedStartTime(Date p_plannedStartTime) {
    this.m_PlannedStartTime = p_plannedStartTime;
  }

  public Date getPlannedFinishTime() {
    return m_PlannedFinishTime;
  }

  public void setPlannedFinishTime(Date p_plannedFinishTime) {
    this.m_PlannedFinishTime = p_plannedFinishTime;
  }

  public String getLotComment() {
    return m_LotComment;
  }

  public void setLotComment(String p_lotComment) {
    this.m_LotComment = p_lotComment;
  }

  public Integer getLotPQ() {
    return m_LotPQ;
  }

  public void setLotPQ(Integer p_LotPQ) {
    this.m_LotPQ = p_LotPQ;
  }

  public String getClaimMemo() {
    return m_ClaimMemo;
  }

  public void setClaimMemo(String p_claimMemo) {
    this.m_ClaimMemo = p_claimMemo;
  }
  
}
