package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * <pre>
 * This class used for defining the process flow and operation information.
 * </pre>
 */
public class ProcessRef
  implements Serializable
{
  // This attribute will contain the process flow using for specifying the current
  // subLot's process flow information, it similar with mainProcessFlow, consider 
  // to the subLot is normal subLot(Multi-products)
  private String processFlow = "";
  // This attribute used for defining which process operation in currently using
  // process flow
  private String processOperationSpecification = "";
  // This attribute will contain the main  process flow name
  // this is the process flow name exist if SiView has process flow,
  // if subLot is module subLot, the mainProcessFlow attribute of subLot
  // specify module process flow and current process flow will null
  private String mainProcessFlow = "";
  // used for identifing the module number(exist when this subLot is module subLot)	
  private String moduleNumber = "";
  // This attribute will contain the module process flow using for specifying the current
  // subLot's process flow information, this field null if current subLot is normal subLot.
  private String moduleProcessFlow = "";
  // This attribute will contain the process operation number in the module process flow
  // of the current subLot.
  private String modulePOS = "";

  /**
   * Every field starts as an empty string, so a default-constructed instance returns "" rather
   * than null from each getter until a setter is called.
   */
  public ProcessRef() 
  {}

  /**
   * Constructor with parameters
   * 
   *@param p_processFlow subLot's process flow information
   *@param p_processOperationSpecification subLot's current process operation number
   *@param p_mainProcessFlow main process flow
   *@param p_moduleNumber module number
   *@param p_moduleProcessFlow process flow of module subLot
   *@param p_modulePOS process operation number in process flow of module subLot
   * 
   */
  public ProcessRef(String p_processFlow, String p_processOperationSpecification, String p_mainProcessFlow, String p_moduleNumber, String p_moduleProcessFlow, String p_modulePOS)
  {
    // The arguments are stored as given, so a null passed here replaces the empty-string default
    // and the getter will then return null.
    processFlow = p_processFlow;
    processOperationSpecification = p_processOperationSpecification;
    mainProcessFlow = p_mainProcessFlow;
    moduleNumber = p_moduleNumber;
    moduleProcessFlow = p_moduleProcessFlow;
    modulePOS = p_modulePOS;
  }

  /**
   *@return the mainProcessFlow
   */
  public synchronized String getMainProcessFlow() {
      // All accessors synchronize on this instance, so a read never runs in the middle of a set on
      // the same object; updating several fields is still separate calls that another thread can
      // interleave.
      return mainProcessFlow;
  }

  /**
   *@param mainProcessFlow the mainProcessFlow to set.
   */
  public synchronized void setMainProcessFlow(String mainProcessFlow) {
      // A module subLot keeps its module process flow here, and the current process flow is then
      // expected to be empty.
      this.mainProcessFlow = mainProcessFlow;
  }

  /**
   *@return the moduleNumber
   */
  public synchronized String getModuleNumber() {
      return moduleNumber;
  }

  /**
   *@param moduleNumber the moduleNumber to set.
   */
  public synchronized void setModuleNumber(String moduleNumber) {
      this.moduleNumber = moduleNumber;
  }

  /**
   *@return the modulePOS
   */
  public synchronized String getModulePOS() {
      return modulePOS;
  }

  /**
   *@param modulePOS the modulePOS to set.
   */
  public synchronized void setModulePOS(String modulePOS) {
      this.modulePOS = modulePOS;
  }

  /**
   *@return the moduleProcessFlow
   */
  public synchronized String getModuleProcessFlow() {
      return moduleProcessFlow;
  }

  /**
   *@param moduleProcessFlow the moduleProcessFlow to set.
   */
  public synchronized void setModuleProcessFlow(String moduleProcessFlow) {
      // Normally left empty for a normal subLot; only a module subLot fills this together with
      // moduleNumber and modulePOS.
      this.moduleProcessFlow = moduleProcessFlow;
  }

  /**
   *@return the processFlow
   */
  public synchronized String getProcessFlow() {
      return processFlow;
  }

  /**
   *@param processFlow the processFlow to set.
   */
  public synchronized void setProcessFlow(String processFlow) {
      this.processFlow = processFlow;
  }

  /**
   *@return the processOperationSpecification
   */
  public synchronized String getProcessOperationSpecification() {
      return processOperationSpecification;
  }

  /**
   *@param processOperationSpecification the processOperationSpecification to set.
   */
  public synchronized void setProcessOperationSpecification(String processOperationSpecification) {
      this.processOperationSpecification = processOperationSpecification;
  }
}
