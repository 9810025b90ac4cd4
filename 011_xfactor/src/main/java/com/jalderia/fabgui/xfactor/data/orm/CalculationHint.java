/*
 * JPA entity for T_XF_CALC_HINT rows, each tying one hint type to a lot, with the user and time it
 * was claimed. The id is drawn one at a time from SEQ_XF_CALC_HINT. The type is stored as its
 * identifier string and parsed back into CalculationHintType on each read. equals and hashCode use
 * the lot id and the type identifier instead of the generated id, so a hint matches itself before
 * and after it is stored.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A hint for the next ODD calculation of a lot (e.g. reset the target ODDs, RESET_TODD); the
 * calculation worker consumes and deletes it.
 */
@Entity
@Table(name = "T_XF_CALC_HINT")
@SequenceGenerator(name = "calculation_hint_seq", allocationSize = 1, sequenceName = "SEQ_XF_CALC_HINT", initialValue = 1)
@NamedQueries({
		// Returns a lot's hints oldest first.
		@NamedQuery(name = "CalculationHint.findByLotId", query = "select h from CalculationHint h where h.lot.lotId = :lotId order by h.createdAt") })
public class CalculationHint implements Serializable {
	private static final long serialVersionUID = 1L;

	// Stays 0 until persisting assigns a value from the sequence, which is why equals does not use
	// it.
	@Id
	@Column(name = "SEQ_NO", nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "calculation_hint_seq")
	private long id;

	// Loaded eagerly with the hint, so getLot works without a further database fetch.
	@ManyToOne(fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "LOT_ID", nullable = false)
	private LotStatus lot;

	@Column(name = "HINT_TYPE", length = 64, nullable = false)
	private String hintType;

	@Column(name = "CLAIM_TIME", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdAt;

	@Column(name = "CLAIM_USER_ID", length = 64, nullable = false)
	private String userId;

	/**
	 * Whether one of the hints is of the given type.
	 */
	public static boolean containsHintOfType(List<CalculationHint> hints, CalculationHintType type) {
		for (CalculationHint hint : hints) {
			// Compares each hint's parsed type by reference with the given one.
			if (hint.getHintType() == type) {
				return true;
			}
		}
		return false;
	}

	public LotStatus getLot() {
		return lot;
	}

	public void setLot(LotStatus lot) {
		this.lot = lot;
	}

	public CalculationHintType getHintType() {
		return CalculationHintType.parse(hintType);
	}

	public void setHintType(CalculationHintType hintType) {
		this.hintType = hintType.getIdentifier();
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * A hint is the same hint before and after it was stored: same lot, same type.
	 */
	@Override
	public int hashCode() {
		// A hint without a lot hashes with a null lot id instead of failing.
		return Objects.hash(lot == null ? null : lot.getLotId(), hintType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CalculationHint)) {
			return false;
		}
		CalculationHint other = (CalculationHint) obj;
		// Uses the same two fields as hashCode, so equal hints hash alike. For example, two
		// unsaved hints of the same type for the same lot are equal, and a Set keeps only one of
		// them.
		return Objects.equals(lot == null ? null : lot.getLotId(), other.lot == null ? null : other.lot.getLotId())
				&& Objects.equals(hintType, other.hintType);
	}
}
