package com.jalderia.fabgui.xfactor.data.orm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The priority target of a lot; a lot has at most one (PRIO rows of T_XF_LOT_TARGET).
 */
@Entity
@DiscriminatorValue("PRIO")
public class PrioTarget extends IntermediateTarget {
	/**
	 * Adds nothing to IntermediateTarget; rows are told apart by discriminator PRIO.
	 */
	private static final long serialVersionUID = 1L;

}
