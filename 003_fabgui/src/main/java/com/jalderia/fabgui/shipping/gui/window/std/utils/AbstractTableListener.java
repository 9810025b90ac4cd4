package com.jalderia.fabgui.shipping.gui.window.std.utils;

/**
 * Base class for all table listeners
 */
public abstract class AbstractTableListener<C> {

	/**
	 * Table associated to this listener
	 */
	private final StdShippingTable<?, ?> table;

	/**
	 * stores the associated control e.g. filter panel for the table
	 */
	private C component;

	/**
	 * AbstractTableListener constructor
	 * @param aTable to monitor
	 */
	public AbstractTableListener(final StdShippingTable<?, ?> aTable) {
		// The table is fixed for the listener's lifetime; the component is attached later through
		// setComponent and may be null until then.
		table = aTable;
	}

	/** Accessor to the StdShippingTable belonging to this listener.
	 * @return The StdShippingTable instance.
	 */
	public final StdShippingTable<?, ?> getTable() {
		return table;
	}

	/** Accessor to the component associated to this filter.
	 * @return the component on the filter bar.
	 */
	public final C getComponent() {
		return component;
	}

	/** Accessor to the component associated to this filter.
	 * @param aComponent on the filter bar.
	 */
	public final void setComponent(final C aComponent) {
		this.component = aComponent;
	}
}
