package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Serializable entry of a lot's status list (held by LotBasicInfo and LotListAttributes).
 */
public class LotStatusList implements Serializable
{
	/**
	 * Has no fields; Serializable so that the lot data holding it can be serialized.
	 */
	public LotStatusList()
	{
		super();
	}
}
