/*
 * Holds one planned cycle-time row, persisted through JPA with a sequence-generated id and an
 * optimistic-lock version. The row's business key is technology, customer code and an optional
 * product pattern; it also stores two integer cycle times, an author, a timestamp and a memo.
 * Alongside the stored columns it carries state that is never persisted: a lazily created
 * validation result and flags for pending deletion and unsaved edits. Equality and hashing use
 * only the three key strings, so two rows with the same key compare equal whatever their ids.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.data.service.ValidationExtension;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "T_CYCLE_TIME_PLAN")
@SequenceGenerator(sequenceName = "SEQ_CYCLE_TIME_PLAN", name = "cycle_time_seq", initialValue = 1, allocationSize = 1)
@NamedQueries({
		// findAllOrdered sorts by technology, then customer code, then product pattern, the same
		// three fields that define equality.
		@NamedQuery(name = "CycleTime.findAll", query = "select ct from CycleTime ct"),
		@NamedQuery(name = "CycleTime.findAllOrdered", query = "select ct from CycleTime ct order by ct.technology, ct.customerCode, ct.productPattern") })
public class CycleTime implements ValidationExtension, Serializable {
	private static final long serialVersionUID = 5489847506843989172L;

	// Drawn from SEQ_CYCLE_TIME_PLAN one value per insert because allocationSize is 1; the
	// generator is declared to start at 1, and isNew relies on that.
	@Id
	@Column(name = "PK_CYCLE_TIME_PLAN")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cycle_time_seq")
	private long id;

	@Column(name = "TECH_ID", length = 64, nullable = false)
	private String technology;

	@Column(name = "CUSTOMER_ID", length = 64, nullable = false)
	private String customerCode;

	// The only key column that may be null; equals and hashCode treat two null patterns as
	// matching.
	@Column(name = "PRODSPEC_ID", length = 64)
	private String productPattern;

	@Column(name = "PLAN_CYCLE_TIME_FAB", nullable = false)
	private int corridor1CycleTime;

	@Column(name = "PLAN_CYCLE_TIME_POSTFAB", nullable = false)
	private int corridor2CycleTime;

	@Column(name = "CLAIM_USER_ID", length = 64, nullable = false)
	private String author;

	@Column(name = "CLAIM_TIME", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastModified;

	@Column(name = "CLAIM_MEMO", length = 256)
	private String comment;

	// Advanced by the persistence provider on each update; there is no setter, so only the
	// provider changes it.
	@Version
	@Column(name = "VERSION_NO", nullable = false)
	private long version;

	// Not stored; created on the first call to getValidationResult, so callers never receive null.
	@Transient
	private EntityValidationResult validationResult;

	// Flags kept only in memory and never written to the table; they stay false until set.
	@Transient
	private boolean isMarkedForDeletion = false;

	@Transient
	private boolean isMarkedUnsavedChanges = false;

	public CycleTime() {
		super();
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getProductPattern() {
		return productPattern;
	}

	public void setProductPattern(String productPattern) {
		this.productPattern = productPattern;
	}

	public int getCorridor1CycleTime() {
		return corridor1CycleTime;
	}

	public void setCorridor1CycleTime(int corridor1CycleTime) {
		this.corridor1CycleTime = corridor1CycleTime;
	}

	public int getCorridor2CycleTime() {
		return corridor2CycleTime;
	}

	public void setCorridor2CycleTime(int corridor2CycleTime) {
		this.corridor2CycleTime = corridor2CycleTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String loginName) {
		this.author = loginName;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getVersion() {
		return version;
	}

	@Override
	public EntityValidationResult getValidationResult() {
		// Creating the result lazily means errors added through it accumulate on this instance
		// across calls.
		if (validationResult == null) {
			validationResult = new EntityValidationResult();
		}
		return validationResult;
	}

	public boolean isMarkedForDeletion() {
		return isMarkedForDeletion;
	}

	public void setMarkedForDeletion(boolean markedForDeletion) {
		this.isMarkedForDeletion = markedForDeletion;
	}

	public boolean isMarkedUnsavedChanges() {
		return isMarkedUnsavedChanges;
	}

	public void setMarkedUnsavedChanges(boolean markedUnsavedChanges) {
		this.isMarkedUnsavedChanges = markedUnsavedChanges;
	}

	// A fresh instance keeps id 0 until the provider assigns a sequence value, so 0 marks a row
	// that has not been saved.
	public boolean isNew() {
		return id == 0;
	}

	// Combines the three key strings with the 31-multiplier scheme, null counting as 0; with all
	// three null the result is 31*31*31 = 29791. It must stay in step with equals.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((customerCode == null) ? 0 : customerCode.hashCode());
		result = prime * result + ((productPattern == null) ? 0 : productPattern.hashCode());
		result = prime * result + ((technology == null) ? 0 : technology.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CycleTime other = (CycleTime) obj;
		if (customerCode == null) {
			if (other.customerCode != null) {
				return false;
			}
		} else if (!customerCode.equals(other.customerCode)) {
			return false;
		}
		if (productPattern == null) {
			if (other.productPattern != null) {
				return false;
			}
		} else if (!productPattern.equals(other.productPattern)) {
			return false;
		}
		if (technology == null) {
			if (other.technology != null) {
				return false;
			}
		} else if (!technology.equals(other.technology)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Null fields appear here as the text "null", unlike in toShortString.
		return String.format("CycleTime [id=%s, technology=%s, customerCode=%s, productPattern=%s, corridor1CycleTime=%s, corridor2CycleTime=%s, author=%s, lastModified=%s, comment=%s]",
				id, technology, customerCode, productPattern, corridor1CycleTime, corridor2CycleTime, author, lastModified, comment);
	}

	// Prints only the key fields, with null turned into an empty string by defaultString; a null
	// pattern prints as "productPattern=]".
	public String toShortString() {
		return String.format("CycleTime [technology=%s, customerCode=%s, productPattern=%s]", StringUtils.defaultString(technology),
				StringUtils.defaultString(customerCode), StringUtils.defaultString(productPattern));
	}
}
