/*
 * Declares the local service contract the GUI calls to read, check and write extended-priority
 * contexts and to fetch the value lists for its selection fields. EPDataManager implements it by
 * forwarding each call to the remote side. Every method declares Exception, so callers must handle
 * remote and connection failures themselves.
 */
package com.jalderia.fabgui.extpriority.service;

import com.jalderia.fabgui.extpriority.EPConstants;
import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;

/**
 * The interface of the ExtPriorityService, should be used in the GUI code.
 */
public interface EPDataInterface extends LocalService, EPConstants {

  public ContextList getExtPrioContexts() throws Exception;
  public ContextList checkContexts(ContextList writeCtx) throws Exception;
  
  public ContextList writeContexts(ContextList delContexts, ContextList writeCtx) throws Exception;
  
  public List<ValueRange> getValRangeSublotTypes() throws Exception;
  
  public List<ValueRange> getValRangeProducts() throws Exception;
  
  public List<ValueRange> getValRangeCustomers() throws Exception;
  
  public List<ValueRange> getValRangePDDepartments() throws Exception;
  
  public List<ValueRange> getValRangeTechIds() throws Exception;
  
  public List<ValueRange> getValRangeProductGroups() throws Exception;
  
  public List<PD4Combo> getValRangePDs() throws Exception;

  /**
   * Overload that narrows the PD list by product, lot id and lot family; the manager passes the
   * three arguments on unchanged.
   */
  public List<PD4Combo> getValRangePDs(String product, String lotId, String lotfamily) throws Exception;

}
