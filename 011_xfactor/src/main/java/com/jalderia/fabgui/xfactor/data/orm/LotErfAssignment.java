/*
 * Maps ERF_SPEC_LOT rows keyed by an embedded ErfId. The lot number and detach timestamp are
 * read-only columns that this entity never inserts or updates.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "ERF_SPEC_LOT")
public class LotErfAssignment {
	@EmbeddedId
	private ErfId erfId;

	@Column(name = "LOTNUMBER", updatable = false, insertable = false)
	private String lotId;

	@Column(name = "DETACH_TS", updatable = false, insertable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date detachTime;
}
