package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A POJO encapsulating ERP and customer product information.
 */
public final class ErpItemInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String erpItem;
  /**
   * A set, so adding the same customer item twice keeps one copy. The getter returns this set
   * itself, not a copy.
   */
  private final Set<String> custItems = new HashSet<>();

  /**
   * Constructor.
   *
   * @param erpItem the ERP item
   */
  public ErpItemInfo(final String erpItem) {
    this.erpItem = erpItem;
  }

  /**
   * Add a customer item of the current ERP item.
   *
   * @param custItem the customer item to be added
   */
  public void addCustItem(final String custItem) {
    custItems.add(custItem);
  }

  /**
   * @return the ERP item
   */
  public String getErpItem() {
    return erpItem;
  }

  /**
   * @return the customer items corresponding to the ERP item
   */
  public Set<String> getCustItems() {
    return custItems;
  }
}
