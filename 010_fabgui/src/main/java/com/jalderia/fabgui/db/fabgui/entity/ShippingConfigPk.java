/*
 * Serves as the composite key of ShippingConfig through @IdClass, holding the category and key
 * entry. An instance can be passed to an EntityManager lookup to find one row. JPA requires id
 * classes to be Serializable and to compare by value, which equals and hashCode do over both
 * fields.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;

public class ShippingConfigPk implements Serializable {
	
	private String category;
	private String keyEntry;
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getKeyEntry() {
		return keyEntry;
	}
	
	public void setKeyEntry(String keyEntry) {
		this.keyEntry = keyEntry;
	}
	
	@Override
	public int hashCode() {
	    // Worked example with both fields null: 3 × 73 = 219, then 219 × 73 = 15987.
	    int hash = 3;
	    hash = 73 * hash + (this.category != null ? this.category.hashCode() : 0);
	    hash = 73 * hash + (this.keyEntry != null ? this.keyEntry.hashCode() : 0);
	    return hash;
	}

	@Override
	public boolean equals(Object obj) {
	    if (obj == null) {
	        return false;
	    }
	    // Only an instance of exactly this class can match, not a subclass.
	    if (getClass() != obj.getClass()) {
	        return false;
	    }
	    final ShippingConfigPk other = (ShippingConfigPk) obj;
	    if ((this.category == null) ? (other.category != null) : !this.category.equals(other.category)) {
	        return false;
	    }
	    if ((this.keyEntry == null) ? (other.keyEntry != null) : !this.keyEntry.equals(other.keyEntry)) {
	        return false;
	    }
	    return true;
	}
	
}
