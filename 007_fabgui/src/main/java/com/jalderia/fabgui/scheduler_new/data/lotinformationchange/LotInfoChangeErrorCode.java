package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.common.data.ErrorCodeBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public final class LotInfoChangeErrorCode extends ErrorCodeBase
{
	/** The error code is undefined (exceptions, errors, bugs, ...) */
	public static LotInfoChangeErrorCode UNDEFINED = new LotInfoChangeErrorCode(-1);
	
	/** The operation was successful */
	public static LotInfoChangeErrorCode SUCCESS = new LotInfoChangeErrorCode(1000);
	
	public static LotInfoChangeErrorCode LOT_HOLD_NOT_FOUND = new LotInfoChangeErrorCode(1001);
	
	
	private final long errorCode;
	
	/**
	 * @param errorCode The number part of the error code, e.g. {@code 1001}
	 */
	private LotInfoChangeErrorCode(long errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getErrorText(Object[] params)
	{
		// A negative code, as with UNDEFINED, has no language key, so the object's toString is
		// used instead.
		if (errorCode < 0)
		{
			return this.toString();
		}
		else
		{
			// The code is padded to four digits, so 1001 gives the key "fabgui.SCHED.Error.1001",
			// and a code such as 42 would give "0042".
			String key = "fabgui.SCHED.Error." + String.format("%04d", errorCode);
			return LanguageManager2.getParamString(key, params);
		}
	}
}
