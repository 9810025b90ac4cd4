package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/*
 * ERP entry
 */
public class CERPEntry implements Serializable {
	/** serial version uid */
	private static final long serialVersionUID = -753611811820378235L;

	private String number;
	private String name;
	private String initials;
	private String shipTolocation;
	private String shipTolocationID;
	private String shipToContact;
	private String shipToAddress;
	private String shipPaidBy;

	/** contact splitting regexp */
	public static final String CONTACT_NAME_SEP = ",";

	/**
	 * Return the number.
	 *
	 * @return
	 */
	public String getNumber() {
		return number;
	}


	/**
	 * Sets the number.
	 *
	 * @param number
	 */
	public void setNumber(String number) {
		this.number = number;
	}


	/**
	 * Returns the name.
	 *
	 * @return
	 */
	public String getName() {
		return name;
	}


	/**
	 * Sets the name.
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Returns the initials.
	 *
	 * @return
	 */
	public String getInitials() {
		return initials;
	}


	/**
	 * Sets the initials.
	 *
	 * @param initials
	 */
	public void setInitials(String initials) {
		this.initials = initials;
	}


	/**
	 * Returns the ship to location.
	 *
	 * @return
	 */
	public String getShipTolocation() {
		return shipTolocation;
	}


	/**
	 * Sets the ship to location.
	 *
	 * @param shipTolocation
	 */
	public void setShipTolocation(String shipTolocation) {
		this.shipTolocation = shipTolocation;
	}


	/**
	 * Returns the ship-To Location ID.
	 *
	 * @return
	 */
	public String getShipTolocationID() {
		return shipTolocationID;
	}


	/**
	 * Sets the ship-To Location ID.
	 *
	 * @param shipTolocationID
	 */
	public void setShipTolocationID(String shipTolocationID) {
		this.shipTolocationID = shipTolocationID;
	}


	/**
	 * Returns the shipToContact.
	 *
	 * @return
	 */
	public String getShipToContact() {
		return shipToContact;
	}


	/**
	 * Sets the ship to contact.
	 *
	 * @param shipToContact
	 */
	public void setShipToContact(String shipToContact) {
		this.shipToContact = shipToContact;
	}


	/**
	 * Returns the ship to address.
	 *
	 * @return
	 */
	public String getShipToAddress() {
		return shipToAddress;
	}


	/**
	 * Sets the ship to address.
	 *
	 * @param shipToAddress
	 */
	public void setShipToAddress(String shipToAddress) {
		this.shipToAddress = shipToAddress;
	}


	/**
	 * Returns the ship paid by.
	 *
	 * @return
	 */
	public String getShipPaidBy() {
		return shipPaidBy;
	}


	/**
	 * Sets the ship paid by.
	 *
	 * @param shipPaidBy
	 */
	public void setShipPaidBy(String shipPaidBy) {
		this.shipPaidBy = shipPaidBy;
	}


	/**
	 * Returns the serialversionuid.
	 *
	 * @return
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	/**
	 * Gets the last name of the ship to contact.<br>
	 * @return string containing the name of the ship to contact or an empty string.
	 */
	public String getShipToContactLastName() {
		// shipToContact is stored as "Last,First", so the first part is the last name.
		String[] contactNames = splitContactName(shipToContact);

		if ((contactNames != null) && (contactNames.length > 0) && (contactNames[0] != null)) {
			return contactNames[0];
		}

		// A null contact gives an empty string instead of null.
		return "";
	}


	/**
	 * Gets the first name of the ship to contact.<br>
	 * @return string containing the name of the ship to contact or an empty string.
	 */
	public String getShipToContactFirstName() {
		String[] contactNames = splitContactName(shipToContact);

		// A contact without a comma has only one part, so the first name is empty.
		if ((contactNames != null) && (contactNames.length > 1) && (contactNames[1] != null)) {
			return contactNames[1];
		}

		return "";
	}


	/**
	 * Gets the split (last,first) ship to contact name (saved as Last,First).<br>
	 * @param contactName string containing a ship to contact name.
	 * @return split contact name. Will be split to at most 2 values
	 * 	(first being the last name and second being the first name),
	 * 	split at the first comma and trimmed. Will be {@code null} if
	 * a null input string was given.
	 */
	public static String[] splitContactName(String contactName) {
		String[] names = null;

		if (contactName != null) {
			// The limit of 2 splits only at the first comma: "Doe, John, Jr" gives "Doe" and
			// "John, Jr".
			names = contactName.split(CONTACT_NAME_SEP, 2);
		}

		if (names != null) {
			if ((names.length > 0) && (names[0] != null)) {
				names[0] = names[0].trim();
			}

			if ((names.length > 1) && (names[1] != null)) {
				names[1] = names[1].trim();
			}
		}

		return names;
	}


	/**
	 * Merges the split ship to name to single String object. The separator
	 * followed by a blank is placed between last name and first name.<br>
	 * @param names string array containing the contact name.
	 * 	Should be coherent with the output of the function
	 * <code>splitContactName(String)</code>.
	 * @return the contact name, or {@code null} if {@code names} is null.
	 * 	See <code>splitContactName(String)</code> function detailed 
	 * description for details about the structure of the resulting String.
	 */
	public static String mergeContactName(String[] names) {
		String contactName = null;

		if (names != null) {
			StringBuilder b = new StringBuilder();

			if ((names.length > 0) && (names[0] != null)) {
				b.append(names[0].trim());
			}

			// The separator and blank are always added, so {"Doe","John"} gives "Doe, John" and an
			// empty array gives ", ".
			b.append(CONTACT_NAME_SEP).append(" ");

			if ((names.length > 1) && (names[1] != null)) {
				b.append(names[1].trim());
			}

			contactName = b.toString();
		}

		return contactName;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns only the location, so a list showing these entries shows the ship-to location.
		return shipTolocation;
	}
}
