package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;

import java.io.Serializable;

/**
 * Class representing all data attached to slected Avails entry.<br>
 * <b>NOTE!</b> Some of fiels defined in this class can be null.
 *
 */
public class AvailsData implements IShippingConstants, Serializable {

	/** Serial UID  */
	private static final long serialVersionUID = 1L;

	/** Lot ID. */
	private final String lotId;

	/** Bank ID. */
	private final String bankId;

	/** Order ID. */
	private final String orderId;

	/** Erp item ID. */
	private final String erpItemId;


	/**
	 * Constructor.<br>
	 * @param lotId
	 * @param bankId
	 * @param orderId
	 * @param erpItemId
	 */
	public AvailsData(final String lotId, final String bankId, final String orderId, final String erpItemId) {
		this.lotId = lotId;
		this.bankId = bankId;
		this.orderId = orderId;
		this.erpItemId = erpItemId;
	}


	/**
	 * Copy constructor replacing the order ID.<br>
	 * @param source
	 * @param orderId
	 */
	public AvailsData(final AvailsData source, final String orderId) {
		// Every field except the order ID is taken from the source, which must not be null.
		lotId = source.getLotId();
		bankId = source.getBankId();
		this.orderId = orderId;
		erpItemId = source.getErpItemId();
	}


	/**
	 * Returns Lot ID.
	 *
	 * @return the lotId
	 */
	public String getLotId() { return lotId; }

	/**
	 * Returns Bank ID.
	 *
	 * @return the bankId
	 */
	public String getBankId() { return bankId; }

	/**
	 * Returns Order ID.
	 *
	 * @return the orderId
	 */
	public String getOrderId() { return orderId; }

	/**
	 * Returns Erp Item ID.
	 *
	 * @return the erpItem id
	 */
	public String getErpItemId() { return erpItemId; }


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AvailsData{"
				+ "lotId=" + lotId
				+ ", bankId=" + bankId
				+ ", orderId=" + orderId
				+ ", erpItemId=" + erpItemId
				+ '}';
	}
}
