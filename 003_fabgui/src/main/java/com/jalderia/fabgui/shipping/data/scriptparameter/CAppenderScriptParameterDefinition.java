/*
 * APPEND script parameter whose constructor pulls the separator from between the first two double
 * quotes of the given text.
 */
package com.jalderia.fabgui.shipping.data.scriptparameter;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class CAppenderScriptParameterDefinition extends
		CScriptParameterDefinition implements Serializable {
	private static final long serialVersionUID = -2880105593767059061L;
	/**
	 * The stack trace of a Throwable made in the static initializer gives this class's own name
	 * for the logger.
	 */
	private static transient Logger log = Logger
			.getLogger(new Throwable().getStackTrace()[0].getClassName());
	public String m_Separator;

	/**
	 * @param p_Separator the separator enclosed in double quotes.
	 * @throws Exception if the separator is not enclosed in double quotes.
	 */
	public CAppenderScriptParameterDefinition(String p_Name, String p_Separator)
			throws Exception {
		super(p_Name, EScriptParameterType.APPEND);

		try {
			// For input "; " with its quotes, the first quote is at 0, so the start is 1, the next
			// quote is at 3, and substring(1,3) gives "; ". Text outside the quotes is dropped.
			int l_FirstOccurence = p_Separator.indexOf("\"") + 1;
			int l_LastOccurence = p_Separator.indexOf("\"", l_FirstOccurence);
			m_Separator = p_Separator.substring(l_FirstOccurence,
					l_LastOccurence);
		} catch (Exception p_Ex) {
			log.error("Error while parsing APPEND parameter <" + p_Separator
					+ ">.", p_Ex);
			throw new Exception(
					"Configuration Error! Wrong APPEND Format for separator <"
							+ p_Separator
							+ "> Value Must match <\"Separator_Value\">!");
		}
	}

	public String getSeparator() {
		return this.m_Separator;
	}
}
