/*
 * Holds one hold's reason code, reason description and claim memo as mutable strings. Each starts
 * as an empty string rather than null. The fields are package-private, so classes in the same
 * package can read and write them directly.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/*
 * Hold entry
 */
public class CHoldEntry implements Serializable {

	/** Serial UID */
	private static final long serialVersionUID = -8718238030033978055L;

	String m_ReasonCode;
	String m_ReasonDescription;
	String m_ClaimMemo;

	public CHoldEntry () {
		m_ReasonCode = "";
		m_ReasonDescription = "";
		m_ClaimMemo = "";
	}

	public String getReasonCode () {
		return m_ReasonCode;
	}

	public void setReasonCode ( String p_reasonCode ) {
		m_ReasonCode = p_reasonCode;
	}

	public String getReasonDescription () {
		return m_ReasonDescription;
	}

	public void setReasonDescription ( String p_reasonDescription ) {
		m_ReasonDescription = p_reasonDescription;
	}

	public String getClaimMemo () {
		return m_ClaimMemo;
	}

	public void setClaimMemo ( String p_claimMemo ) {
		m_ClaimMemo = p_claimMemo;
	}

}
