/*
 * Fixed set of error codes for inhibit operations, each wrapping a numeric code. getErrorText
 * turns a code into a language-bundle key and resolves it with parameters through
 * LanguageManager2. Equality and hashing depend only on the numeric value.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.common.data.ErrorCodeBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public final class InhibitErrorCode extends ErrorCodeBase {

	private static final long serialVersionUID = 1L;

	public static final InhibitErrorCode UNDEFINED = new InhibitErrorCode(-1);

	public static final InhibitErrorCode SUCCESS = new InhibitErrorCode(0);

	public static final InhibitErrorCode EXCEPTION = new InhibitErrorCode(1001);
	public static final InhibitErrorCode NODATA = new InhibitErrorCode(1002);
	public static final InhibitErrorCode ERROR = new InhibitErrorCode(1003);
	public static final InhibitErrorCode WARNING = new InhibitErrorCode(1004);

	private final long errorCode;

	/**
	 * The constructor is private, so the six static constants are the only instances.
	 */
	private InhibitErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public long getErrorCode() {
		return errorCode;
	}

	private static final String INH_ERROR = "fabgui.INHB.Error."; 

	@Override
	public String getErrorText(Object[] params) {
		// Among the constants only UNDEFINED (-1) is negative; it skips the bundle lookup and
		// returns toString instead.
		if (errorCode < 0) {
			return this.toString();
		}
		// The code is zero-padded to four digits and appended after the prefix, so 1001 gives
		// "fabgui.INHB.Error.1001".
		String key = INH_ERROR + String.format("%04d", errorCode); 
		// params are handed through unchanged to fill placeholders in the looked-up text.
		return LanguageManager2.getParamString(key, params);
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// Folds the 64-bit code into 32 bits by XORing its high and low halves, so codes that
		// differ only in the upper bits still hash differently.
		hash = 61 * hash + (int) (this.errorCode ^ (this.errorCode >>> 32));
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final InhibitErrorCode other = (InhibitErrorCode) obj;
		if (this.errorCode != other.errorCode) {
			return false;
		}
		return true;
	}

}
