/*
 * Event object that carries one checked order entry, pairing shipping order data with its check
 * data, from a source to the listeners of order changes.
 */
package com.jalderia.fabgui.shipping.gui.window.std.event;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;

import java.util.EventObject;

public class OrderChangedEvent extends EventObject {
  private static final long                                             serialVersionUID = 8374679671117203820L;

  /**
   * Stored as passed; getOrder returns this same reference, so listeners share the entry with the
   * sender.
   */
  private final CheckedEntry<CShippingOrderData, OrderCheckData> order;

  public OrderChangedEvent(final Object source, final CheckedEntry<CShippingOrderData, OrderCheckData> anOrder) {
    super(source);
    order = anOrder;
  }

  public final CheckedEntry<CShippingOrderData, OrderCheckData> getOrder() {
    return order;
  }
}
