package com.jalderia.fabgui.ei.data;

/**
 * Exception for problems in conversion or parsing of the RDO messages.
 */

public class RDOException extends Exception {

	/**
          * Detailed reason.
          */

	private String	   m_theReason = "";

	/**
          * Construct an exception.
          * @param theReason (IN) details about the fault.
          */

   	public RDOException(String theReason) {

              	// The reason is not passed to super, so getMessage() returns null; use getReadon()
              	// instead.
              	m_theReason = theReason;
   	}

   	/**
 	 * Return reason.
	 * @return diagnostic string.
          */

   	public String getReadon() {

              	return m_theReason;
   	}
}
