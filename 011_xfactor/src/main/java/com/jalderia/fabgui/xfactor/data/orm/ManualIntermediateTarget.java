package com.jalderia.fabgui.xfactor.data.orm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * An intermediate target a user set at a PD of the lot flow (MANUAL rows of T_XF_LOT_TARGET).
 */
@Entity
@DiscriminatorValue("MANUAL")
public class ManualIntermediateTarget extends IntermediateTarget {
	/**
	 * Only the discriminator MANUAL sets this apart from IntermediateTarget.
	 */
	private static final long serialVersionUID = 1L;

}
