package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/**
 * This class represents all data relevant to the YMS Bin trigger.
 *
 */
@SuppressWarnings("serial")
public final class YmsTriggerData implements Serializable {

  /**
   * The lot id.
   */
  private final String lotId;
  /**
   * The current turn key type of the lot.
   */
  private final String turnKeyType;
  /**
   * The sub-con id of the lot. May be <code>null</code>.
   */
  private final String subConId;
  /**
   * The current sub-lot-type of the lot. May be <code>null</code>.
   */
  private final String subLotType;
  /**
   * The current customer code of the lot.
   */
  private final String customerCode;

  /**
   * Constructor.
   *
   * @param lotId lot id
   * @param turnKeyType turn key type of the lot
   * @param subConId sub-con id of the lot for subcon mgmt. lots or <code>null</code>
   * @param subLotType the sub-lot-type of the lot
   * @param customerCode the customer code of the lot
   */
  public YmsTriggerData(final String lotId, final String turnKeyType,
      final String subConId, final String subLotType, final String customerCode) {
    this.lotId = lotId;
    this.turnKeyType = turnKeyType;
    this.subConId = subConId;
    this.subLotType = subLotType;
    this.customerCode = customerCode;
  }

  /**
   * @return lot id
   */
  public String getLotId() {
    return lotId;
  }

  /**
   * @return current turn key type of the lot.
   */
  public String getTurnKeyType() {
    return turnKeyType;
  }

  /**
   * @return the subCon Id.
   */
  public String getSubConId() {
    return subConId;
  }

  /**
   * @return the sub-lot-type
   */
  public String getSubLotType() {
    return subLotType;
  }

  /**
   * @return the customer code
   */
  public String getCustomerCode() {
    return customerCode;
  }
}
