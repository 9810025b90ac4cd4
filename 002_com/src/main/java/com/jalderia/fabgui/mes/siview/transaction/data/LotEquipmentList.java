package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Serializable entry of the equipment list of a lot's operation (held by LotOperationInfo).
 */
public class LotEquipmentList implements Serializable
{
	/**
	 * Has no fields; Serializable so that the LotOperationInfo holding it can be serialized.
	 */
	public LotEquipmentList()
	{
		super();
	}
}
