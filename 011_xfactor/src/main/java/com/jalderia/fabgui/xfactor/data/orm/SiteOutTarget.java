package com.jalderia.fabgui.xfactor.data.orm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The site out date target of a lot, at the last PD of its flow (END rows of T_XF_LOT_TARGET).
 */
@Entity
@DiscriminatorValue("END")
public class SiteOutTarget extends IntermediateTarget {
	/**
	 * Adds no fields; only the END discriminator sets it apart.
	 */
	private static final long serialVersionUID = 1L;

}
