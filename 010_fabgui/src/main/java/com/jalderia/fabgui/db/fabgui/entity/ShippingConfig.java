/*
 * Maps SHIPPING_CONFIG, a table of string key/value entries grouped by category. Category plus key
 * entry form the composite key, declared through ShippingConfigPk, so each key occurs once per
 * category. Each row also records a memo, a user name and a timestamp for its claim. The class has
 * no equals or hashCode of its own, so instances compare by object identity.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@IdClass(ShippingConfigPk.class)
@Table(name = "SHIPPING_CONFIG")
public class ShippingConfig implements Serializable {
	
	@Id
	@Column(name = "CATEGORY", nullable = false, length = 50)
	private String category;
	
	@Id
	@Column(name = "KEY_ENTRY", nullable = false, length = 50)
	private String keyEntry;
	
	/**
	 * The value is the only part of the entry that may be null.
	 */
	@Column(name = "VALUE_ENTRY", nullable = true, length = 50)
	private String valueEntry;
	
	@Column(name = "CLAIM_MEMO", nullable = true, length = 1000)
	private String claimMemo;
	
	/**
	 * The user and time columns are declared non-nullable, so both have to be set before a row is
	 * written.
	 */
	@Column(name = "CLAIM_USER", nullable = false, length = 100)
	private String claimUser;
	
	@Column(name = "CLAIM_TIME", nullable = false, length = 100)
	@Temporal(TemporalType.TIMESTAMP)
	private Date claimTime;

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

	public String getValueEntry() {
		return valueEntry;
	}

	public void setValueEntry(String valueEntry) {
		this.valueEntry = valueEntry;
	}

	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public String getClaimUser() {
		return claimUser;
	}

	public void setClaimUser(String claimUser) {
		this.claimUser = claimUser;
	}

	public Date getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}
	
}
