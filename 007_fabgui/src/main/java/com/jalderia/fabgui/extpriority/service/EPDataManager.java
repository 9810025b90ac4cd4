/*
 * Implements the GUI-facing service by fetching the remote service from the base class on each
 * call, casting it to EPRemoteDataInterface and forwarding the request, then returning the remote
 * result unchanged. Lifecycle events reach updateData, which lets the base class handle them first
 * and then routes init, reset and connect events to local hooks.
 */
package com.jalderia.fabgui.extpriority.service;

import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the ExtPrioService, this is the local service implementation that is 
 * responsible for the client-server communication. A call on this service results in
 * a remote call on the (remote) Interface EPRemoteDataInterface.
 */
public class EPDataManager extends AbstractLocalService implements EPDataInterface {

  private static final Logger log = Logger.getLogger(EPDataManager.class);
  
  /**
   * Fixed serialization id; changing it makes instances serialized under the old value fail to
   * deserialize.
   */
  private static final long serialVersionUID = -6453035112375217829L;
  
  private Hashtable<String, List<PD4Combo>> m_theProductPDCache = new Hashtable<String, List<PD4Combo>>();
    
  public EPDataManager() {
    super();
  }
    
  /**
   * Name this service is known by; it is also put into the ServiceConnectionException thrown when
   * getValRangePDDepartments fails remotely.
   */
  public String getServiceName() {
    return "EP.Service.ExtPriority";
  }

  public int getServiceVersion() {
    return 1;
  }

  @Override
  protected void updateData(UIUpdateData theEvent) throws UIException {
    log.info("updateData(" + theEvent + ")");
    // The base class is called unconditionally before the type checks, so its handling of every
    // event runs first.
    super.updateData(theEvent);
    // The checks are separate ifs rather than an else chain, so an event matching several types
    // runs each matching hook; reset and connect events both end in resetService.
    if (theEvent instanceof InitUpdateData) {
      initService();
    }
    if (theEvent instanceof ResetUpdateData) {
      resetService();
    }
    if (theEvent instanceof ConnectUpdateData) {
      resetService();
    }
    log.info("updateDataEnd(" + theEvent + ")");
  }

  private void initService() {
    log.info("initService()");
  }
  
  private void resetService() {
    log.info("resetService()");
  }

  @Override
  public ContextList getExtPrioContexts() throws Exception {
    // The remote service is looked up and cast on every call; if it does not implement
    // EPRemoteDataInterface the cast throws ClassCastException.
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    ContextList theContextList = theRemoteService._getExtPrioContextList();
    return theContextList;
  }
  
  @Override
  public ContextList writeContexts(ContextList delContexts, ContextList writeCtx) throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    ContextList resContextList = theRemoteService._writeExtPrioContextList(delContexts, writeCtx);
    return resContextList;
  }
    
  @Override
  public List<ValueRange> getValRangeSublotTypes() throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    List<ValueRange> sltList = theRemoteService.getValRangeSublotTypes();
    return sltList;
  }
  
  @Override
  public List<ValueRange> getValRangeCustomers() throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    List<ValueRange> sltList = theRemoteService.getValRangeCustomers();
    return sltList;
  }
  
  @Override
  public List<PD4Combo> getValRangePDs() throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    List<PD4Combo> pdList = theRemoteService.getValRangePDs();
    return pdList;
  }
  
  @Override
  public List<PD4Combo> getValRangePDs(String product, String lotId, String lotfamily) throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    List<PD4Combo> pdList = theRemoteService.getValRangePDs(product, lotId, lotfamily);
    return pdList;
  }
  
  @Override
  public List<ValueRange> getValRangeProducts() throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    List<ValueRange> sltList = theRemoteService.getValRangeProducts();
    return sltList;
  }
  
  @Override
  public List<ValueRange> getValRangeTechIds() throws Exception {
    EPRemoteDataInterface service = (EPRemoteDataInterface)getRemoteService();
    return service.getValRangeTechIds();
  }
  
  @Override
  public List<ValueRange> getValRangeProductGroups() throws Exception {
    EPRemoteDataInterface service = (EPRemoteDataInterface)getRemoteService();
    return service.getValRangeProductGroups();
  }
    
  @Override
  public ContextList checkContexts(ContextList writeCtx) throws Exception {
    EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
    ContextList resContextList = theRemoteService._checkExtPrioContextList(writeCtx);
    return resContextList;
  }

  @Override
  public List<ValueRange> getValRangePDDepartments() throws Exception {
    try {
      EPRemoteDataInterface theRemoteService = (EPRemoteDataInterface)getRemoteService();
      return theRemoteService.getPDDepartments();
    } catch (RemoteException rmex) {
      log.error("Exception: " + rmex);
      throw new ServiceConnectionException(getServiceName(), rmex);
    }
  }
}
