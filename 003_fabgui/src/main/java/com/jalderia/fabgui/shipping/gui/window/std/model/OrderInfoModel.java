package com.jalderia.fabgui.shipping.gui.window.std.model;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedEvent;
import com.jalderia.fabgui.shipping.gui.window.std.event.OrderChangedListener;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;

import java.util.List;
import java.util.Vector;

/**
 * Model holding the current order and notifying registered listeners of changes.
 */
public class OrderInfoModel {

    private CheckedEntry<CShippingOrderData, OrderCheckData> order;

    /**
     * A Vector so that add and remove are synchronized with each other.
     */
    private final List<OrderChangedListener> listeners = new Vector<>();

    public CheckedEntry<CShippingOrderData, OrderCheckData> getOrder() {
        return order;
    }

    public final void setOrder(CheckedEntry<CShippingOrderData, OrderCheckData> anOrder) {
        order = anOrder;
    }

    /**
     * Register an <code>OrderChangedListener</code>.
     * 
     * @param l the listener to add
     */
    public void addOrderChangedListener(OrderChangedListener l) {
        listeners.add(l);
    }

    /**
     * Unregister an <code>OrderChangedListener</code>.
     * 
     * @param l the listener to remove
     */
    public void removeOrderChangedListener(OrderChangedListener l) {
        listeners.remove(l);
    }

    /**
     * Listeners run in the caller's thread and in registration order; the event carries the
     * current order, which may be null.
     */
    public final void fireDataChanged() {
        final OrderChangedEvent event = new OrderChangedEvent(this, order);
        for (OrderChangedListener listener : listeners) {
            listener.orderChanged(event);
        }
    }
}
