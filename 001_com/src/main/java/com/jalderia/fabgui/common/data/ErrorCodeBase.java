package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public abstract class ErrorCodeBase implements Serializable {

	/**
	 * The meaning and length of errorInfos are left to each subclass.
	 */
	public abstract String getErrorText(Object[] errorInfos);

	/**
	 * The number of the code; -1 (undefined) where a subclass does not tell it.
	 */
	public long getErrorCode() {
		return -1;
	}
}
