package com.jalderia.fabgui.xfactor.data.orm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The fab out date target of a lot (FOD rows of T_XF_LOT_TARGET).
 */
@Entity
@DiscriminatorValue("FOD")
public class FabOutTarget extends IntermediateTarget {
	private static final long serialVersionUID = 1L;

	/**
	 * A fab out target that is stored without a PD to aim at (e.g. a commit date taken over from
	 * the MES) is inactive until the calculation places it on a fab out PD of the flow.
	 */
	public boolean isInactive() {
		// Only 0 counts as inactive; any other stored flag value is treated as active.
		return activeFlag == 0;
	}

	public void setActive() {
		activeFlag = 1;
	}
}
