/*
 * Persistent per-lot target that records a route position (main PD, PD, operation number), the
 * committed, minimum and calculated operation end times, a user id and a memo. Ids come from a
 * database sequence one value at a time. The claim time doubles as the optimistic-lock version, so
 * the provider detects concurrent updates to the same row. The stored category is read through
 * IntermediateTargetCategory.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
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
import javax.persistence.Version;

@Entity
@Table(name = "T_XF_LOT_TARGET")
@DiscriminatorColumn(name = "TARGET_CATEGORY", discriminatorType = DiscriminatorType.STRING)
@SequenceGenerator(name = "intermediate_target_seq", allocationSize = 1, sequenceName = "SEQ_XF_LOT_TARGET", initialValue = 1)
@NamedQueries(value = {@NamedQuery(name = "IntermediateTarget.findByLotId", query = "select it from IntermediateTarget it where it.lotId = :lotId")})
public class IntermediateTarget implements Serializable {
	private static final long serialVersionUID = 6536846804259226548L;

	// id is a primitive long, so an unsaved target holds 0 until the provider assigns a sequence
	// value on persist; equals relies on this.
	@Id
	@Column(name = "SEQ_NO", nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "intermediate_target_seq")
	protected long id;

	@Column(name = "LOT_ID", length = 64, nullable = false)
	protected String lotId;

	// The field is mapped onto the discriminator column but is neither insertable nor updatable,
	// so setCategory changes only the in-memory value and nothing is written through this field.
	@Column(name = "TARGET_CATEGORY", length = 64, nullable = false, insertable = false, updatable = false)
	protected String category;

	@Column(name = "TARGET_MAINPD_ID", length = 64)
	protected String mainPdId;

	@Column(name = "TARGET_PD_ID", length = 64)
	protected String pdId;

	@Column(name = "TARGET_OPE_NO", length = 64)
	protected String opeNo;

	@Column(name = "OPE_END_TIME_COMMIT", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	protected Date oddCommitted;

	@Column(name = "OPE_END_TIME_MIN")
	@Temporal(TemporalType.TIMESTAMP)
	protected Date oddMinimum;

	@Column(name = "OPE_END_TIME_CALC")
	@Temporal(TemporalType.TIMESTAMP)
	protected Date oddCalculated;

	// The provider sets this version timestamp on each write and checks it in the update
	// condition. Updating a stale copy therefore fails with an OptimisticLockException instead of
	// overwriting a newer claim.
	@Column(name = "CLAIM_TIME")
	@Temporal(TemporalType.TIMESTAMP)
	@Version
	protected Date updatedAt;

	@Column(name = "CLAIM_USER_ID", length = 64, nullable = false)
	protected String author;

	@Column(name = "CLAIM_MEMO", length = 64, nullable = true)
	protected String comment;

	@Column(name = "ACTIVE_FLAG", length = 1, columnDefinition = "NUMBER(1) DEFAULT 1")
	protected int activeFlag = 1;

	public Long getId() {
		return id;
	}

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	// A null or unrecognised stored value yields UNSPECIFIED rather than an exception.
	public IntermediateTargetCategory getCategory() {
		return IntermediateTargetCategory.parse(category);
	}

	// Stores the enum's identifier; a null argument throws NullPointerException.
	public void setCategory(IntermediateTargetCategory category) {
		this.category = category.getIdentifier();
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public void setMainPdId(String mainPdId) {
		this.mainPdId = mainPdId;
	}

	public String getPdId() {
		return pdId;
	}

	public void setPdId(String pdId) {
		this.pdId = pdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public void setOpeNo(String opeNo) {
		this.opeNo = opeNo;
	}

	public Date getOddCommitted() {
		return oddCommitted;
	}

	public void setOddCommitted(Date oddCommitted) {
		this.oddCommitted = oddCommitted;
	}

	public Date getOddMinimum() {
		return oddMinimum;
	}

	public void setOddMinimum(Date oddMinimum) {
		this.oddMinimum = oddMinimum;
	}

	public Date getOddCalculated() {
		return oddCalculated;
	}

	public void setOddCalculated(Date oddCalculated) {
		this.oddCalculated = oddCalculated;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		return String.format(
				"IntermediateTarget [id=%s, lotId=%s, mainPdId=%s, pdId=%s, opeNo=%s, oddCommitted=%s, oddMinimum=%s, oddCalculated=%s, updatedAt=%s, author=%s, comment=%s]",
				id, lotId, mainPdId, pdId, opeNo, oddCommitted, oddMinimum, oddCalculated, updatedAt, author, comment);
	}

	@Override
	public int hashCode() {
		// Hashes only id, which is assigned on first persist, so a target's hash changes when it
		// is saved. All unsaved targets share one hash.
		return Objects.hash(id);
	}

	// A target is the same row before and after it crossed RMI; unsaved targets (id 0) equal only
	// themselves.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof accepts subclasses, so a subclass instance with the same id counts as equal.
		if (!(obj instanceof IntermediateTarget)) {
			return false;
		}
		IntermediateTarget other = (IntermediateTarget) obj;
		return id != 0 && id == other.id;
	}
}
