/*
 * Callback that receives an OrderChangedEvent when an order changes.
 */
package com.jalderia.fabgui.shipping.gui.window.std.event;

import java.util.EventListener;

public interface OrderChangedListener extends EventListener {
  public void orderChanged(OrderChangedEvent event);
}
