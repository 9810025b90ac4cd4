package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * <pre>
 * This class contains the product request list attributes.
 * </pre>
 */
public class ProdReqListAttributes implements Serializable
{
  // object of product request
  private ObjectIdentifier lotID;
  // newly generated lot type
  private String lotType;
  //newly generated product ID
  private ObjectIdentifier productID;
  //due time stamp
  private String dueTimeStamp;
  //newly generated priority class
  private String priorityClass;
  //newly generated external priority
  private String externalPriority;
  //newly generated manufacturing order number
  private String manufacturingOrderNumber;
  //newly generated customer code
  private String customerCode;
  //product request release time stamp
  private String releaseTimeStamp;
  //route ID
  private  ObjectIdentifier routeID;
  //starting bank ID
  private  ObjectIdentifier startBankID;
  //Lot product count
  private long productCount ;

  /**
   * Unlike ProcessRef, no field has a default, so every object reference is null and productCount
   * is 0 until set.
   */
  public ProdReqListAttributes() {
  }

  /**
   * Constructor with parameters
   * 
   *@param p_lotID object of product request
   *@param p_lotType newly generated lot type
   *@param p_productID newly generated product ID
   *@param p_dueTimeStamp due time stamp
   *@param p_priorityClass newly generated priority class
   *@param p_externalPriority newly generated external priority
   *@param p_manufacturingOrderNumber newly generated manufacturing order number
   *@param p_customerCode newly generated customer code
   *@param p_releaseTimeStamp product request release time stamp
   *@param p_routeID route ID
   *@param p_startBankID starting bank ID
   *@param p_productCount Lot product count
   * 
   */
  public ProdReqListAttributes(ObjectIdentifier p_lotID,
                               String p_lotType,
                               ObjectIdentifier p_productID,
                               String p_dueTimeStamp,
                               String p_priorityClass,
                               String p_externalPriority,
                               String p_manufacturingOrderNumber,
                               String p_customerCode,
                               String p_releaseTimeStamp,
                               ObjectIdentifier p_routeID,
                               ObjectIdentifier p_startBankID,
                               long p_productCount)
  {
      // The arguments are stored by reference with no checks; a null identifier or timestamp is
      // kept as is.
      super();
      this.lotID = p_lotID;
      this.lotType = p_lotType;
      this.productID = p_productID;
      this.dueTimeStamp = p_dueTimeStamp;
      this.priorityClass = p_priorityClass;
      this.externalPriority = p_externalPriority;
      this.manufacturingOrderNumber = p_manufacturingOrderNumber;
      this.customerCode = p_customerCode;
      this.releaseTimeStamp = p_releaseTimeStamp;
      this.routeID = p_routeID;
      this.startBankID = p_startBankID;
      // productCount is a primitive long, so there is no way to tell "not set" from a count of
      // zero.
      this.productCount = p_productCount;
  }

  /**
   *@return the lotID.
   */
  public ObjectIdentifier getLotID()
  {
      return lotID;
  }

  /**
   *@param p_lotID The lotID to set.
   */
  public void setLotID(ObjectIdentifier p_lotID)
  {
      this.lotID = p_lotID;
  }

  /**
   *@return the lotType newly generated lot type
   */
  public String getLotType()
  {
      return lotType;
  }

  /**
   *@param p_lotType The lotType to set.
   */
  public void setLotType(String p_lotType)
  {
      this.lotType = p_lotType;
  }

  /**
   *@return the productID newly generated product ID.
   */
  public ObjectIdentifier getProductID()
  {
      return productID;
  }

  /**
   *@param p_productID The productID to set.
   */
  public void setProductID(ObjectIdentifier p_productID)
  {
      this.productID = p_productID;
  }

  /**
   *@return the dueTimeStamp due time stamp
   */
  public String getDueTimeStamp()
  {
      return dueTimeStamp;
  }

  /**
   *@param p_dueTimeStamp The dueTimeStamp to set.
   */
  public void setDueTimeStamp(String p_dueTimeStamp)
  {
      this.dueTimeStamp = p_dueTimeStamp;
  }

  /**
   *@return the priorityClass newly generated priority class.
   */
  public String getPriorityClass()
  {
      return priorityClass;
  }

  /**
   *@param p_priorityClass The priorityClass to set.
   */
  public void setPriorityClass(String p_priorityClass)
  {
      this.priorityClass = p_priorityClass;
  }

  /**
   *@return the externalPriority newly generated external priority
   */
  public String getExternalPriority() {
      return externalPriority;
  }

  /**
   *@param p_externalPriority The externalPriority to set.
   */
  public void setExternalPriority(String p_externalPriority)
  {
      this.externalPriority = p_externalPriority;
  }

  /**
   *@return the manufacturingOrderNumber newly generated manufacturing order number
   */
  public String getManufacturingOrderNumber() {
      return manufacturingOrderNumber;
  }

  /**
   *@param p_manufacturingOrderNumber The manufacturingOrderNumber to set.
   */
  public void setManufacturingOrderNumber(String p_manufacturingOrderNumber)
  {
      this.manufacturingOrderNumber = p_manufacturingOrderNumber;
  }

  /**
   *@return customerCode
   */
  public String getCustomerCode() {
      return customerCode;
  }

  /**
   *@param p_customerCode The customerCode to set
   */
  public void setCustomerCode(String p_customerCode)
  {
      this.customerCode = p_customerCode;
  }

  /**
   *@return the releaseTimeStamp
   */
  public String getReleaseTimeStamp()
  {
      // Timestamps are kept as strings exactly as received; no format is parsed or checked here.
      return releaseTimeStamp;
  }

  /**
   *@param p_releaseTimeStamp The releaseTimeStamp to set.
   */
  public void setReleaseTimeStamp(String p_releaseTimeStamp)
  {
      this.releaseTimeStamp = p_releaseTimeStamp;
  }

  /**
   *@return the routeID
   */
  public ObjectIdentifier getRouteID() {
      return routeID;
  }

  /**
   *@param p_routeID The routeID to set
   */
  public void setRouteID(ObjectIdentifier p_routeID)
  {
      this.routeID = p_routeID;
  }

  /**
   *@return the startBankID
   */
  public ObjectIdentifier getStartBankID() {
      return startBankID;
  }

  /**
   *@param p_startBankID The startBankID to set
   */
  public void setStartBankID(ObjectIdentifier p_startBankID)
  {
      this.startBankID = p_startBankID;
  }

  /**
   *@return the productCount.
   */
  public long getProductCount() {
      return productCount;
  }

  /**
   *@param p_productCount The productCount to set.
   */
  public void setProductCount(long p_productCount)
  {
      this.productCount = p_productCount;
  }
}
